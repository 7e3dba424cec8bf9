/*
 * Fills a RecyclerView with sticker thumbnails from a list typed as Object. When a row is bound,
 * its entry is cast to CategoryItem to show the thumbnail URL and title. A tap on a row passes the
 * row position to onStickerSelect on the listener, which is cast to StickerActivity.
 * StickerSelectListener declares no methods, so it only serves as the type under which the
 * activity is passed in.
 */
package app.sticker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.frame.browse.CategoryItem;

import com.syneno.image.blur.StickerActivity;
import com.syneno.image.blur_smart.R;

import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds whichever row view onCreateViewHolder inflated last; each call overwrites it.
     */
    public View currentView;
    public StickerSelectListener listener;
    public LayoutInflater inflater;
    public List<Object> stickers;
    public Context context;

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView name;

        public StickerViewHolder(@NonNull View view) {
            super(view);
            thumb = view.findViewById(R.id.iv_list_stker);
            name = view.findViewById(R.id.txt_name);
        }
    }

    public interface StickerSelectListener {
    }

    public StickerAdapter(Context context, List<Object> stickers, StickerSelectListener listener) {
        this.context = context;
        this.stickers = stickers;
        this.listener = listener;
        // The inflater is taken from the given context, so rows inflate with that context.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        currentView = inflater.inflate(R.layout.sticker_thumb, parent, false);
        return new StickerViewHolder(currentView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Any exception thrown while binding, such as an entry that is not a CategoryItem, is
        // swallowed. The row's views and click listener then stay as they were before this bind.
        try {
            final StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
            final CategoryItem item = (CategoryItem) stickers.get(position);
            // Glide loads the thumbnail URL asynchronously into the holder's image view.
            Glide.with(context).load(item.thumbUrl).into(stickerViewHolder.thumb);
            stickerViewHolder.name.setText(item.title);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener must be a StickerActivity; any other implementation throws
                    // ClassCastException here, and the surrounding catch does not cover it because
                    // it runs later on click.
                    if (listener != null) {
                        ((StickerActivity) listener).onStickerSelect(position);
                    }

                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView reuses a holder only for the
        // same position. onCreateViewHolder ignores the type and inflates the same layout for
        // every type.
        return position;
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size; an empty list shows no rows.
        return stickers.size();
    }

}
