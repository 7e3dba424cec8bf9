/*
 * Handles a tap on one of the four-image layout choices. It clears the activity's collage frame
 * and calls removeShownLayout, then adds the matching layout fragment to the R.id.iv_frm container
 * and records a numeric code for that layout in the activity's collageType. The listener keeps no
 * state of its own beyond the activity reference, so every effect lands on fields of
 * CollageEditingActivity. Each position from 0 to 23 picks one fragment class, one tag and one
 * code. Any other position only clears the frame.
 */
package app.collage;

import android.view.View;
import android.widget.AdapterView;

import app.collage.fragment.Collage44Fragment;
import app.collage.fragment.Collage4Fragment;
import app.collage.fragment.Collage4Fragment2;
import app.collage.fragment.CollageFourFragment;
import app.collage.fragment.CollageFourFragment2;
import app.collage.fragment.CollageFourFragment3;
import app.collage.fragment.CollageFourFragment4;
import app.collage.fragment.CollageFourImageFragment;
import app.collage.fragment.FourImageCollageFragment2;
import app.collage.fragment.CollageFragment12;
import app.collage.fragment.CollageFragment17;
import app.collage.fragment.CollageFragment2;
import app.collage.fragment.CollageFragment20;
import app.collage.fragment.CollageFragment23;
import app.collage.fragment.CollageFragment43;
import app.collage.fragment.CollageFragment7;
import app.collage.fragment.CollageGridFragment;
import app.collage.fragment.CollageGridFragment2;
import app.collage.fragment.CollageImageFragment;
import app.collage.fragment.CollageQuadFragment;
import app.collage.fragment.FourImageCollageFragment;
import app.collage.fragment.FourImageCollageFragment3;
import app.collage.fragment.MultiCollageFragment;
import app.collage.fragment.QuadCollageFragment;

import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur_smart.R;

/**
 * Registered as an AdapterView item-click listener. The adapter's item order must match the
 * position-to-fragment table below, or a tap opens a different layout than the one shown.
 */
public class CollageLayout4Listener implements AdapterView.OnItemClickListener {

    /**
     * Every side effect goes through this reference: the frame, the fragment manager and
     * collageType are all read or written on it.
     */
    public final CollageEditingActivity activity;

    public CollageLayout4Listener(CollageEditingActivity collageEditingActivity) {
        this.activity = collageEditingActivity;
    }

    /**
     * Only position drives the choice; view and id are never read.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Clearing comes before the position check, so the frame is emptied even when position
        // falls outside 0 to 23 and no fragment is added.
        this.activity.collageFrame.removeAllViews();
        // The transaction below uses add, which, unlike replace, does not remove fragments already
        // attached to R.id.iv_frm. The transaction itself therefore clears nothing.
        this.activity.removeShownLayout();
        if (position == 0) {
            // commit only schedules the transaction, so the fragment attaches after this method
            // returns, while collageType below is set at once. Tags are Collage_4_ plus position
            // plus one, so position 0 gives Collage_4_1.
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageGridFragment2(), "Collage_4_1").commit();
            // Codes fall in three bands. Position 0 gives 4, positions 1 to 10 give 40 plus
            // position (41 to 50), and positions 11 to 23 give 400 plus position (411 to 423).
            this.activity.collageType = 4;
        } else if (position == 1) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFourFragment4(), "Collage_4_2").commit();
            this.activity.collageType = 41;
        } else if (position == 2) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment12(), "Collage_4_3").commit();
            this.activity.collageType = 42;
        } else if (position == 3) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage44Fragment(), "Collage_4_4").commit();
            this.activity.collageType = 43;
        } else if (position == 4) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment17(), "Collage_4_5").commit();
            this.activity.collageType = 44;
        } else if (position == 5) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment20(), "Collage_4_6").commit();
            this.activity.collageType = 45;
        } else if (position == 6) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment23(), "Collage_4_7").commit();
            this.activity.collageType = 46;
        } else if (position == 7) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageGridFragment(), "Collage_4_8").commit();
            this.activity.collageType = 47;
        } else if (position == 8) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new FourImageCollageFragment(), "Collage_4_9").commit();
            this.activity.collageType = 48;
        } else if (position == 9) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFourFragment2(), "Collage_4_10").commit();
            this.activity.collageType = 49;
        } else if (position == 10) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new QuadCollageFragment(), "Collage_4_11").commit();
            // Position 10 gives 50, the last code of the middle band; the next branch jumps to the
            // 400 band.
            this.activity.collageType = 50;
        } else if (position == 11) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new MultiCollageFragment(), "Collage_4_12").commit();
            // Example: position 11 sets 411 with tag Collage_4_12, and position 12 sets 412 with
            // tag Collage_4_13. Neither value collides with the 51 to 60 that
            // CollageLayout5Listener sets.
            this.activity.collageType = 411;
        } else if (position == 12) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageQuadFragment(), "Collage_4_13").commit();
            this.activity.collageType = 412;
        } else if (position == 13) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment43(), "Collage_4_14").commit();
            this.activity.collageType = 413;
        } else if (position == 14) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFourFragment3(), "Collage_4_15").commit();
            this.activity.collageType = 414;
        } else if (position == 15) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage4Fragment(), "Collage_4_16").commit();
            this.activity.collageType = 415;
        } else if (position == 16) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage4Fragment2(), "Collage_4_17").commit();
            this.activity.collageType = 416;
        } else if (position == 17) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFourImageFragment(), "Collage_4_18").commit();
            this.activity.collageType = 417;
        } else if (position == 18) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new FourImageCollageFragment2(), "Collage_4_19").commit();
            this.activity.collageType = 418;
        } else if (position == 19) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new FourImageCollageFragment3(), "Collage_4_20").commit();
            this.activity.collageType = 419;
        } else if (position == 20) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment2(), "Collage_4_21").commit();
            this.activity.collageType = 420;
        } else if (position == 21) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageImageFragment(), "Collage_4_22").commit();
            this.activity.collageType = 421;
        } else if (position == 22) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment7(), "Collage_4_23").commit();
            this.activity.collageType = 422;
        } else if (position == 23) {
            // Highest handled position. Position 24 or more matches no branch and leaves
            // collageType unchanged.
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFourFragment(), "Collage_4_24").commit();
            this.activity.collageType = 423;
        }
    }
}
