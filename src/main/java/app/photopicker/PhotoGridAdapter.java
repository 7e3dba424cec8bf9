/*
 * Supplies a GridView with one square PhotoItemView per photo and loads each photo's content uri
 * through Glide. Reused cells come back as convertView and are rebound to the new position. Every
 * cell ever handed out is recorded in viewMap, so PhotoGridFragment can reset them all later. The
 * fragment sets items, gridView, rotation and maxCache directly.
 */
package app.photopicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.syneno.image.blur_smart.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter   {
    public List<PhotoItem> items;

    public HashMap<PhotoItemView, PhotoItemView> viewMap = new HashMap();
    public final Context ctx;
    public GridView gridView = null;
    public int maxCache = 0;
    public int rotation = 0;
    public List<String> selectedIds = new ArrayList<String>();

    public PhotoGridAdapter(Context context)
    {
        ctx = context;
    }

    @Override
    public int getCount() {
        // A null item list counts as empty, so the grid can be attached before photos arrive.
        if(items == null) {
            return 0;
        }else {
            return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PhotoItem i = items.get(position);
        PhotoItemView v = null;
        if (convertView == null) {
            v = new PhotoItemView(ctx);
        } else {
            v = (PhotoItemView) convertView;
        }
        // viewMap works as a set of every cell this adapter has produced, keyed by the view
        // itself.
        if (viewMap.get(v) == null)
        {
            viewMap.put(v, v);
        }

        if(gridView != null) {
            View imgView = v.findViewById(R.id.imgView);
            // Tagging the image view with the photo id lets a cell be found by photo through
            // findViewWithTag.
            imgView.setTag("GridViewImageView" + i.imageId);
            v.setGridView(gridView);
        }

        v.setImage(items.get(position).getUri());

        selectedIds.contains(i.imageId);

        return v;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
