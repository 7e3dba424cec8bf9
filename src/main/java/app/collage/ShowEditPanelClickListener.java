package app.collage;

import android.view.View;

import com.syneno.image.blur.collage.CollageEditingActivity;

/**
 * Shows only the edit panel, after hiding the other panels and resetting panel state.
 */
public class ShowEditPanelClickListener implements View.OnClickListener {
    public final CollageEditingActivity activity;

    public ShowEditPanelClickListener(CollageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gradientList.setVisibility(View.GONE);
        activity.innerSpaceLayout.setVisibility(View.GONE);
        activity.bgList.setVisibility(View.GONE);
        activity.layoutList.setVisibility(View.GONE);
        activity.frameList.setVisibility(View.GONE);
        // The reset runs after the panels are hidden but before spaceLayout becomes visible, so the
        // edit panel is shown last.
        activity.hideStickerControls();
        activity.spaceLayout.setVisibility(View.VISIBLE);
    }
}
