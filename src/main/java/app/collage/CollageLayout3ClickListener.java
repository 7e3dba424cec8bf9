/*
 * Handles a tap in the three-image layout list. It clears the activity's collage frame and calls
 * removeShownLayout. For positions 0 to 13 it adds one fragment to R.id.iv_frm under tag
 * "Collage_3_" plus position + 1, and writes the matching collageType to the activity. Only the
 * position argument picks the branch, and the listener holds nothing but the activity reference.
 */
package app.collage;

import android.view.View;
import android.widget.AdapterView;

import app.collage.fragment.CollageFragment;
import app.collage.fragment.CollageThreeFragment;
import app.collage.fragment.CollageThreeFragment2;
import app.collage.fragment.CollageThreeFragment3;
import app.collage.fragment.CollageThreeImageFragment;
import app.collage.fragment.CollageThreeImageFragment2;
import app.collage.fragment.CollageTripleFragment;
import app.collage.fragment.CollageTripleFragment2;
import app.collage.fragment.CollageTripleFragment3;
import app.collage.fragment.ThreeImageCollageFragment;
import app.collage.fragment.TripleCollageFragment;
import app.collage.fragment.TripleCollageFragment2;
import app.collage.fragment.TripleCollageFragment3;
import app.collage.fragment.TripleImageFragment;

import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur_smart.R;

public class CollageLayout3ClickListener implements AdapterView.OnItemClickListener{

    /**
     * This is the shared activity; its frame, fragment manager and collageType are the only things
     * a tap touches.
     */
    public final CollageEditingActivity activity;

    public CollageLayout3ClickListener(CollageEditingActivity activity) {
        this.activity = activity;
    }

    /**
     * This is called per item tap; the parent, the view and the row id are not read.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The frame is emptied and removeShownLayout is called before the branch for every
        // position, including ones past 13 that add nothing.
        activity.collageFrame.removeAllViews();
        activity.removeShownLayout();
        if (i == 0) {
            // commit() schedules the add on the fragment manager, so the fragment's view appears
            // later, whereas collageType below is set at once.
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new ThreeImageCollageFragment(), "Collage_3_1").commit();
            // Codes are 3 for position 0, 30 + position for positions 1 to 10 (31 to 40), and 300
            // + position for positions 11 to 13 (311 to 313).
            activity.collageType = 3;
        } else if (i == 1) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageThreeImageFragment(), "Collage_3_2").commit();
            activity.collageType = 31;
        } else if (i == 2) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new TripleCollageFragment2(), "Collage_3_3").commit();
            activity.collageType = 32;
        } else if (i == 3) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new TripleCollageFragment3(), "Collage_3_4").commit();
            activity.collageType = 33;
        } else if (i == 4) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageTripleFragment(), "Collage_3_5").commit();
            activity.collageType = 34;
        } else if (i == 5) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageThreeFragment3(), "Collage_3_6").commit();
            activity.collageType = 35;
        } else if (i == 6) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageTripleFragment2(), "Collage_3_7").commit();
            activity.collageType = 36;
        } else if (i == 7) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageTripleFragment3(), "Collage_3_8").commit();
            activity.collageType = 37;
        } else if (i == 8) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageThreeImageFragment2(), "Collage_3_9").commit();
            activity.collageType = 38;
        } else if (i == 9) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment(), "Collage_3_10").commit();
            activity.collageType = 39;
        } else if (i == 10) {
            // Example: position 10 adds TripleCollageFragment under tag "Collage_3_11" and sets
            // collageType to 40, the last code of the middle range.
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new TripleCollageFragment(), "Collage_3_11").commit();
            activity.collageType = 40;
        } else if (i == 11) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageThreeFragment(), "Collage_3_12").commit();
            activity.collageType = 311;
        } else if (i == 12) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageThreeFragment2(), "Collage_3_13").commit();
            activity.collageType = 312;
        } else if (i == 13) {
            // Position 13 is the last one handled; any further list entry would leave the frame
            // cleared and empty.
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new TripleImageFragment(), "Collage_3_14").commit();
            activity.collageType = 313;
        }
    }
}
