/*
 * Redraws the shared EditActivity_1.stickerView on every touch of the view this listener is
 * attached to. It always returns false, so the touch is not consumed and the view's own touch
 * handling still runs.
 */
package app.frame.browse;

import android.view.MotionEvent;
import android.view.View;

import com.syneno.image.blur.frame.EditActivity_1;

public class TouchInvalidateListener implements View.OnTouchListener {
    public TouchInvalidateListener(final EditActivity_1.LoadFrameTask loadFrameTask) {
    }

    @Override   // android.view.View.OnTouchListener
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        try {
            if (EditActivity_1.stickerView != null) {
                EditActivity_1.stickerView.invalidate();
            }
            return false;
        } catch (Exception ignored) {
        }
        return false;
    }
}
