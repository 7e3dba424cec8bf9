/*
 * Save button handler: it calls hideStickerControls and hides all six option panels, then calls
 * saveCollage when writing external storage is allowed, or otherwise asks for that permission with
 * request code 1.
 */
package app.collage;

import android.os.Build;
import android.view.View;

import com.syneno.image.blur.collage.CollageEditingActivity;

public class CollageSaveClickListener implements View.OnClickListener {
    public final CollageEditingActivity activity;

    public CollageSaveClickListener(CollageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.hideStickerControls();
        this.activity.bgList.setVisibility(8);
        this.activity.gradientList.setVisibility(8);
        this.activity.spaceLayout.setVisibility(8);
        this.activity.innerSpaceLayout.setVisibility(8);
        this.activity.layoutList.setVisibility(8);
        this.activity.frameList.setVisibility(8);

        // Before API 23 there are no runtime permissions and checkSelfPermission is unavailable,
        // so the short-circuit saves at once; 0 is PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT < 23 || this.activity.checkSelfPermission(
                "android.permission.WRITE_EXTERNAL_STORAGE")
                == 0) {
            this.activity.saveCollage();
        } else if (this.activity.checkSelfPermission(
                "android.permission.WRITE_EXTERNAL_STORAGE")
                != 0) {
            // The else-if test is the inverse of the first check, so this runs whenever permission
            // is missing; nothing is saved in this click.
            this.activity.requestPermissions(new String[]{
                    "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        }
    }
}
