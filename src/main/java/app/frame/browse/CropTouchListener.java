/*
 * Forwards touches to the edit activity's gesture detector. When the detector consumes an event,
 * the static EditActivity_1.imagePath is set to "croping" and the touch is reported as handled.
 */
package app.frame.browse;

import android.view.MotionEvent;
import android.view.View;

import com.syneno.image.blur.frame.EditActivity_1;

public class CropTouchListener implements View.OnTouchListener {
    public final EditActivity_1.LoadFrameTask touchHolder;

    public CropTouchListener(final EditActivity_1.LoadFrameTask touchHolder) {
        this.touchHolder = touchHolder;
    }

    @Override   // android.view.View.OnTouchListener
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (this.touchHolder.editActivity.gestureDetector.onTouchEvent(motionEvent)) {
            EditActivity_1.imagePath = "croping";
            return true;
        }
        return false;
    }
}
