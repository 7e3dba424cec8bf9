/*
 * Turns a tap in the seven-image layout list into a layout fragment placed in R.id.iv_frm, tagged
 * Collage_7_ plus position plus one. It also records the layout's code in the activity's
 * collageType. Unlike the other layout listeners, it uses replace and does not call
 * removeShownLayout. Positions 0 to 7 are handled.
 */
package app.collage;

import android.view.View;
import android.widget.AdapterView;

import app.collage.fragment.CollageFragment4;
import app.collage.fragment.CollageFragment47;
import app.collage.fragment.CollageFragment49;
import app.collage.fragment.CollageFragment53;
import app.collage.fragment.CollageFragment55;
import app.collage.fragment.CollageFragment57;
import app.collage.fragment.CollageGridFragment3;
import app.collage.fragment.CollageImageFragment2;

import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur_smart.R;

public class CollageLayout7Listener implements AdapterView.OnItemClickListener {

    public final CollageEditingActivity activity;

    public CollageLayout7Listener(CollageEditingActivity collageEditingActivity) {
        this.activity = collageEditingActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Emptied before the check, so a position above 7 leaves the frame blank and collageType
        // unchanged.
        this.activity.collageFrame.removeAllViews();
        if (position == 0) {
            // replace removes every fragment currently attached to R.id.iv_frm before adding the
            // new one, so this transaction drops the previous layout fragment. commit runs it
            // after this method returns.
            this.activity.getFragmentManager().beginTransaction().replace(R.id.iv_frm, new CollageFragment47(), "Collage_7_1").commit();
            // Codes: position 0 gives 7, and positions 1 to 7 give 70 plus position (71 to 77).
            // For example, position 3 sets 73 with tag Collage_7_4.
            this.activity.collageType = 7;
        } else if (position == 1) {
            this.activity.getFragmentManager().beginTransaction().replace(R.id.iv_frm, new CollageFragment49(), "Collage_7_2").commit();
            this.activity.collageType = 71;
        } else if (position == 2) {
            this.activity.getFragmentManager().beginTransaction().replace(R.id.iv_frm, new CollageImageFragment2(), "Collage_7_3").commit();
            this.activity.collageType = 72;
        } else if (position == 3) {
            this.activity.getFragmentManager().beginTransaction().replace(R.id.iv_frm, new CollageGridFragment3(), "Collage_7_4").commit();
            this.activity.collageType = 73;
        } else if (position == 4) {
            this.activity.getFragmentManager().beginTransaction().replace(R.id.iv_frm, new CollageFragment53(), "Collage_7_5").commit();
            this.activity.collageType = 74;
        } else if (position == 5) {
            this.activity.getFragmentManager().beginTransaction().replace(R.id.iv_frm, new CollageFragment55(), "Collage_7_6").commit();
            this.activity.collageType = 75;
        } else if (position == 6) {
            this.activity.getFragmentManager().beginTransaction().replace(R.id.iv_frm, new CollageFragment57(), "Collage_7_7").commit();
            this.activity.collageType = 76;
        } else if (position == 7) {
            this.activity.getFragmentManager().beginTransaction().replace(R.id.iv_frm, new CollageFragment4(), "Collage_7_8").commit();
            this.activity.collageType = 77;
        }
    }
}
