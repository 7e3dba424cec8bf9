/*
 * Handles a tap in the two-image layout list in the same way. The frame is cleared and
 * removeShownLayout is called. Positions 0 to 5 each add one fragment to R.id.iv_frm, tagged
 * "Collage_2_" plus position + 1, and set collageType. Any other position only clears.
 */
package app.collage;

import android.view.View;
import android.widget.AdapterView;

import app.collage.fragment.Collage2Fragment;
import app.collage.fragment.Collage2Fragment2;
import app.collage.fragment.CollageTwoFragment;
import app.collage.fragment.CollageTwoFragment2;
import app.collage.fragment.CollageTwoImageFragment;
import app.collage.fragment.TwoImageCollageFragment;

import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur_smart.R;

public class CollageLayout2ClickListener implements AdapterView.OnItemClickListener {
    public final CollageEditingActivity activity;

    public CollageLayout2ClickListener(CollageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Clearing runs before the position check, so a position above 5 leaves an empty frame and
        // the previous collageType.
        activity.collageFrame.removeAllViews();
        activity.removeShownLayout();
        if (i == 0) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageTwoFragment(), "Collage_2_1").commit();
            // Codes are 2 for position 0, then 20 + position for positions 1 to 5. For example,
            // position 3 gives CollageTwoImageFragment, tag "Collage_2_4" and type 23.
            activity.collageType = 2;
        } else if (i == 1) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage2Fragment(), "Collage_2_2").commit();
            activity.collageType = 21;
        } else if (i == 2) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage2Fragment2(), "Collage_2_3").commit();
            activity.collageType = 22;
        } else if (i == 3) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageTwoImageFragment(), "Collage_2_4").commit();
            activity.collageType = 23;
        } else if (i == 4) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new TwoImageCollageFragment(), "Collage_2_5").commit();
            activity.collageType = 24;
        } else if (i == 5) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageTwoFragment2(), "Collage_2_6").commit();
            activity.collageType = 25;
        }
    }
}
