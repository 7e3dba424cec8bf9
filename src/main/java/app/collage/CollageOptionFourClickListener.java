/*
 * Click handler for another collage option: after hideStickerControls it makes layoutList VISIBLE
 * (0) and sets the other five panels to GONE (8); unlike its sibling handlers it calls no setup
 * method.
 */
package app.collage;

import android.view.View;

import com.syneno.image.blur.collage.CollageEditingActivity;

public class CollageOptionFourClickListener implements View.OnClickListener {
    public final CollageEditingActivity activity;

    public CollageOptionFourClickListener(CollageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.hideStickerControls();

        this.activity.layoutList.setVisibility(0);
        this.activity.spaceLayout.setVisibility(8);
        this.activity.innerSpaceLayout.setVisibility(8);
        this.activity.gradientList.setVisibility(8);
        this.activity.bgList.setVisibility(8);
        this.activity.frameList.setVisibility(8);
    }
}
