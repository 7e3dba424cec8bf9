/*
 * Sticker button handler: it calls hideStickerControls, clears the static
 * NetworkUtil.stickerBitmap, starts StickerActivity for a result with request code 100, and then
 * hides all six option panels.
 */
package app.collage;

import android.content.Intent;
import android.view.View;

import com.syneno.image.blur.StickerActivity;
import com.syneno.image.blur.collage.CollageEditingActivity;

import app.NetworkUtil;

public class CollageStickerClickListener implements View.OnClickListener {
    public final CollageEditingActivity activity;

    public CollageStickerClickListener(CollageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.hideStickerControls();

        // Launch sticker activity
        NetworkUtil.stickerBitmap = null;
        // Because the static is reset before each launch, it holds nothing from an earlier launch
        // while StickerActivity runs.
        Intent intent = new Intent(this.activity, StickerActivity.class);
        this.activity.startActivityForResult(intent, 100);

        this.activity.frameList.setVisibility(8);
        this.activity.innerSpaceLayout.setVisibility(8);
        this.activity.layoutList.setVisibility(8);
        this.activity.spaceLayout.setVisibility(8);
        this.activity.gradientList.setVisibility(8);
        this.activity.bgList.setVisibility(8);
    }
}
