/*
 * Maps a tap in the five-image layout list to a layout fragment. The activity's collage frame is
 * emptied and removeShownLayout is called. The fragment for the tapped position is then added to
 * R.id.iv_frm, and collageType records which layout is active. All state lives on the
 * CollageEditingActivity passed in. Positions 0 to 15 are handled; any other position only clears
 * the frame.
 */
package app.collage;

import android.view.View;
import android.widget.AdapterView;

import app.collage.fragment.CollageFragment29;
import app.collage.fragment.CollageFragment3;
import app.collage.fragment.CollageFragment33;
import app.collage.fragment.CollageFragment35;
import app.collage.fragment.CollageFragment37;
import app.collage.fragment.CollageFragment40;
import app.collage.fragment.CollageFragment42;
import app.collage.fragment.CollageFragment44;
import app.collage.fragment.CollageFragment46;
import app.collage.fragment.CollageFragment48;
import app.collage.fragment.CollageFragment50;
import app.collage.fragment.CollageFragment51;
import app.collage.fragment.CollageFragment52;
import app.collage.fragment.CollageFragment54;
import app.collage.fragment.CollageFragment56;
import app.collage.fragment.CollageLayoutFragment;

import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur_smart.R;

/**
 * One instance serves one list, and that list's item order decides which of the sixteen fragments
 * each position opens.
 */
public class CollageLayout5Listener implements AdapterView.OnItemClickListener {

    /**
     * Every effect of a tap is written through this reference to the activity's fields or its
     * fragment manager.
     */
    public final CollageEditingActivity activity;

    public CollageLayout5Listener(CollageEditingActivity collageEditingActivity) {
        this.activity = collageEditingActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Runs before the position check, so an unhandled position still leaves the frame empty.
        this.activity.collageFrame.removeAllViews();
        // The transaction below uses add, which does not detach fragments already attached to
        // R.id.iv_frm.
        this.activity.removeShownLayout();
        if (position == 0) {
            // The tag is Collage_5_ plus position plus one. commit queues the transaction, so the
            // fragment appears after this method returns.
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment29(), "Collage_5_1").commit();
            // Codes: position 0 gives 5, positions 1 to 10 give 50 plus position (51 to 60), and
            // positions 11 to 15 give 500 plus position (511 to 515).
            this.activity.collageType = 5;
        } else if (position == 1) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment46(), "Collage_5_2").commit();
            this.activity.collageType = 51;
        } else if (position == 2) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment48(), "Collage_5_3").commit();
            this.activity.collageType = 52;
        } else if (position == 3) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment50(), "Collage_5_4").commit();
            this.activity.collageType = 53;
        } else if (position == 4) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment51(), "Collage_5_5").commit();
            this.activity.collageType = 54;
        } else if (position == 5) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment52(), "Collage_5_6").commit();
            this.activity.collageType = 55;
        } else if (position == 6) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment54(), "Collage_5_7").commit();
            this.activity.collageType = 56;
        } else if (position == 7) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment56(), "Collage_5_8").commit();
            this.activity.collageType = 57;
        } else if (position == 8) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment3(), "Collage_5_9").commit();
            this.activity.collageType = 58;
        } else if (position == 9) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageLayoutFragment(), "Collage_5_10").commit();
            this.activity.collageType = 59;
        } else if (position == 10) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment33(), "Collage_5_11").commit();
            // Position 10 gives 60, the top of the middle band; the next position jumps to the 500
            // band.
            this.activity.collageType = 60;
        } else if (position == 11) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment35(), "Collage_5_12").commit();
            // Example: position 11 sets 511 with tag Collage_5_12. It does not set 61, which is
            // the code CollageLayout6Listener sets for its position 1.
            this.activity.collageType = 511;
        } else if (position == 12) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment37(), "Collage_5_13").commit();
            this.activity.collageType = 512;
        } else if (position == 13) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment40(), "Collage_5_14").commit();
            this.activity.collageType = 513;
        } else if (position == 14) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment42(), "Collage_5_15").commit();
            this.activity.collageType = 514;
        } else if (position == 15) {
            // Last handled position. Position 16 or above matches no branch and leaves collageType
            // unchanged.
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment44(), "Collage_5_16").commit();
            this.activity.collageType = 515;
        }
    }
}
