/*
 * Re-blurs the edited image whenever the seek bar asks for its displayed value, using the bar's
 * current progress as the blur radius.
 */
package app.collage;

import com.syneno.image.blur.collage.ImageEditActivity;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class ImageEditProgressListener extends DiscreteSeekBar.NumericTransformer {

    public final ImageEditActivity activity;

    public ImageEditProgressListener(ImageEditActivity imageEditActivity) {
        this.activity = imageEditActivity;
    }

    /**
     * Ignores value and reads getProgress instead. It returns value unchanged, so the displayed
     * number is the raw progress, and the blur runs on every call.
     */
    @Override
    public int transform(int value) {
        this.activity.blurRadius = this.activity.blurSeekBar.getProgress();
        this.activity.imageView.setImageBitmap(this.activity.blurBitmap(this.activity.currentBitmap, this.activity.blurRadius));
        return value;
    }
}
