/*
 * Binds a list of Thumbnail items to RecyclerView rows. onCreateViewHolder inflates
 * thumbnail_list_item, and ThumbHolder looks up the image and label views once. onBindViewHolder
 * then fills those views from the item at each position. It also attaches a click listener that
 * passes that item's filter to the FrameSelectListener given at construction. The adapter reads
 * the list it was given directly, so changes to that list appear only after the RecyclerView is
 * notified.
 */
package app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.thumbnail.Thumbnail;
import imagefilter.core.BitmapFilter;

import com.syneno.image.blur_smart.R;

import java.util.List;

/**
 * Horizontal strip of filter thumbnails; a tap hands the thumbnail's filter to the listener.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.ThumbHolder> {

    /**
     * Called on a tap with the BitmapFilter of the tapped thumbnail.
     */
    public interface FrameSelectListener {
        void onFilterSelected(BitmapFilter filter);
    }

    public List<Thumbnail> thumbnails;
    public FrameSelectListener listener;
    public LayoutInflater inflater;

    /**
     * The inflater is created once here from the context and reused for every row the RecyclerView
     * asks for.
     */
    public FrameAdapter(Context context, List<Thumbnail> thumbnails, FrameSelectListener listener) {
        this.thumbnails = thumbnails;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    public class ThumbHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView name;

        public ThumbHolder(@NonNull View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            name = view.findViewById(R.id.filter_name);
        }
    }

    @NonNull
    @Override
    public ThumbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThumbHolder(inflater.inflate(R.layout.thumbnail_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbHolder holder, int position) {
        // item is final so the anonymous listener can capture it. Each bind replaces the row's
        // previous listener, so a recycled row always reports the filter of the item it now shows.
        final Thumbnail item = thumbnails.get(position);
        holder.thumbnail.setImageBitmap(item.bitmap);
        holder.name.setText(item.label);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onFilterSelected(item.filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }
}
