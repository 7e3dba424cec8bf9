/*
 * Switches the panel area to the inner space panel. innerSpaceLayout becomes visible, and the
 * gradient, space, background, frame and layout panels are set to GONE.
 */
package app.collage;

import android.view.View;

import com.syneno.image.blur.collage.CollageEditingActivity;

public class ShowOtherPanelClickListener implements View.OnClickListener {

    public final CollageEditingActivity activity;

    public ShowOtherPanelClickListener(CollageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // hideStickerControls runs before any panel changes visibility.
        activity.hideStickerControls();

        activity.innerSpaceLayout.setVisibility(View.VISIBLE);
        activity.gradientList.setVisibility(View.GONE);
        activity.spaceLayout.setVisibility(View.GONE);
        activity.bgList.setVisibility(View.GONE);
        activity.frameList.setVisibility(View.GONE);
        activity.layoutList.setVisibility(View.GONE);
    }
}
