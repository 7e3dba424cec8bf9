/*
 * Selects one of eighteen six-image collage layouts from a tapped list position. Each tap empties
 * the activity's collage frame and calls removeShownLayout. It then adds the chosen fragment to
 * R.id.iv_frm under a Collage_6_ tag and writes that layout's code to collageType. The listener
 * stores nothing beyond the activity reference. Positions outside 0 to 17 only clear the frame.
 */
package app.collage;

import android.view.View;
import android.widget.AdapterView;

import app.collage.fragment.CollageFragment10;
import app.collage.fragment.CollageFragment15;
import app.collage.fragment.CollageFragment18;
import app.collage.fragment.CollageFragment21;
import app.collage.fragment.CollageFragment24;
import app.collage.fragment.CollageFragment26;
import app.collage.fragment.CollageFragment27;
import app.collage.fragment.CollageFragment30;
import app.collage.fragment.CollageFragment34;
import app.collage.fragment.CollageFragment36;
import app.collage.fragment.CollageFragment38;
import app.collage.fragment.CollageFragment41;
import app.collage.fragment.CollageFragment45;
import app.collage.fragment.CollageFragment5;
import app.collage.fragment.CollageFragment8;
import app.collage.fragment.CollageLayoutFragment2;
import app.collage.fragment.CollageSixFragment;
import app.collage.fragment.CollageSixFragment2;

import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur_smart.R;

/**
 * Bound to the six-image layout list; the branch order below must match that list's item order.
 */
public class CollageLayout6Listener implements AdapterView.OnItemClickListener {

    /**
     * Every effect of a tap is written through this reference to the activity's fields or its
     * fragment manager.
     */
    public final CollageEditingActivity activity;

    public CollageLayout6Listener(CollageEditingActivity collageEditingActivity) {
        this.activity = collageEditingActivity;
    }

    /**
     * Only position drives the choice; view and id are not read.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Clearing happens first and unconditionally, so even an unmatched position leaves the
        // frame empty.
        this.activity.collageFrame.removeAllViews();
        // Called before the fragment is added. add does not remove fragments already attached to
        // R.id.iv_frm.
        this.activity.removeShownLayout();
        if (position == 0) {
            // commit queues the transaction, so the new fragment attaches after this method
            // returns. The tag is Collage_6_ plus position plus one.
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment5(), "Collage_6_1").commit();
            // Codes: position 0 gives 6, positions 1 to 10 give 60 plus position (61 to 70), and
            // positions 11 to 17 give 600 plus position (611 to 617).
            this.activity.collageType = 6;
        } else if (position == 1) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment30(), "Collage_6_2").commit();
            this.activity.collageType = 61;
        } else if (position == 2) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageLayoutFragment2(), "Collage_6_3").commit();
            this.activity.collageType = 62;
        } else if (position == 3) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment34(), "Collage_6_4").commit();
            this.activity.collageType = 63;
        } else if (position == 4) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment36(), "Collage_6_5").commit();
            this.activity.collageType = 64;
        } else if (position == 5) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment38(), "Collage_6_6").commit();
            this.activity.collageType = 65;
        } else if (position == 6) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment41(), "Collage_6_7").commit();
            this.activity.collageType = 66;
        } else if (position == 7) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageSixFragment2(), "Collage_6_8").commit();
            this.activity.collageType = 67;
        } else if (position == 8) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment45(), "Collage_6_9").commit();
            this.activity.collageType = 68;
        } else if (position == 9) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment8(), "Collage_6_10").commit();
            this.activity.collageType = 69;
        } else if (position == 10) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment10(), "Collage_6_11").commit();
            // Position 10 gives 70, which ends the middle band.
            this.activity.collageType = 70;
        } else if (position == 11) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageSixFragment(), "Collage_6_12").commit();
            // Example: position 11 sets 611 with tag Collage_6_12. The value 71 stays with
            // CollageLayout7Listener, which sets it for its position 1.
            this.activity.collageType = 611;
        } else if (position == 12) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment15(), "Collage_6_13").commit();
            this.activity.collageType = 612;
        } else if (position == 13) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment18(), "Collage_6_14").commit();
            this.activity.collageType = 613;
        } else if (position == 14) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment21(), "Collage_6_15").commit();
            this.activity.collageType = 614;
        } else if (position == 15) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment24(), "Collage_6_16").commit();
            this.activity.collageType = 615;
        } else if (position == 16) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment26(), "Collage_6_17").commit();
            this.activity.collageType = 616;
        } else if (position == 17) {
            // Last handled position. 18 and above match no branch and leave collageType as it was.
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment27(), "Collage_6_18").commit();
            this.activity.collageType = 617;
        }
    }
}
