package app.collage;

import android.view.View;

import com.syneno.image.blur.collage.CollageEditingActivity;

/**
 * Applies option two directly; it has no panel of its own, so all six panels are hidden.
 */
public class CollageOptionTwoClickListener implements View.OnClickListener {
    public final CollageEditingActivity activity;

    public CollageOptionTwoClickListener(CollageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.resetSelection();
        // Runs before the panels are hidden, after the selection is cleared.
        this.activity.applyOptionTwo();
        this.activity.optionThreeLayout.setVisibility(8);
        this.activity.optionOneLayout.setVisibility(8);
        this.activity.extraOptionLayout.setVisibility(8);
        this.activity.secondExtraOptionLayout.setVisibility(8);
        this.activity.optionFourLayout.setVisibility(8);
        this.activity.optionFiveLayout.setVisibility(8);
    }
}
