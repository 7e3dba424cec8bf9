/*
 * Horizontal strip that keeps the chosen photos in two parallel, same-order collections: thumbnail
 * ImageViews in row and PhotoItems in items. addPhoto appends to both. A thumbnail tap removes
 * from both and reports the removed item to the callback. The getters read only items, so they
 * return photos in the order they were chosen, minus any removed ones.
 */
package com.syneno.image.blur.gallery;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import app.photopicker.PhotoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolling row of the chosen photos' thumbnails; tapping a thumbnail removes that photo.
 */
public class PhotoChooseScrollView extends HorizontalScrollView {

    /**
     * Called with the PhotoItem that was just removed. Nothing in this class calls it when a photo
     * is added.
     */
    public interface SelectionCallback {
        void onSelectionChanged(Object item);
    }

    public LinearLayout row;
    public List<PhotoItem> items = new ArrayList<PhotoItem>();
    public SelectionCallback callback;

    public PhotoChooseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // HorizontalScrollView allows a single child, so all thumbnails go into this inner row.
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setCallback(SelectionCallback callback) {
        this.callback = callback;
    }

    public void addPhoto(final PhotoItem item) {
        // A 64 dp square in pixels; at density 2.0 that is 128 px.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        final ImageView thumb = new ImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        // Margins are raw pixels, not dp, so they look smaller on denser screens.
        params.setMargins(4, 4, 4, 4);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(thumb, params);
        items.add(item);
        // Glide loads the image asynchronously into the view that was just added. Until it
        // finishes, the thumbnail is blank.
        Glide.with(getContext()).load(item.getUri()).into(thumb);
        thumb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                row.removeView(thumb);
                // List.remove drops the first element equal to item, so the same photo added twice
                // loses only one entry per tap.
                items.remove(item);
                if (callback != null)
                    callback.onSelectionChanged(item);
            }
        });
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Builds a new list of URIs in selection order. Changing it does not affect the strip.
     */
    public List<Uri> getChoosedUris() {
        List<Uri> uris = new ArrayList<Uri>();
        for (PhotoItem item : items) {
            uris.add(item.getUri());
        }
        return uris;
    }

    public List<PhotoItem> getChoosedMeidiaItem() {
        // Returns a copy, so callers cannot add to or remove from the strip's own list.
        return new ArrayList<PhotoItem>(items);
    }
}
