/*
 * On a click, calls setControlItemsHidden(false) on the activity's sticker control view; the body
 * matches ShowControlsClickListener.
 */
package app.collage;

import android.view.View;

import com.syneno.image.blur.collage.CollageEditingActivity;

public class ShowControlsAltClickListener implements View.OnClickListener {
    public final CollageEditingActivity activity;

    public ShowControlsAltClickListener(CollageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is not read.
        activity.stickerControlView.setControlItemsHidden(false);
    }
}
