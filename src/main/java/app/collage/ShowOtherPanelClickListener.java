package app.collage;

import android.view.View;

import com.syneno.image.blur.collage.CollageEditingActivity;

/**
 * Shows only the other panel and hides the rest.
 */
public class ShowOtherPanelClickListener implements View.OnClickListener {

    public final CollageEditingActivity activity;

    public ShowOtherPanelClickListener(CollageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Here the reset runs first, before any visibility changes; ShowEditPanelClickListener
        // calls it in a different place.
        activity.resetPanels();

        activity.otherPanel.setVisibility(View.VISIBLE);
        activity.toolPanel.setVisibility(View.GONE);
        activity.editPanel.setVisibility(View.GONE);
        activity.optionPanel.setVisibility(View.GONE);
        activity.sidePanel.setVisibility(View.GONE);
        activity.extraPanel.setVisibility(View.GONE);
    }
}
