/*
 * Holds one thumbnail's label, its bitmap (null until set) and the filter applied to it.
 */
package app.thumbnail;

import android.graphics.Bitmap;

import imagefilter.core.BitmapFilter;

public class Thumbnail {
    public String label;
    public Bitmap bitmap = null;
    public BitmapFilter filter = new BitmapFilter();
}
