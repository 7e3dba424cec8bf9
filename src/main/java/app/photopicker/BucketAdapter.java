/*
 * Feeds a ListView with one row per photo bucket, showing the bucket name, its photo count in
 * parentheses and a thumbnail of the bucket's first photo. Rows are reused through ViewHolder
 * tags. The first time a bucket is drawn, a background decode of its first photo is queued on
 * ThumbnailLoader. ThumbnailCallback later finds the row by its image tag, shows the result and
 * records the bucket in loadedKeys. The buckets list and bucketStore must be assigned before the
 * list asks for rows.
 */
package app.photopicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syneno.image.blur_smart.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.Glide;

public class BucketAdapter extends BaseAdapter {
    /**
     * Supplies bucketMap and the context for background loads, so it must be set before any bucket
     * missing from loadedKeys is drawn.
     */
    public BucketStore bucketStore;
    /**
     * Each inner list is one bucket, and every bucket drawn needs at least one item, since the
     * row's id, name and thumbnail all come from element 0.
     */
    public List<List<PhotoItem>> buckets;
    public Context context;
    public LayoutInflater inflater;

    /**
     * Bucket ids whose background thumbnail has reached a visible row, mapped to that bitmap; a
     * bucket found here does not queue another load.
     */
    public HashMap<String, Bitmap> loadedKeys = new HashMap<String, Bitmap>();

    /**
     * When null, ThumbnailCallback draws straight into its own holder instead of searching the
     * list by tag.
     */
    public ListView listView = null;

    /**
     * Every holder created for a newly inflated row, in creation order; reused rows add nothing.
     */
    public List<ViewHolder> holders = new ArrayList<ViewHolder>();

    public BucketAdapter(Context context)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return buckets.size();
    }

    @Override
    public Object getItem(int i)
    {
        return buckets.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The MediaStore bucket id is parsed as a long, so a non-numeric id throws
        // NumberFormatException.
        return Long.parseLong(buckets.get(i).get(0).bucketId);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        ViewHolder h = null;
        // A null view means there is no row to reuse, so a new row is inflated and its child views
        // are cached in its tag; otherwise the cached holder is read back.
        if (view == null)
        {
            h = new ViewHolder();
            view = inflater.inflate(R.layout.view_list_bucket, null);
            h.thumbnail = (ImageView) view.findViewById(R.id.img);
            h.title = (TextView) view.findViewById(R.id.title);
            h.info = (TextView) view.findViewById(R.id.info);
            view.setTag(h);

            holders.add(h);
        }
        else
        {
            h = (ViewHolder) view.getTag();
        }

        String bucketId = buckets.get(position).get(0).bucketId;
        String bucketName = buckets.get(position).get(0).bucketName;
        // The tag ties the ImageView to its bucket, so a late callback looks the view up by bucket
        // id rather than trusting a holder that may since show another bucket.
        h.thumbnail.setTag("PhotoSelector" + bucketId);
        h.title.setText(bucketName);
        h.info.setText("(" + String.valueOf(buckets.get(position).size()) + ")");

        // Buckets already served by a background load only go through Glide again; the others also
        // queue a decode of their first photo.
        if (loadedKeys.containsKey(bucketId))
        {
            Uri uri = buckets.get(position).get(0).getUri();
            Glide.with(context).load(String.valueOf(uri)).into(h.thumbnail);
        }
        else
        {
            BucketStore s = bucketStore;
            BucketAdapter.ThumbnailCallback callback = new ThumbnailCallback(h);
            List<PhotoItem> list = s.bucketMap.get(bucketId);
            if (list != null && list.size() > 0)
            {
                ThumbnailLoader loader = ThumbnailLoader.getInstance();
                // A missing loader is rebuilt through destroy then init, which creates a fresh
                // instance with a four-thread pool.
                if (loader == null)
                {
                    ThumbnailLoader.destroy();
                    ThumbnailLoader.init();
                    loader = ThumbnailLoader.getInstance();
                }
                if (loader != null)
                {
                    Context ctx = s.context;
                    PhotoItem first = list.get(0);
                    // HolderCallback is an inner class of BucketStore, so it is created on the
                    // store; ThumbnailLoader's DisplayTask casts it back to reach this
                    // ThumbnailCallback.
                    BucketStore.HolderCallback holderCallback = s.new HolderCallback(callback);
                    loader.executor.submit(loader.new LoadTask(false, first, ctx, holderCallback));
                }
            }

            // Glide shows the first photo right away while the background decode is still running.
            Uri uri = buckets.get(position).get(0).getUri();
            Glide.with(context).load(uri).into(h.thumbnail);
        }

        return view;
    }

    public final class ViewHolder
    {
        public ImageView thumbnail;
        public TextView title;
        public TextView info;
        public Bitmap bitmap;
    }

    /**
     * Receives a decoded first photo from a task that ThumbnailLoader posts through its handler.
     */
    public class ThumbnailCallback implements BucketStore.ImageCallback
    {
        public final ViewHolder holder;
        public ThumbnailCallback(ViewHolder holder)
        {
            this.holder = holder;
        }

        // Shows a bitmap loaded in the background on the row of its bucket
        public void onThumbnailLoaded(Bitmap bitmap, PhotoItem item)
        {
            ListView listView = BucketAdapter.this.listView;
            if (listView != null)
            {
                // A null result means no attached row currently carries this bucket's tag.
                ImageView view = (ImageView) listView.findViewWithTag("PhotoSelector" + item.bucketId);
                if (!bitmap.isRecycled() && view != null)
                {
                    Glide.with(context).load(bitmap).into(view);
                    loadedKeys.put(item.bucketId, bitmap);
                }
                else
                {
                    bitmap.isRecycled();
                }
            }
            else
            {
                // The image is cleared before the old bitmap is recycled, so the view never draws
                // a recycled bitmap.
                holder.thumbnail.setImageBitmap(null);
                Bitmap old = holder.bitmap;
                if (old != null && !old.isRecycled())
                {
                    holder.bitmap.recycle();
                }
                holder.bitmap = bitmap;
                Glide.with(context).load(holder.bitmap).into(holder.thumbnail);
                Glide.with(context).load(bitmap).into(holder.thumbnail);
            }
        }
    }
}
