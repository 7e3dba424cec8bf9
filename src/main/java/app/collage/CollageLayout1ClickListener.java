/*
 * Handles a tap in a layout list. It clears the activity's collage frame and calls
 * removeShownLayout. Then, for positions 0 to 18, it adds one new fragment to the R.id.iv_frm
 * container and writes a numeric collageType to the activity. Each position maps to one fragment
 * class, a tag "Collage_1_" followed by position + 1, and a type code. The listener keeps no state
 * of its own, and every effect lands on fields of the shared activity.
 */
package app.collage;

import android.view.View;
import android.widget.AdapterView;

import app.collage.fragment.CollageOneFragment;
import app.collage.fragment.CollageOneFragment2;
import app.collage.fragment.CollageOneFragment3;
import app.collage.fragment.CollageOneFragment4;
import app.collage.fragment.CollageOneFragment5;
import app.collage.fragment.CollageOneImageFragment;
import app.collage.fragment.CollageSingleFragment;
import app.collage.fragment.CollageSingleFragment2;
import app.collage.fragment.CollageSingleFragment3;
import app.collage.fragment.CollageSingleFragment4;
import app.collage.fragment.CollageSingleFragment5;
import app.collage.fragment.CollageFragment132;
import app.collage.fragment.CollageFragment14;
import app.collage.fragment.SingleCollageFragment;
import app.collage.fragment.SingleCollageFragment2;
import app.collage.fragment.SingleCollageFragment3;
import app.collage.fragment.SingleCollageFragment4;
import app.collage.fragment.SingleCollageFragment5;
import app.collage.fragment.SingleImageFragment;

import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur_smart.R;

public class CollageLayout1ClickListener implements AdapterView.OnItemClickListener {
    /**
     * This is the activity whose frame, fragment manager and collageType field each tap changes;
     * it is fixed at construction.
     */
    public final CollageEditingActivity activity;

    public CollageLayout1ClickListener(CollageEditingActivity activity) {
        this.activity = activity;
    }

    /**
     * This is called for each item tap and reads only the position i; the parent, the view and the
     * row id are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Clearing happens for every position, even one above 18, which then leaves the frame
        // empty and collageType at its previous value.
        activity.collageFrame.removeAllViews();
        activity.removeShownLayout();
        if (i == 0) {
            // The transaction only adds, so it removes no fragment already in the container.
            // commit() schedules the add rather than running it at once, while collageType on the
            // next line is set immediately.
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new SingleCollageFragment(), "Collage_1_1").commit();
            // Type codes are 1 for position 0, 11 to 20 for positions 1 to 10, and 111 to 118 for
            // positions 11 to 18. None of them repeats a code set by the two-image or three-image
            // listeners.
            activity.collageType = 1;
        } else if (i == 1) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageSingleFragment3(), "Collage_1_2").commit();
            activity.collageType = 11;
        } else if (i == 2) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageOneImageFragment(), "Collage_1_3").commit();
            activity.collageType = 12;
        } else if (i == 3) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageSingleFragment4(), "Collage_1_4").commit();
            activity.collageType = 13;
        } else if (i == 4) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageOneFragment4(), "Collage_1_5").commit();
            activity.collageType = 14;
        } else if (i == 5) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new SingleCollageFragment4(), "Collage_1_6").commit();
            activity.collageType = 15;
        } else if (i == 6) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new SingleCollageFragment5(), "Collage_1_7").commit();
            activity.collageType = 16;
        } else if (i == 7) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageSingleFragment5(), "Collage_1_8").commit();
            activity.collageType = 17;
        } else if (i == 8) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageOneFragment5(), "Collage_1_9").commit();
            activity.collageType = 18;
        } else if (i == 9) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageOneFragment(), "Collage_1_10").commit();
            activity.collageType = 19;
        } else if (i == 10) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageOneFragment2(), "Collage_1_11").commit();
            activity.collageType = 20;
        } else if (i == 11) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new SingleImageFragment(), "Collage_1_12").commit();
            activity.collageType = 111;
        } else if (i == 12) {
            // Example: position 12 adds CollageFragment132 with tag "Collage_1_13" and sets
            // collageType to 112, following tag = position + 1 and type = position + 100 for this
            // upper range.
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment132(), "Collage_1_13").commit();
            activity.collageType = 112;
        } else if (i == 13) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment14(), "Collage_1_14").commit();
            activity.collageType = 113;
        } else if (i == 14) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new SingleCollageFragment2(), "Collage_1_15").commit();
            activity.collageType = 114;
        } else if (i == 15) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new SingleCollageFragment3(), "Collage_1_16").commit();
            activity.collageType = 115;
        } else if (i == 16) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageSingleFragment(), "Collage_1_17").commit();
            activity.collageType = 116;
        } else if (i == 17) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageOneFragment3(), "Collage_1_18").commit();
            activity.collageType = 117;
        } else if (i == 18) {
            activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageSingleFragment2(), "Collage_1_19").commit();
            // Position 18 is the last one handled; a list entry beyond it would clear the frame
            // without adding a layout.
            activity.collageType = 118;
        }
    }
}
