package app.collage;

import android.view.View;

import com.syneno.image.blur.collage.CollageEditingActivity;

/**
 * Shows panel four and hides the other five; unlike panels one, three and five, no show method is
 * called.
 */
public class CollageOptionFourClickListener implements View.OnClickListener {
    public final CollageEditingActivity activity;

    public CollageOptionFourClickListener(CollageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.resetSelection();

        this.activity.optionFourLayout.setVisibility(0);
        this.activity.extraOptionLayout.setVisibility(8);
        this.activity.secondExtraOptionLayout.setVisibility(8);
        this.activity.optionOneLayout.setVisibility(8);
        this.activity.optionThreeLayout.setVisibility(8);
        this.activity.optionFiveLayout.setVisibility(8);
    }
}
