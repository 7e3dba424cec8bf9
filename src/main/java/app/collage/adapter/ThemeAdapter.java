/*
 * Adapter that lists IntPair themes as image rows, inflating the item_gradiant layout only when no
 * recycled row is passed in.
 */
package app.collage.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.collage.IntPair;

import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

public class ThemeAdapter extends BaseAdapter {

    public ArrayList<IntPair> themes;
    public LayoutInflater inflater;
    public Context context;

    public ThemeAdapter(Context context2, ArrayList<IntPair> themes2) {
        this.context = context2;
        this.themes = themes2;
        this.inflater = LayoutInflater.from(context2);
    }

    public int getCount() {
        return this.themes.size();
    }

    public Object getItem(int i) {
        return this.themes.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * Each IntPair's width field is passed as the drawable resource id, and the bitmap is decoded
     * again on every call, with no cache between rows.
     */
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.item_gradiant, null);
        }
        ((ImageView) view.findViewById(R.id.img_theme)).setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), this.themes.get(i).width));
        return view;
    }
}
