package app.collage;

import android.view.View;

import com.syneno.image.blur.collage.CollageEditingActivity;

/**
 * Shows panel five and hides the other five panels, so only one option panel is visible at a time.
 */
public class CollageOptionFiveClickListener implements View.OnClickListener {
    public final CollageEditingActivity activity;

    public CollageOptionFiveClickListener(CollageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.resetSelection();
        this.activity.secondExtraOptionLayout.setVisibility(8);
        this.activity.optionFourLayout.setVisibility(8);
        this.activity.extraOptionLayout.setVisibility(8);
        this.activity.optionOneLayout.setVisibility(8);
        this.activity.optionThreeLayout.setVisibility(8);
        this.activity.optionFiveLayout.setVisibility(0);
        this.activity.showOptionFive();
    }
}
