package app.collage;

import android.view.View;

import com.syneno.image.blur.collage.CollageEditingActivity;

/**
 * Shows panel three and hides the other five panels, so only one option panel is visible at a
 * time.
 */
public class CollageOptionThreeClickListener implements View.OnClickListener {
    public final CollageEditingActivity activity;

    public CollageOptionThreeClickListener(CollageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.resetSelection();
        this.activity.optionFourLayout.setVisibility(8);
        this.activity.optionOneLayout.setVisibility(8);
        this.activity.extraOptionLayout.setVisibility(8);
        this.activity.optionFiveLayout.setVisibility(8);
        this.activity.secondExtraOptionLayout.setVisibility(8);
        // 0 is View.VISIBLE; set last, after the other panels are GONE.
        this.activity.optionThreeLayout.setVisibility(0);
        this.activity.showOptionThree();
    }
}
