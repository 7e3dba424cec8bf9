/*
 * Runs the multi-photo selector with a cap of 9 and, on confirm, opens the collage editor with the
 * chosen photos passed as URI strings.
 */
package com.syneno.image.blur.gallery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.syneno.image.blur.collage.CollageEditingActivity;

import java.util.ArrayList;
import java.util.List;

import app.NetworkUtil;

public class Photo_CollagePhotoSelector extends Photo_MultiPhotoSelectorActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come after super.onCreate, which looks up the counter text and choose bar that
        // setMaxCount writes to.
        setMaxCount(9);
    }

    @Override
    public void onChoose(List<Uri> uris) {
        ArrayList<String> uriPaths = new ArrayList<String>();
        Intent intent = new Intent(this,
                CollageEditingActivity.class);
        for (int i = 0; i < uris.size(); i++) {
            uriPaths.add(uris.get(i).toString());
            // Each pass stores the same value, the photo count, so the editor reads 3 for three
            // photos.
            NetworkUtil.collageType = uris.size();
        }

        // The editor receives the list under the key "uris".
        intent.putStringArrayListExtra("uris", uriPaths);
        startActivity(intent);
    }
}
