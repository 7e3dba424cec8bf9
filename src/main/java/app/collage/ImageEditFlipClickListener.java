/*
 * Each click hides the editor's filter panel and blur seek bar, sets isBusy, processing and
 * hasPendingResult to true, and alternates the image view's Y rotation, with firstRun choosing the
 * next state.
 */
package app.collage;

import android.view.View;

import com.syneno.image.blur.collage.ImageEditActivity;

public class ImageEditFlipClickListener implements View.OnClickListener {
    public final ImageEditActivity editor;
    public ImageEditFlipClickListener(ImageEditActivity editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        editor.filterPanel.setVisibility(View.GONE);
        editor.blurSeekBar.setVisibility(View.GONE);
        editor.isBusy = true;
        editor.processing = true;
        editor.hasPendingResult = true;
        // Mirrors the image horizontally, toggling between flipped and normal.
        if (editor.firstRun) {
            editor.imageView.setRotationY(180);
            editor.firstRun = false;
        } else {
            // A Y rotation of 360 degrees looks the same as 0, so this click undoes the mirror;
            // setting firstRun back to true makes the next click flip again.
            editor.imageView.setRotationY(360);
            editor.firstRun = true;
        }
    }
}
