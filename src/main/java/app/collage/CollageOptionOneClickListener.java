package app.collage;

import android.view.View;

import com.syneno.image.blur.collage.CollageEditingActivity;

/**
 * Shows panel one and hides the other five panels, so only one option panel is visible at a time.
 */
public class CollageOptionOneClickListener implements View.OnClickListener {
    public final CollageEditingActivity activity;

    public CollageOptionOneClickListener(CollageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.resetSelection();
        // 0 is View.VISIBLE and 8 is View.GONE.
        this.activity.optionOneLayout.setVisibility(0);
        this.activity.optionThreeLayout.setVisibility(8);
        this.activity.optionFourLayout.setVisibility(8);
        this.activity.extraOptionLayout.setVisibility(8);
        this.activity.optionFiveLayout.setVisibility(8);
        this.activity.secondExtraOptionLayout.setVisibility(8);
        this.activity.showOptionOne();
    }
}
