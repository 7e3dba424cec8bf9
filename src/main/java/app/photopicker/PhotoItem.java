/*
 * Describes one MediaStore image and decodes a small square thumbnail of it. loadThumbnail first
 * tries a file path, taken from the path field or, when that is null, from the MediaStore
 * thumbnails table for this image id. It decodes that file at a reduced sample size, turns it by
 * the stored orientation and crops it to a square. If no path is found, or that decode gives null,
 * the image is decoded through its content uri instead, which getUri builds from the image id.
 */
package app.photopicker;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

public class PhotoItem {
    public String path = null;
    public String imageId;
    public String bucketName;
    public String bucketId;
    public int orientation;
    public boolean flagged;

    public PhotoItem() {
    }

    /**
     * Every intermediate bitmap that is not returned is recycled, so the caller owns only the
     * result.
     */
    public Bitmap loadThumbnail(Context context, int targetSize) {
        Bitmap b;
        if (path == null) {
            // A found path is kept in the field, so the thumbnails table is queried again only
            // while no path has been found.
            path = queryThumb(context);
        }
        if (path != null) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inDither = false;
            o.inPreferredConfig = Bitmap.Config.RGB_565;
            // This first pass only reads the image size into outWidth and outHeight, without
            // allocating pixels.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, o);
            // The shorter side divided by targetSize becomes the sample size: a 3000 by 4000 file
            // with target 120 gives 25, which the decoder may round down to the power of two 16,
            // giving about 187 by 250.
            o.inSampleSize = Math.max(1, Math.min(o.outWidth, o.outHeight) / targetSize);
            o.inJustDecodeBounds = false;
            final Bitmap b2 = BitmapFactory.decodeFile(path, o);
            if (b2 != null && !b2.isRecycled()) {
                // An orientation of 0 or -1 needs no turn, so the decoded bitmap is used as it is.
                if (orientation == -1 || orientation == 0) {
                    b = b2;
                } else {
                    Matrix m = new Matrix();
                    m.setRotate(
                            orientation,
                            b2.getWidth(),
                            b2.getHeight());
                    // createBitmap writes the rotation into a new bitmap, after which the
                    // unrotated decode is recycled.
                    b = Bitmap.createBitmap(
                            b2,
                            0, 0, b2.getWidth(), b2.getHeight(),
                            m,
                            true);
                    if (!b2.isRecycled()) {
                        b2.recycle();
                    }
                }
                // A bitmap that is already square is returned as it is, without scaling to
                // targetSize.
                if (b.getWidth() == b.getHeight()) {
                    return b;
                }
                // extractThumbnail scales and centre-crops to a targetSize square, and it may
                // return the same bitmap, which must then not be recycled.
                Bitmap result = ThumbnailUtils.extractThumbnail(b, targetSize, targetSize);
                if (b == result) {
                    return result;
                }
                b.recycle();
                return result;
            }
        }
        // The fallback decodes the content uri with its shorter side kept at 180 pixels or more,
        // then crops it to the target square.
        Bitmap b2 = null;
        try {
            b2 = decodeUri(
                    context,
                    getUri(),
                    180);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bitmap result = ThumbnailUtils.extractThumbnail(b2, targetSize, targetSize);
        if (b2 == result) {
            return result;
        }
        b2.recycle();
        return result;
    }

    private String queryThumb(Context context) {
        String thumbPath = null;
        // Only the first thumbnail row for this image id is used, whatever its kind.
        Cursor c = context.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{"_data", "kind", "_id"}, "image_id=" + imageId, null, null);
        if (c != null && c.getCount() > 0) {
            int thumbCount = c.getCount();
            c.moveToFirst();
            thumbPath = c.getString(c.getColumnIndexOrThrow("_data"));
        }
        if (c != null) {
            c.close();
        }
        return thumbPath;
    }

    /**
     * Decodes a content uri, sampled down so that its shorter side stays at or above size pixels.
     */
    private static Bitmap decodeUri(Context context, Uri uri, int size) throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, o);
        in.close();
        o.inSampleSize = Math.max(1, Math.min(o.outWidth, o.outHeight) / size);
        o.inJustDecodeBounds = false;
        in = context.getContentResolver().openInputStream(uri);
        // A second stream is opened for this pass because the bounds pass has already read through
        // the first.
        Bitmap b = BitmapFactory.decodeStream(in, null, o);
        in.close();
        return b;
    }

    public Uri getUri()
    {
        // The image id becomes the last path segment of the external images uri.
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
    }
}
