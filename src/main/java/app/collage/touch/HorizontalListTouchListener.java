/*
 * Touch listener that passes every motion event to the given HorizontalListView's gestureDetector
 * and returns its result, so a touch counts as consumed only when the detector reports that it
 * handled it.
 */
package app.collage.touch;

import android.view.MotionEvent;
import android.view.View;

import com.syneno.image.blur.collage.Custom.HorizontalListView;

public class HorizontalListTouchListener implements View.OnTouchListener {
    public final HorizontalListView listView;

    public HorizontalListTouchListener(HorizontalListView listView) {
        this.listView = listView;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.listView.gestureDetector.onTouchEvent(motionEvent);
    }
}
