/*
 * Fills a RecyclerView with one row per AdInfo in the given list, showing its icon and title. Each
 * bound row gets an AppLinkClickListener that holds this adapter and the row position. On a tap,
 * that listener reads the list and activity fields back from this adapter.
 */
package app.promo.apps;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.ads.AdInfo;

import com.syneno.image.blur_smart.R;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter {
    /**
     * Holds whichever row view onCreateViewHolder inflated last; each call overwrites it.
     */
    public View currentView;
    public Activity activity;
    public LayoutInflater inflater;
    public List<AdInfo> apps;

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView name;

        public AppViewHolder(@NonNull View view) {
            super(view);
            thumb = view.findViewById(R.id.img_thumb);
            name = view.findViewById(R.id.txt_app_name);
        }
    }

    public AppListAdapter(Activity activity, List<AdInfo> apps) {
        this.activity = activity;
        this.apps = apps;
        // The inflater comes from the activity, so rows inflate with the activity as their
        // context.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        currentView = inflater.inflate(R.layout.item_download, parent, false);
        return new AppViewHolder(currentView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final AppViewHolder appViewHolder = (AppViewHolder) holder;
        // Glide loads the icon URL asynchronously, bound to the activity's lifecycle.
        Glide.with(activity).load(apps.get(position).iconUrl).into(appViewHolder.thumb);
        appViewHolder.name.setText(apps.get(position).title);

        holder.itemView.setOnClickListener(new AppLinkClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so an empty list shows no rows.
        return apps.size();
    }
}
