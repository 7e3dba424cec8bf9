/*
 * Click handler for one collage option: it calls the activity's hideStickerControls, sets five
 * option panels to GONE (8), makes frameList VISIBLE (0), then calls setupFrameList once the list
 * is already showing.
 */
package app.collage;

import android.view.View;

import com.syneno.image.blur.collage.CollageEditingActivity;

public class CollageOptionFiveClickListener implements View.OnClickListener {
    public final CollageEditingActivity activity;

    public CollageOptionFiveClickListener(CollageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.hideStickerControls();
        this.activity.innerSpaceLayout.setVisibility(8);
        this.activity.layoutList.setVisibility(8);
        this.activity.spaceLayout.setVisibility(8);
        this.activity.gradientList.setVisibility(8);
        this.activity.bgList.setVisibility(8);
        this.activity.frameList.setVisibility(0);
        this.activity.setupFrameList();
    }
}
