/*
 * Reads every image row from the MediaStore external images table and files each one into a new
 * BucketStore by bucket. Each row becomes a PhotoItem holding its id, bucket id, bucket name and
 * orientation. The filled store is published through NetworkUtil.bucketStore. Any exception or
 * error thrown by the query or the cursor is caught and printed, so a scan that fails partway
 * never reaches that assignment.
 */
package app.photopicker;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import app.NetworkUtil;

public class GalleryQuery {
    public BucketStore queryBuckets(Context context) {
        final String[] fields = new String[] {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.ORIENTATION, MediaStore.Images.ImageColumns.SIZE, MediaStore.Images.ImageColumns.DATE_ADDED, MediaStore.Images.ImageColumns.DATE_MODIFIED};

        BucketStore cbScanner = new BucketStore(context);

        try {
            // Sorting on DATE_ADDED descending makes each bucket's first item its newest photo,
            // which BucketAdapter uses as the bucket thumbnail.
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, fields, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");

            try {
                if (cursor.moveToFirst()) {
                    int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                    // getColumnIndex returns -1 for a missing bucket column instead of throwing,
                    // unlike the columns fetched with getColumnIndexOrThrow.
                    int bucketColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                    int bucketTitleColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    int dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED);
                    int orientationColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);

                    do {
                        PhotoItem item = new PhotoItem();

                        item.imageId = cursor.getString(idColumn);
                        item.bucketId = cursor.getString(bucketColumn);
                        item.bucketName = cursor.getString(bucketTitleColumn);
                        String path = cursor.getString(dataColumn);
                        long added = cursor.getLong(dateColumn);
                        int orientation = cursor.getInt(orientationColumn);

                        item.orientation = orientation;
                        cbScanner.addItem(item);

                    }while(cursor.moveToNext());

                    // This runs only when moveToFirst found a row, so an empty gallery leaves any
                    // earlier store in place.
                    NetworkUtil.bucketStore = cbScanner;
                }

                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable t) {
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
        }

        return null;
    }

}
