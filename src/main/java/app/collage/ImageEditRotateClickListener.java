/*
 * Each click hides the filter panel and blur seek bar, sets mode to 90, replaces currentBitmap
 * with the result of rotateBitmap and displays it, then sets isBusy, hasPendingResult and
 * processing to true.
 */
package app.collage;

import android.view.View;

import com.syneno.image.blur.collage.ImageEditActivity;

public class ImageEditRotateClickListener implements View.OnClickListener {

    public final ImageEditActivity editor;
    public ImageEditRotateClickListener(ImageEditActivity editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        editor.filterPanel.setVisibility(View.GONE);
        editor.mode = 90;
        // currentBitmap is both input and output, so each click feeds the previous click's result
        // back into rotateBitmap.
        editor.currentBitmap = editor.rotateBitmap(editor.currentBitmap, editor.mode);
        editor.imageView.setImageBitmap(editor.currentBitmap);
        editor.blurSeekBar.setVisibility(View.GONE);
        editor.isBusy = true;
        editor.hasPendingResult = true;
        editor.processing = true;
    }
}
