/*
 * setInput and setRadius only store the input allocation and a rounded radius, and forEach reads
 * both, so the two setters must be called before it.
 */
package com.syneno.image.blur;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsicBlur;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;

/** Robolectric has no RenderScript engine: this shadow does ScriptIntrinsicBlur's work as a box blur of the set
 *  radius, from the bitmap behind the input allocation into the one behind the output allocation. */
@Implements(ScriptIntrinsicBlur.class)
public class ShadowScriptIntrinsicBlur {
    private Allocation input;
    private int radius;

    @Implementation
    protected void setInput(Allocation allocation) {
        input = allocation;
    }

    @Implementation
    protected void setRadius(float value) {
        // Rounded to whole pixels, so 2.4 becomes 2 and gives a 5x5 window.
        radius = Math.round(value);
    }

    @Implementation
    protected void forEach(Allocation output) throws Exception {
        // Reads Allocation's private mBitmap field by reflection to reach the bitmaps behind the
        // input and output allocations.
        Field field = Allocation.class.getDeclaredField("mBitmap");
        field.setAccessible(true);
        Bitmap src = (Bitmap) field.get(input), dst = (Bitmap) field.get(output);
        int w = src.getWidth(), h = src.getHeight();
        int[] in = new int[w * h], out = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int[] sum = new int[4];
                int n = 0;
                for (int dy = -radius; dy <= radius; dy++) {
                    for (int dx = -radius; dx <= radius; dx++) {
                        // Neighbours past an edge are clamped to the nearest edge pixel, so every
                        // window has (2r+1)^2 samples. With r = 1, corner pixel (0,0) is counted
                        // four times.
                        int px = Math.min(w - 1, Math.max(0, x + dx)), py = Math.min(h - 1, Math.max(0, y + dy));
                        int c = in[py * w + px];
                        for (int k = 0; k < 4; k++) {
                            // Each 8-bit channel is summed on its own: k = 0 is blue and k = 3 is
                            // alpha in an ARGB int.
                            sum[k] += (c >>> (k * 8)) & 0xff;
                        }
                        n++;
                    }
                }
                // Integer division truncates each channel's mean before the channels are repacked
                // in ARGB order.
                out[y * w + x] = (sum[3] / n) << 24 | (sum[2] / n) << 16 | (sum[1] / n) << 8 | sum[0] / n;
            }
        }
        dst.setPixels(out, 0, w, 0, 0, w, h);
    }
}
