/*
 * Click handler that calls hideStickerControls, opens the activity's colour picker through
 * showColorPickerDialog, and then sets all six option panels to GONE (8), so no option list stays
 * open while the picker is up.
 */
package app.collage;

import android.view.View;

import com.syneno.image.blur.collage.CollageEditingActivity;

public class CollageOptionTwoClickListener implements View.OnClickListener {
    public final CollageEditingActivity activity;

    public CollageOptionTwoClickListener(CollageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.hideStickerControls();
        this.activity.showColorPickerDialog();
        this.activity.bgList.setVisibility(8);
        this.activity.gradientList.setVisibility(8);
        this.activity.spaceLayout.setVisibility(8);
        this.activity.innerSpaceLayout.setVisibility(8);
        this.activity.layoutList.setVisibility(8);
        this.activity.frameList.setVisibility(8);
    }
}
