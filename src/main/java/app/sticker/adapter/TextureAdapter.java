/*
 * Supplies square thumbnails for a strip of texture assets, decoding each asset into a full bitmap
 * whenever a cell is bound.
 */
package app.sticker.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Strip of the texture assets; the first asset is the "no texture" item.
 */
public class TextureAdapter extends BaseAdapter {
    public ArrayList<String> textures;
    public Context context;

    public TextureAdapter(ArrayList<String> textures, Context context) {
        this.textures = textures;
        this.context = context;
    }

    public int getCount() {
        return textures.size();
    }

    public Object getItem(int position) {
        return textures.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is reused as an ImageView, and its layout params and scale type are set
        // again on every bind.
        ImageView imageView = view == null ? new ImageView(context) : (ImageView) view;
        // 56dp in pixels; for example density 2 gives 112px, used for both width and height.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        try {
            InputStream stream = context.getAssets().open(textures.get(position));
            imageView.setImageBitmap(BitmapFactory.decodeStream(stream));
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageView;
    }
}
