/*
 * Shows a list of GalleryItem files in a RecyclerView, decoding each file into a bitmap thumbnail
 * and labelling it with the file name. onBindViewHolder fills each CreationHolder and attaches a
 * CreationOpenListener that carries this adapter and the row position. That listener later reads
 * items and context back from the adapter and writes the chosen path into the static selectedPath.
 */
package app.creation.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syneno.image.blur_smart.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.GalleryItem;

public class CreationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set by CreationOpenListener on a tap; being static, it can be read without a reference to
     * this adapter.
     */
    public static String selectedPath;
    /**
     * Overwritten on every bind with the path of the row just bound, so it holds the last bound
     * row, not the tapped one.
     */
    public String currentPath;
    public Context context;
    public List<GalleryItem> items = new ArrayList<>();

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView reuses a holder only for the same
        // position; onCreateViewHolder ignores the type and always inflates creation_item.
        return position;
    }

    public CreationAdapter(Context context, List<GalleryItem> items) {
        this.context = context;
        this.items = items;
    }

    public class CreationHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView pathLabel;

        public CreationHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.galleryImage);
            pathLabel = (TextView) itemView.findViewById(R.id.image_path);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.creation_item, parent, false);

        return new CreationHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CreationHolder creationHolder = (CreationHolder) holder;
        try {
            GalleryItem creationItem = items.get(position);
            currentPath = creationItem.getFile().getPath();
            // decodeFile returns null when the file cannot be decoded, which leaves the ImageView
            // empty.
            Bitmap myBitmap = BitmapFactory.decodeFile(currentPath);
            creationHolder.thumbnail.setImageBitmap(myBitmap);
            File f = new File(currentPath);
            // The label is the part after the last slash, e.g. /sdcard/out/img_5.jpg shows
            // img_5.jpg; with no slash, lastIndexOf gives -1 and the whole path is kept.
            creationHolder.pathLabel.setText(currentPath.substring(currentPath.lastIndexOf("/") + 1));
        } catch (Exception e) {
        }
        // Set outside the try, so the row stays clickable even when loading failed; the listener
        // keeps this bind's position.
        creationHolder.thumbnail.setOnClickListener(new CreationOpenListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
