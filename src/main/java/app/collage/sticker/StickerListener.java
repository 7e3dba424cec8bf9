/*
 * Only nests Callback. StickerControlView calls onTouchDown once per accepted gesture, onMove for
 * each applied move, onTouchUp on release, and onDelete after removing itself from its parent.
 */
package app.collage.sticker;

import android.view.MotionEvent;
import android.view.View;

/**
 * What a StickerControlView tells its screen: the sticker was deleted, or a touch on it went down,
 * moved or came up.
 */
public class StickerListener {

    public interface Callback {
        void onDelete(View view);

        void onTouchDown(View view, MotionEvent motionEvent);

        void onMove(View view, MotionEvent motionEvent);

        void onTouchUp(View view, MotionEvent motionEvent);
    }
}
