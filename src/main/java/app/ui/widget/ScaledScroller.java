/*
 * Scroller that multiplies the duration of each startScroll call with an explicit duration by the
 * public scaleFactor, leaving start point and distance unchanged.
 */
package app.ui.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {
    // Multiplier applied to every scroll duration
    public double scaleFactor = 1.0;

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The product is truncated to int, so 250 ms at factor 1.5 becomes 375 ms, and 3 ms at 0.5
        // becomes 1 ms.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scaleFactor));
    }
}
