/*
 * Scan-completion callback that only logs the scanned path and the content URI the scanner gave
 * it. The activity passed to the constructor is stored but not read here.
 */
package com.syneno.image.blur.collage;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Told by the media scanner once a saved collage has been indexed.
 */
public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final CollageEditingActivity activity;

    public MediaScanListener(CollageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The media scanner calls this on its own thread once indexing ends.
        Log.i("ExternalStorage", "Scanned " + path + " -> uri=" + uri);
    }
}
