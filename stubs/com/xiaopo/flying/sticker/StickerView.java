// Stand-in for the sticker library's view (com.xiaopo.flying.sticker.StickerView, not on Maven Central): draws the
// stickers added with a(StickerDrawable) over what lies beneath it, lets a finger drag the sticker it lands on
// (other touches go through to the views below), and outlines the stickers until a(true) locks them.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {
    public List<StickerDrawable> stickers = new ArrayList<>();
    public StickerDrawable current;
    public boolean locked;
    public boolean moved;
    public float lastX;
    public float lastY;
    public Paint borderPaint = new Paint();

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(Color.WHITE);
    }

    /** Adds a sticker in the middle of the view. */
    public void a(StickerDrawable sticker) {
        sticker.x = (getWidth() - sticker.getWidth()) / 2f;
        sticker.y = (getHeight() - sticker.getHeight()) / 2f;
        stickers.add(sticker);
        invalidate();
    }

    /** true hides the outlines (and stops dragging), false shows them again. */
    public void a(boolean lock) {
        locked = lock;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (StickerDrawable sticker : stickers) {
            sticker.drawable.setBounds((int) sticker.x, (int) sticker.y, (int) sticker.x + sticker.getWidth(), (int) sticker.y + sticker.getHeight());
            sticker.drawable.draw(canvas);
            if (!locked) {
                canvas.drawRect(sticker.drawable.getBounds(), borderPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = null;
                // A drag always starts on the topmost sticker under the finger and is refused
                // while locked; unlike the library's view, two fingers neither scale nor rotate a
                // sticker here, and there are no corner icons.
                for (int i = stickers.size() - 1; i >= 0 && current == null && !locked; i--) {
                    if (stickers.get(i).contains(event.getX(), event.getY())) {
                        current = stickers.get(i);
                    }
                }
                if (current == null) {
                    return false;
                }
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                current.x += event.getX() - lastX;
                current.y += event.getY() - lastY;
                moved = true;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                }
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
