/*
 * Feeds a mixed list of CategoryItem rows and b.f.b.a.a.n.j objects into a RecyclerView.
 * getItemViewType picks the layout from each item's runtime class, and onCreateViewHolder inflates
 * either a ThumbHolder or an AdHolder. onBindViewHolder passes b.f.b.a.a.n.j items to
 * NativeAdLoader.populateNativeAdView. Category items get a Glide-loaded thumbnail, a title and a
 * click that calls CategoryClickHandler.openCategory.
 */
package app.frame.browse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.syneno.image.blur_smart.R;

import java.util.List;

import app.ads.NativeAdLoader;

public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Object> items;
    public Context context;
    public LayoutInflater inflater;
    public OnFrameClickListener clickListener;

    public FrameAdapter(Context context, List<Object> items, OnFrameClickListener onCategoryListener) {
        this.context = context;
        this.items = items;
        this.clickListener = onCategoryListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type 0 and any unknown type fall through to the thumbnail layout; only type 1 inflates
        // google_native.
        switch (viewType) {

            case 0:
            default:
                View viewGoogle = inflater.inflate(R.layout.frame_catagary_thumb, parent, false);
                return new ThumbHolder(viewGoogle);
            case 1:
                View viewQuangcao = inflater.inflate(R.layout.google_native, parent, false);
                return new AdHolder(viewQuangcao);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item's class: b.f.b.a.a.n.j instances get 1, and everything
        // else, including CategoryItem, gets 0.
        if (items.get(position) instanceof b.f.b.a.a.n.j) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                break;
            case 1:
                AdHolder adHolder = (AdHolder) holder;
                NativeAdLoader.populateNativeAdView((b.f.b.a.a.n.j) items.get(position), adHolder.adView);
                break;
        }

        // Runs for every row. For a type-1 row the cast to ThumbHolder throws, and the catch skips
        // thumbnail binding.
        try {
            ThumbHolder thumbHolder = (ThumbHolder) holder;
            CategoryItem categoryItem = (CategoryItem) items.get(position);
            System.out.println("thumb===" + categoryItem.thumbUrl);

            Glide.with(context).load(categoryItem.thumbUrl).into(thumbHolder.thumbImage);
            thumbHolder.titleView.setText(categoryItem.title);
            // The listener keeps the bind-time position; when clickListener is null, a tap does
            // nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        ((CategoryClickHandler) clickListener).openCategory(v, position);
                    }
                }
            });
        } catch (Exception ignored) {
        }

        try {
            ThumbHolder thumbHolder = (ThumbHolder) holder;
            CategoryItem categoryItem = (CategoryItem) items.get(position);
            Glide.with(context).load(categoryItem.thumbUrl).into(thumbHolder.thumbImage);
            thumbHolder.titleView.setText(categoryItem.title);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        ((CategoryClickHandler) clickListener).openCategory(v, position);
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Holder for category rows, using views from frame_catagary_thumb.
     */
    public class ThumbHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage;
        public TextView titleView;

        public ThumbHolder(@NonNull View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.img_recy);
            titleView = itemView.findViewById(R.id.text_title);

        }
    }

    /**
     * Holder for type-1 rows; adView is filled by NativeAdLoader.populateNativeAdView during
     * binding.
     */
    public class AdHolder extends RecyclerView.ViewHolder {
        public UnifiedNativeAdView adView;

        public AdHolder(@NonNull View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.ad_view);
        }
    }

    /**
     * Declares no methods. Clicks cast the stored listener to CategoryClickHandler, so a non-null
     * listener must be that class.
     */
    public interface OnFrameClickListener {

    }
}
