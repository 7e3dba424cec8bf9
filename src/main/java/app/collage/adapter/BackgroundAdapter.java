/*
 * Feeds a list of drawable resource ids to a list widget and shows each id in the img_editing
 * image of a collage_item row. The position doubles as the item id.
 */
package app.collage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

/**
 * List adapter whose items are background drawable resource ids, each shown as it is.
 */
public class BackgroundAdapter extends BaseAdapter {

    public ArrayList<Integer> items;
    public LayoutInflater inflater;
    public Context context;

    public BackgroundAdapter(Context context2, ArrayList<Integer> arrayList) {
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
        // A recycled row is reused as it is and only its image changes. Inflating with a null
        // parent means the row root's XML layout params are not applied.
        if (view == null) {
            view = this.inflater.inflate(R.layout.collage_item, null);
        }
        ((ImageView) view.findViewById(R.id.img_editing)).setImageResource(this.items.get(i));
        return view;
    }
}
