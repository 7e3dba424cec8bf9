// Stand-in for the photo-filter library's filter class (not on Maven Central): one colour filter, a 4x5 colour
// matrix applied to every pixel; the no-arg filter is the identity and returns the bitmap it is given.
package imagefilter.core;

import android.graphics.Bitmap;

public class BitmapFilter {
    public String name;
    public float[] matrix;

    public BitmapFilter() {
    }

    public BitmapFilter(String name, float[] matrix) {
        this.name = name;
        this.matrix = matrix;
    }

    // Returns a new bitmap; the given one is left as it is.
    public Bitmap apply(Bitmap bitmap) {
        if (matrix == null) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        float[] m = matrix;
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int a = c >>> 24, r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
            int nr = clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]);
            int ng = clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]);
            int nb = clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]);
            int na = clamp(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]);
            pixels[i] = (na << 24) | (nr << 16) | (ng << 8) | nb;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static int clamp(float value) {
        return value < 0 ? 0 : value > 255 ? 255 : (int) value;
    }
}
