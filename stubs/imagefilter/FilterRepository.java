// Stand-in for the photo-filter library's preset list (not on Maven Central): a few colour-matrix filters.
package imagefilter;

import android.content.Context;

import imagefilter.core.BitmapFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Each array is a 4x5 matrix read by BitmapFilter.apply as rows R, G, B, A with an added offset
 * last; Invert turns red 200 into 55.
 */
public class FilterRepository {

    public static List<BitmapFilter> getFilters(Context context) {
        List<BitmapFilter> filters = new ArrayList<>();
        filters.add(new BitmapFilter("Grey", new float[]{
                0.299f, 0.587f, 0.114f, 0, 0,
                0.299f, 0.587f, 0.114f, 0, 0,
                0.299f, 0.587f, 0.114f, 0, 0,
                0, 0, 0, 1, 0}));
        filters.add(new BitmapFilter("Sepia", new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0}));
        filters.add(new BitmapFilter("Warm", new float[]{
                1, 0, 0, 0, 30,
                0, 1, 0, 0, 10,
                0, 0, 1, 0, -30,
                0, 0, 0, 1, 0}));
        filters.add(new BitmapFilter("Cool", new float[]{
                1, 0, 0, 0, -30,
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 30,
                0, 0, 0, 1, 0}));
        filters.add(new BitmapFilter("Contrast", new float[]{
                1.5f, 0, 0, 0, -64,
                0, 1.5f, 0, 0, -64,
                0, 0, 1.5f, 0, -64,
                0, 0, 0, 1, 0}));
        filters.add(new BitmapFilter("Invert", new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0}));
        return filters;
    }
}
