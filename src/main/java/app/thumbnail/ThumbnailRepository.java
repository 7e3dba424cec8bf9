/*
 * Static thumbnail store. Callers fill thumbnails, loadThumbnails scales and filters each entry
 * into scaledThumbnails, and clearThumbnails resets both lists.
 */
package app.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import app.R;

public final class ThumbnailRepository {
    public static List<Thumbnail> thumbnails = new ArrayList<>(10);
    public static List<Thumbnail> scaledThumbnails = new ArrayList<>(10);

    // Scales every pending thumbnail to the thumbnail size and applies its filter.
    public static List<Thumbnail> loadThumbnails(Context context) {
        // Each entry must already hold a bitmap, which is replaced in place. Calling this again
        // without clearing appends the same objects to scaledThumbnails a second time.
        for (Thumbnail t : thumbnails) {
            float size = context.getResources().getDimension(R.dimen.thumbnail_size);
            // The dimension is in pixels and the cast truncates it, so 96.5 becomes a 96x96
            // bitmap.
            t.bitmap = Bitmap.createScaledBitmap(t.bitmap, (int) size, (int) size, false);
            t.bitmap = t.filter.apply(t.bitmap);
            scaledThumbnails.add(t);
        }
        return scaledThumbnails;
    }

    public static void clearThumbnails() {
        // Fresh lists are assigned rather than calling clear(), so lists handed out earlier keep
        // their contents.
        scaledThumbnails = new ArrayList<>();
        thumbnails = new ArrayList<>();
    }
}
