/*
 * Decodes photo thumbnails on a pool of four threads and hands each result to the thread that
 * created the loader, through its Handler. The loader is a static singleton: init creates it once
 * and replaces its executor, destroy shuts the pool down and drops the instance, and getInstance
 * returns null until init runs. A LoadTask decodes a PhotoItem at 120 pixels, then posts a
 * DisplayTask. The DisplayTask unwraps its callback, a BucketStore.HolderCallback holding a
 * BucketAdapter.ThumbnailCallback, to show the bitmap.
 */
package app.photopicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThumbnailLoader {
    public interface LoadCallback
    {
    }

    public static ThumbnailLoader instance = null;
    public ExecutorService executor;

    public final Handler handler = new Handler();

    public static void init() {
        if (instance == null) {
            instance = new ThumbnailLoader();
        }

        // A previous executor is shut down, still finishing the tasks it accepted, before a new
        // four-thread pool replaces it.
        if (instance.executor != null)
            instance.shutdown();

        instance.executor = Executors.newFixedThreadPool(4);
    }

    public static void destroy() {
        if (instance != null)
        {
            if (instance.executor != null)
                instance.executor.shutdown();
        }

        instance = null;
    }

    public static ThumbnailLoader getInstance() {
        return instance;
    }

    public void shutdown()
    {
        if (executor != null)
            executor.shutdown();
    }

    public class LoadTask implements Runnable
    {
        public final boolean useThumb;
        public final PhotoItem item;
        public final Context context;
        public final LoadCallback callback;

        public LoadTask(boolean useThumb, PhotoItem item, Context context, LoadCallback callback) {
            this.useThumb = useThumb;
            this.item = item;
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void run() {
            Bitmap bitmap = null;
            try
            {
                if (useThumb)
                    bitmap = item.loadThumbnail(context, 120);
                else
                    bitmap = item.loadThumbnail(context, 120);

                // Decoding stays on the pool thread, and only the display step is posted to the
                // handler.
                handler.post(new DisplayTask(bitmap));
            }
            catch (Exception e)
            {
                ((BucketStore.HolderCallback) callback).onLoaded(item);
            }
        }

        public class DisplayTask implements Runnable
        {
            public final Bitmap bitmap;

            public DisplayTask(Bitmap bitmap) {
                this.bitmap = bitmap;
            }

            @Override
            public void run() {
                // The callback must be a BucketStore.HolderCallback wrapping a
                // BucketAdapter.ThumbnailCallback, as BucketAdapter builds it; any other type
                // fails the casts below.
                LoadCallback cb = callback;
                if (cb == null) {
                    return;
                }

                Bitmap bmp = bitmap;
                PhotoItem pItem = item;
                BucketStore.HolderCallback holderCallback = (BucketStore.HolderCallback) cb;
                // A null bitmap from a failed decode is dropped, so nothing is shown for it.
                if (bmp != null) {
                    ((BucketAdapter.ThumbnailCallback) holderCallback.holder).onThumbnailLoaded(bmp, pItem);
                }
            }
        }
    }
}
