/*
 * On a click, passes false to setControlItemsHidden on the activity's sticker control view,
 * whatever view was clicked.
 */
package app.collage;

import android.view.View;

import com.syneno.image.blur.collage.CollageEditingActivity;

public class ShowControlsClickListener implements View.OnClickListener {

    public final CollageEditingActivity activity;

    public ShowControlsClickListener(CollageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This is the same call as in ShowControlsAltClickListener.
        activity.stickerControlView.setControlItemsHidden(false);
    }
}
