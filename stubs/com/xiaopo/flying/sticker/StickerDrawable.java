// Stand-in for the sticker library's drawable sticker (com.xiaopo.flying.sticker, not on Maven Central): one
// picture placed on a StickerView, kept with its position on that view.
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

public class StickerDrawable {
    public Drawable drawable;
    public float x;
    public float y;

    public StickerDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    public boolean contains(float px, float py) {
        return px >= x && px < x + getWidth() && py >= y && py < y + getHeight();
    }
}
