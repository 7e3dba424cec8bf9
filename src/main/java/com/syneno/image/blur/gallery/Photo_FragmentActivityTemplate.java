/*
 * Holds two integer picker modes through plain setters and offers an empty onGalleryLoaded hook
 * for subclasses to override.
 */
package com.syneno.image.blur.gallery;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the photo selector activities: hosts the grid fragment and keeps the picker modes the
 * subclasses set.
 */
public class Photo_FragmentActivityTemplate extends FragmentActivity {

    /**
     * Public, so other code may also write both modes directly without going through the setters.
     */
    public int cameraMode;
    public int selectMode;

    /**
     * Called once the albums are shown; subclasses override it to act then.
     */
    public void onGalleryLoaded() {
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }
}
