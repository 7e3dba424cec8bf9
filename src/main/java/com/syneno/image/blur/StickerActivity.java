/*
 * Shows the six bundled sticker drawables in a three-column grid and passes the one the user picks
 * back through a static field. onCreate turns each drawable id into a CategoryItem whose thumbnail
 * is an android.resource URI. StickerAdapter reports a tap as a grid position, and onStickerSelect
 * decodes the matching drawable before finishing.
 */
package com.syneno.image.blur;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.NetworkUtil;
import app.frame.browse.CategoryItem;
import app.sticker.adapter.StickerAdapter;

import com.syneno.image.blur_smart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sticker picker started for result 100: the chosen sticker goes to NetworkUtil.stickerBitmap and the
 * screen closes with RESULT_OK.
 */
public class StickerActivity extends AppCompatActivity implements StickerAdapter.StickerSelectListener {

    /**
     * Order matters: a grid position is used directly as an index into this array, because
     * onCreate adds exactly one item per id in this order.
     */
    public static final int[] STICKERS = {R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3,
            R.drawable.sticker4, R.drawable.sticker5, R.drawable.sticker6};

    public RecyclerView stickerList;
    public List<Object> stickers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        for (int id : STICKERS) {
            CategoryItem item = new CategoryItem();
            item.thumbUrl = "android.resource://" + getPackageName() + "/" + id;
            // The resource entry name, such as sticker1, becomes the item's title.
            item.title = getResources().getResourceEntryName(id);
            stickers.add(item);
        }
        stickerList = findViewById(R.id.sticker_list);
        stickerList.setLayoutManager(new GridLayoutManager(this, 3));
        stickerList.setAdapter(new StickerAdapter(this, stickers, this));
    }

    public void onStickerSelect(int position) {
        // Decoded before setResult and finish, so the field is already filled by the time the
        // caller gets RESULT_OK.
        NetworkUtil.stickerBitmap = BitmapFactory.decodeResource(getResources(), STICKERS[position]);
        setResult(RESULT_OK);
        finish();
    }
}
