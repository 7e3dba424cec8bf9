/*
 * Click handler that switches the option area to bgList: after hideStickerControls the five other
 * panels are set to GONE (8), bgList is made VISIBLE (0), and setupBackgroundList is called last.
 */
package app.collage;

import android.view.View;

import com.syneno.image.blur.collage.CollageEditingActivity;

public class CollageOptionThreeClickListener implements View.OnClickListener {
    public final CollageEditingActivity activity;

    public CollageOptionThreeClickListener(CollageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.hideStickerControls();
        this.activity.layoutList.setVisibility(8);
        this.activity.gradientList.setVisibility(8);
        this.activity.spaceLayout.setVisibility(8);
        this.activity.frameList.setVisibility(8);
        this.activity.innerSpaceLayout.setVisibility(8);
        // Shown only after the other five are hidden, so when this returns bgList is the one
        // visible panel of the six.
        this.activity.bgList.setVisibility(0);
        this.activity.setupBackgroundList();
    }
}
