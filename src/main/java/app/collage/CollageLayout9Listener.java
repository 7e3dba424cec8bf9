/*
 * Handles taps in the nine-image layout list. The activity's collage frame is cleared and
 * removeShownLayout is called. The fragment for the tapped position is then added to R.id.iv_frm,
 * and collageType gets that layout's code. Positions 0 to 7 are handled; any other position only
 * clears the frame.
 */
package app.collage;

import android.view.View;
import android.widget.AdapterView;

import app.collage.fragment.CollageFragment28;
import app.collage.fragment.CollageFragment31;
import app.collage.fragment.CollageFragment32;
import app.collage.fragment.CollageFragment39;
import app.collage.fragment.CollageFragment92;
import app.collage.fragment.CollageFragment98;
import app.collage.fragment.Collage96Fragment;
import app.collage.fragment.CollageLayout9Fragment;

import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur_smart.R;

public class CollageLayout9Listener implements AdapterView.OnItemClickListener {

    public final CollageEditingActivity activity;

    public CollageLayout9Listener(CollageEditingActivity collageEditingActivity) {
        this.activity = collageEditingActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Clearing precedes the check, so unmatched positions still empty the frame.
        this.activity.collageFrame.removeAllViews();
        // add does not detach fragments already attached to R.id.iv_frm.
        this.activity.removeShownLayout();
        if (position == 0) {
            // The tag is Collage_9_ plus position plus one. commit applies the change after this
            // method returns.
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageLayout9Fragment(), "Collage_9_1").commit();
            // Codes: position 0 gives 9, and positions 1 to 7 give 90 plus position. For example,
            // position 4 adds CollageFragment92 and sets 94, so the number in a class name does
            // not match its code.
            this.activity.collageType = 9;
        } else if (position == 1) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment28(), "Collage_9_2").commit();
            this.activity.collageType = 91;
        } else if (position == 2) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment31(), "Collage_9_3").commit();
            this.activity.collageType = 92;
        } else if (position == 3) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment32(), "Collage_9_4").commit();
            this.activity.collageType = 93;
        } else if (position == 4) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment92(), "Collage_9_5").commit();
            this.activity.collageType = 94;
        } else if (position == 5) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage96Fragment(), "Collage_9_6").commit();
            this.activity.collageType = 95;
        } else if (position == 6) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment39(), "Collage_9_7").commit();
            this.activity.collageType = 96;
        } else if (position == 7) {
            // Last handled position, which sets 97. 8 and above leave collageType unchanged.
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment98(), "Collage_9_8").commit();
            this.activity.collageType = 97;
        }
    }
}
