/*
 * After a photo is picked, turns the chosen URIs into strings and sends them on according to the
 * integer pos read from the launching intent. For pos 1 to 4 it returns them to the caller as the
 * "uris" result extra and closes. For pos 10 it opens BlurDemoActivity, and for any other value it
 * opens EditActivity_1, each with the same "uris" extra. onCreate must set pos before the selector
 * can call onChoose.
 */
package com.syneno.image.blur.gallery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.syneno.image.blur.blur_smart.BlurDemoActivity;
import com.syneno.image.blur.frame.EditActivity_1;

import java.util.ArrayList;
import java.util.List;

public class Photo_Single_BlurActivity extends Photo_SinglePhotoSelectorActivity {

    /**
     * Routing code taken from the "pos" extra in onCreate; it stays 0 when the extra is absent,
     * which sends the picks to EditActivity_1.
     */
    public int pos;

    @Override
    public void onChoose(List<Uri> uris) {
        Intent intent;
        ArrayList<String> datas = new ArrayList<String>();
        // With an empty list nothing happens: no result is set and the selector stays open.
        if (uris.size() > 0) {
            int i;
            // The branches for 1 to 4 behave the same: each hands the strings back to the caller
            // with RESULT_OK and then finishes.
            if (pos == 1) {
                intent = new Intent();
                for (i = 0; i < uris.size(); i++) {
                    datas.add(uris.get(i).toString());
                }
                intent.putStringArrayListExtra("uris", datas);
                setResult(RESULT_OK, intent);
                finish();
            } else if (pos == 2) {
                intent = new Intent();
                for (i = 0; i < uris.size(); i++) {
                    datas.add(uris.get(i).toString());
                }
                intent.putStringArrayListExtra("uris", datas);
                setResult(RESULT_OK, intent);
                finish();
            } else if (pos == 3) {
                intent = new Intent();
                for (i = 0; i < uris.size(); i++) {
                    datas.add(uris.get(i).toString());
                }
                intent.putStringArrayListExtra("uris", datas);
                setResult(RESULT_OK, intent);
                finish();
            } else if (pos == 4) {
                intent = new Intent();
                for (i = 0; i < uris.size(); i++) {
                    datas.add(uris.get(i).toString());
                }
                intent.putStringArrayListExtra("uris", datas);
                setResult(RESULT_OK, intent);
                finish();

            }
            else if (pos == 10) {
                // Here, and in the fallback branch, the selector does not finish, so it stays on
                // the back stack under the opened screen.
                Intent intent1 = new Intent(this, BlurDemoActivity.class);
                for (i = 0; i < uris.size(); i++) {
                    datas.add(uris.get(i).toString());
                }
                intent1.putStringArrayListExtra("uris", datas);
                startActivity(intent1);
            }
            else {
                Intent intent1 = new Intent(this, EditActivity_1.class);
                for (i = 0; i < uris.size(); i++) {
                    datas.add(uris.get(i).toString());
                }
                intent1.putStringArrayListExtra("uris", datas);
                startActivity(intent1);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pos = getIntent().getIntExtra("pos", 0);

        // Both modes are set to 1 after super.onCreate so the parent selector runs its
        // single-selection setup before any choice arrives.
        setCameraMode(1);
        setSelectMode(1);
    }

}
