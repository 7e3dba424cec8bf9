/*
 * A grid cell that holds one ImageView, loads it from a content uri through Glide and measures
 * itself against a square bound. reset and clearCache let PhotoGridFragment free memory when its
 * photo list changes. reset empties this cell, while clearCache empties the shared ThumbnailCache
 * singleton, creating it first if it has been set to null.
 */
package app.photopicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

import com.bumptech.glide.Glide;

public class PhotoItemView extends FrameLayout {
    public ImageView imageView;

    public Bitmap bitmap;

    public PhotoItemView(Context context) {
        super(context);

        // The layout is inflated straight into this FrameLayout, so imgView is a child of the
        // cell.
        ViewGroup view = (ViewGroup) View.inflate(getContext(), R.layout.view_photo_item, this);
        imageView = (ImageView) findViewById(R.id.imgView);
    }

    public void setImage(Uri uri) {
        if (uri != null) {
            Glide.with(getContext()).load(uri).into(imageView);
        }
    }

    public void clearCache()
    {
        if(ThumbnailCache.instance == null) {
            ThumbnailCache.instance = new ThumbnailCache();
        }

        ThumbnailCache cache = ThumbnailCache.instance;
        ArrayList items = cache.items;
        if (items != null)
        {
            cache.items.clear();
        }

        ArrayList pending = cache.pendingItems;
        if (pending != null)
        {
            cache.pendingItems.clear();
        }

        LruCache lcache = cache.cache;
        if (lcache != null)
        {
            cache.cache.evictAll();
        }
    }

    public void setGridView(GridView gridView) {
    }

    public void reset()
    {
        // The image is cleared before recycling, so the view never draws a recycled bitmap.
        imageView.setImageBitmap(null);
        if (bitmap != null && !bitmap.isRecycled())
        {
            bitmap.recycle();
        }

        bitmap = null;
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = getDefaultSize(0, widthMeasureSpec);
        int defaultSize2 = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(defaultSize, defaultSize2);
        // Both specs are built from the measured width, so FrameLayout measures the cell and its
        // children against a square bound as wide as the column.
        int squareSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.AT_MOST);
        super.onMeasure(squareSpec, squareSpec);
    }
}
