/*
 * Lists font asset paths for a grid, showing each path's file name in the typeface loaded from
 * that same asset.
 */
package app.sticker.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Grid of the font assets, each name drawn in its own typeface.
 */
public class FontAdapter extends BaseAdapter {
    public ArrayList<String> fonts;
    public Context context;

    public FontAdapter(ArrayList<String> fonts, Context context) {
        this.fonts = fonts;
        this.context = context;
    }

    public int getCount() {
        return fonts.size();
    }

    public Object getItem(int position) {
        return fonts.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        TextView textView = view == null ? new TextView(context) : (TextView) view;
        String path = fonts.get(position);
        // Everything after the last slash is shown, so "fonts/a.ttf" shows "a.ttf". A path with no
        // slash gives -1 + 1 = 0, so the whole string is shown.
        textView.setText(path.substring(path.lastIndexOf('/') + 1));
        // The typeface is loaded from assets on every bind, recycled views included; the padding
        // below is in raw pixels.
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), path));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(8, 24, 8, 24);
        return textView;
    }
}
