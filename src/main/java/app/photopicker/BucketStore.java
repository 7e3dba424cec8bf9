/*
 * Groups photos by bucket id as they are added and keeps each bucket's display name. Within a
 * bucket, items keep the order of addItem, but getBuckets lists buckets in HashMap iteration
 * order, not the order they were first seen. HolderCallback wraps an ImageCallback so
 * ThumbnailLoader can carry a bucket adapter's callback through to its display step.
 */
package app.photopicker;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BucketStore {
    public HashMap<String, List<PhotoItem>> bucketMap = new HashMap<String, List<PhotoItem>>();
    public Context context;
    public HashMap<String, String> bucketNames;

    public BucketStore(Context context)
    {
        new HashMap<String, String>();
        bucketNames = new HashMap<String, String>();
        this.context = context;
    }

    public void addItem(PhotoItem item)
    {
        String bucket = item.bucketId;
        // A bucket's list is created on its first item and later items append to it; the stored
        // name is whichever the latest item carried.
        if (bucketMap.get(bucket) == null)
        {
            LinkedList<PhotoItem> l = new LinkedList<PhotoItem>();
            bucketMap.put(bucket, l);
            l.add(item);
        }
        else
        {
            bucketMap.get(bucket).add(item);
        }

        bucketNames.put(bucket, item.bucketName);

        if (item.flagged) {
            String key = item.bucketId;
        }
    }

    public class HolderCallback implements ThumbnailLoader.LoadCallback {
        public final ImageCallback holder;

        public HolderCallback(ImageCallback holder) {
            this.holder = holder;
        }

        public void onLoaded(PhotoItem item) {
        }
    }

    public interface ImageCallback
    {

    }

    /**
     * The outer list is new on each call, but the inner lists are the stored ones, so changing
     * them changes the store.
     */
    public List<List<PhotoItem>> getBuckets()
    {
        List<Map.Entry<String, List<PhotoItem>>> entries = new ArrayList<Map.Entry<String, List<PhotoItem>>>(bucketMap.entrySet());
        List<List<PhotoItem>> buckets = new ArrayList<List<PhotoItem>>();

        for (Map.Entry<String, List<PhotoItem>> v : entries)
        {
            buckets.add(v.getValue());
        }

        return buckets;
    }
}
