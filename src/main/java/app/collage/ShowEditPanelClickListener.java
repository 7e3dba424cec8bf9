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
        activity.toolPanel.setVisibility(View.GONE);
        activity.otherPanel.setVisibility(View.GONE);
        activity.optionPanel.setVisibility(View.GONE);
        activity.extraPanel.setVisibility(View.GONE);
        activity.sidePanel.setVisibility(View.GONE);
        // The reset runs after the panels are hidden but before editPanel becomes visible, so the
        // edit panel is shown last.
        activity.resetPanels();
        activity.editPanel.setVisibility(View.VISIBLE);
    }
}
