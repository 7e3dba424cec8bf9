/*
 * Click handler that switches the option area to gradientList: hideStickerControls runs first,
 * gradientList becomes VISIBLE (0), the five other panels become GONE (8), and setupGradientList
 * is called last, after the list is shown.
 */
package app.collage;

import android.view.View;

import com.syneno.image.blur.collage.CollageEditingActivity;

public class CollageOptionOneClickListener implements View.OnClickListener {
    public final CollageEditingActivity activity;

    public CollageOptionOneClickListener(CollageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.hideStickerControls();
        this.activity.gradientList.setVisibility(0);
        this.activity.bgList.setVisibility(8);
        this.activity.layoutList.setVisibility(8);
        this.activity.spaceLayout.setVisibility(8);
        this.activity.frameList.setVisibility(8);
        this.activity.innerSpaceLayout.setVisibility(8);
        this.activity.setupGradientList();
    }
}
