/*
 * Holds a process-wide LRU bitmap cache, capped in kilobytes at a quarter of the heap the runtime
 * allows, plus two lists that PhotoItemView.clearCache empties. Any failure while building the
 * cache is caught and printed, leaving cache null.
 */
package app.photopicker;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class ThumbnailCache {
    public static ThumbnailCache instance = new ThumbnailCache();

    public ArrayList<Object> items;
    public LruCache<String, Bitmap> cache;
    public ArrayList<Object> pendingItems;


    public ThumbnailCache()
    {
        items = new ArrayList<>();
        cache = null;
        pendingItems = new ArrayList<>();
        ThreadPoolExecutor loader = (ThreadPoolExecutor)Executors.newFixedThreadPool(4);

        try
        {
            // maxMemory is in bytes, so dividing by 1024 and then by 4 gives a quarter of the heap
            // in kilobytes; a 256 MB limit gives 65536.
            cache = new BitmapCache((int)(Runtime.getRuntime().maxMemory() / 1024) / 4);
            HashSet<Object> items = new HashSet<>();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public class BitmapCache extends LruCache<String, Bitmap> {


        public BitmapCache(int maxSize) {
            super(maxSize);
        }

        /**
         * Each entry counts its pixel bytes in kilobytes, matching the cap's unit; a 120 by 120
         * RGB_565 bitmap has 240-byte rows, so 28800 bytes, which counts as 28.
         */
        @Override
        public int sizeOf(String key, Bitmap value) {
            int rowBytes = value.getRowBytes();
            int height = value.getHeight();
            return (rowBytes * height) / 1024;
        }
    }
}
