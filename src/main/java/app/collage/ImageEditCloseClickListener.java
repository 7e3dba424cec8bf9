/*
 * Close button handler for the image editor: it sets isBusy, processing and hasPendingResult,
 * hides blurSeekBar, and finishes without calling setResult, so the caller receives
 * RESULT_CANCELED.
 */
package app.collage;

import android.view.View;

import com.syneno.image.blur.collage.ImageEditActivity;

public class ImageEditCloseClickListener implements View.OnClickListener {
    public final ImageEditActivity activity;

    public ImageEditCloseClickListener(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.isBusy = true;
        this.activity.blurSeekBar.setVisibility(View.GONE);
        this.activity.processing = true;
        this.activity.hasPendingResult = true;
        this.activity.finish();
    }
}
