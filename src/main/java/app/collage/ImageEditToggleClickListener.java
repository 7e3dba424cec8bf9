/*
 * Each click hides the filter panel, shows the blur seek bar, sets processing and hasPendingResult
 * to true, and inverts isBusy.
 */
package app.collage;

import android.view.View;

import com.syneno.image.blur.collage.ImageEditActivity;

public class ImageEditToggleClickListener implements View.OnClickListener {

    public final ImageEditActivity editor;
    public ImageEditToggleClickListener(ImageEditActivity editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        editor.filterPanel.setVisibility(View.GONE);
        // Both branches set the same visibility and the same two flags, so the only effect that
        // varies with the click is flipping isBusy from true to false or from false to true.
        if (editor.isBusy) {
            editor.blurSeekBar.setVisibility(View.VISIBLE);
            editor.processing = true;
            editor.hasPendingResult = true;
            editor.isBusy = false;
        } else {
            editor.isBusy = true;
            editor.blurSeekBar.setVisibility(View.VISIBLE);
            editor.processing = true;
            editor.hasPendingResult = true;
        }
    }
}
