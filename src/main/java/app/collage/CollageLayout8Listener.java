/*
 * Responds to a tap in the eight-image layout list by emptying the activity's collage frame and
 * calling removeShownLayout. It then adds the chosen fragment to R.id.iv_frm and sets collageType
 * to that layout's code. Positions 0 to 7 are handled; others only clear the frame.
 */
package app.collage;

import android.view.View;
import android.widget.AdapterView;

import app.collage.fragment.CollageFragment11;
import app.collage.fragment.CollageFragment13;
import app.collage.fragment.CollageFragment16;
import app.collage.fragment.CollageFragment19;
import app.collage.fragment.CollageFragment22;
import app.collage.fragment.CollageFragment25;
import app.collage.fragment.CollageFragment6;
import app.collage.fragment.CollageFragment9;

import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur_smart.R;

public class CollageLayout8Listener implements AdapterView.OnItemClickListener {

    public final CollageEditingActivity activity;

    public CollageLayout8Listener(CollageEditingActivity collageEditingActivity) {
        this.activity = collageEditingActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Runs before the position check, so an unmatched position still leaves the frame empty.
        this.activity.collageFrame.removeAllViews();
        // add keeps fragments already attached to R.id.iv_frm, so the transaction below removes
        // nothing itself.
        this.activity.removeShownLayout();
        if (position == 0) {
            // The tag is Collage_8_ plus position plus one. commit queues the change for after
            // this method returns.
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment6(), "Collage_8_1").commit();
            // Codes: position 0 gives 8, and positions 1 to 7 give 80 plus position. For example,
            // position 5 adds CollageFragment19 with tag Collage_8_6 and sets 85.
            this.activity.collageType = 8;
        } else if (position == 1) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment9(), "Collage_8_2").commit();
            this.activity.collageType = 81;
        } else if (position == 2) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment11(), "Collage_8_3").commit();
            this.activity.collageType = 82;
        } else if (position == 3) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment13(), "Collage_8_4").commit();
            this.activity.collageType = 83;
        } else if (position == 4) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment16(), "Collage_8_5").commit();
            this.activity.collageType = 84;
        } else if (position == 5) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment19(), "Collage_8_6").commit();
            this.activity.collageType = 85;
        } else if (position == 6) {
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment22(), "Collage_8_7").commit();
            this.activity.collageType = 86;
        } else if (position == 7) {
            // Last handled position. 8 and above leave collageType unchanged.
            this.activity.getFragmentManager().beginTransaction().add(R.id.iv_frm, new CollageFragment25(), "Collage_8_8").commit();
            this.activity.collageType = 87;
        }
    }
}
