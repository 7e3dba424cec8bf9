/*
 * Adapter that shows a list of integer items as image rows from the collage_item layout, each
 * loaded with Glide and tinted blue. getView inflates the layout only when no recycled row is
 * passed in, then rebinds the image for the requested position.
 */
package app.collage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

public class CollageItemAdapter extends BaseAdapter {

    public ArrayList<Integer> items;
    @SuppressLint({"WrongConstant"})
    public LayoutInflater inflater;
    public Context context;
    /**
     * Holds only the image view of the row bound most recently; each getView call overwrites it,
     * so it tracks no particular position.
     */
    public ImageView img_Preview;

    public CollageItemAdapter(Context context2, ArrayList<Integer> arrayList) {
        this.context = context2;
        this.items = arrayList;
        this.inflater = LayoutInflater.from(context2);
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int i) {
        return this.items.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.collage_item, null);
        }
        this.img_Preview = (ImageView) view.findViewById(R.id.img_editing);
        // Glide treats an Integer model as a drawable resource id, so each item is loaded as a
        // resource.
        Glide.with(this.context).load(this.items.get(i)).into(this.img_Preview);
        // SRC_IN keeps the image's alpha shape but paints every visible pixel blue, so each item
        // shows as a one-color icon.
        this.img_Preview.setColorFilter(ContextCompat.getColor(this.context, R.color.blue), PorterDuff.Mode.SRC_IN);
        System.gc();
        return view;
    }
}
