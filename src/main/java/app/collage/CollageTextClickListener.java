/*
 * Text button handler: after hideStickerControls it starts TextActivity for a result with request
 * code 1000 and then sets all six option panels to GONE (8).
 */
package app.collage;

import android.content.Intent;
import android.view.View;

import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.TextSticker.TextActivity;

public class CollageTextClickListener implements View.OnClickListener {
    public final CollageEditingActivity activity;

    public CollageTextClickListener(CollageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.hideStickerControls();

        // Start Text Activity for Text Drawing
        Intent intent = new Intent(this.activity, TextActivity.class);
        // Request code 1000 keeps this result apart from the sticker screen's request code 100
        // when results come back to the activity.
        this.activity.startActivityForResult(intent, 1000);

        // Gone All Edit Option Layout
        this.activity.frameList.setVisibility(8);
        this.activity.innerSpaceLayout.setVisibility(8);
        this.activity.layoutList.setVisibility(8);
        this.activity.spaceLayout.setVisibility(8);
        this.activity.gradientList.setVisibility(8);
        this.activity.bgList.setVisibility(8);

    }
}
