/*
 * Runs gallery scans on a single background thread and reports back through a Handler on the
 * thread that created the scanner. The scanner is a static singleton: init creates it once and
 * gives it a fresh one-thread executor, and startScan queues a ScanTask. That task posts a
 * CallbackTask, which notifies the registered BucketsCallback. init must run before startScan,
 * because the executor is created only there, and destroy drops the singleton so the next init
 * builds a new one.
 */
package app.photopicker;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GalleryScanner {
    public static GalleryScanner instance = null;
    public Context context;
    public GalleryQuery query;
    public ExecutorService executor;
    public final Handler handler = new Handler();
    public BucketsCallback callback;

    /**
     * Reuses the existing instance but always replaces its executor and sets its context, so
     * init after a shutdown restores the context that shutdown cleared.
     */
    public static void init(Context c, GalleryQuery q)
    {
        if (instance == null) {
            instance = new GalleryScanner(c, q);
        }

        // Shutting the earlier executor down stops it taking new work, but scans it already
        // accepted still run before it is replaced.
        if (instance.executor != null) {
            instance.shutdown();
        }

        instance.executor = Executors.newFixedThreadPool(1);
        instance.context = c;
    }

    public static void destroy()
    {
        if (instance != null)
        {
            if (instance.executor != null)
                instance.executor.shutdown();

            instance.context = null;
        }

        instance = null;
    }

    public GalleryScanner(Context c, GalleryQuery q)
    {
        context = c;
        query = q;
    }

    public static GalleryScanner getInstance()
    {
        return instance;
    }

    public void startScan()
    {
        // Throws NullPointerException if init has never run, since executor is still null.
        executor.submit(new ScanTask());
    }

    public void setCallback(BucketsCallback cb)
    {
        callback = cb;
    }

    public void shutdown()
    {
        if (executor != null)
            executor.shutdown();

        context = null;
    }

    public class ScanTask implements Runnable
    {
        @Override
        public void run()
        {
            Handler h = handler;
            query.queryBuckets(context);

            // The query runs on the worker thread, and only the callback step moves to the
            // handler's thread.
            h.post(new CallbackTask());
        }

        public class CallbackTask implements Runnable
        {
            @Override
            public void run()
            {
                BucketsCallback c = callback;
                if (c != null)
                {
                    new GalleryQuery().queryBuckets(context);
                    c.onBucketsLoaded(null);
                }
            }
        }

    }
}
