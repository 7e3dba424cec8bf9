/*
 * Builds the frame category grid from three parallel resource arrays: ids, titles and thumbnail
 * drawables. Each entry becomes a CategoryItem in a two-column grid, and CategoryClickHandler
 * handles a tap. On entry, it also turns on the shared NetworkUtil.isFrameMode flag.
 */
package com.syneno.image.blur.frame;

import android.content.res.TypedArray;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.NetworkUtil;
import app.frame.browse.CategoryClickHandler;
import app.frame.browse.CategoryItem;
import app.frame.browse.FinishClickListener;
import app.frame.browse.FrameAdapter;

import com.syneno.image.blur_smart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Frame categories shipped with the app (values/frames.xml); a tap opens the category's frames
 * from the frames server.
 */
public class FrameCatagoryActivity extends AppCompatActivity {

    public static String categoryId;
    public List<Object> categories = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_catagory);
        getSupportActionBar().hide();
        // Set on every entry to this screen. Nothing in this file clears it.
        NetworkUtil.isFrameMode = true;

        // The three arrays are matched by index. The loop runs over ids.length, so titles and
        // thumbs must have at least that many entries.
        String[] ids = getResources().getStringArray(R.array.frame_category_ids);
        String[] titles = getResources().getStringArray(R.array.frame_category_titles);
        TypedArray thumbs = getResources().obtainTypedArray(R.array.frame_category_thumbs);
        for (int i = 0; i < ids.length; i++) {
            CategoryItem item = new CategoryItem();
            item.categoryId = ids[i];
            item.title = titles[i];
            // getResourceId returns 0 for an entry that is not a resource reference, which yields
            // a URI ending in /0.
            item.thumbUrl = "android.resource://" + getPackageName() + "/" + thumbs.getResourceId(i, 0);
            categories.add(item);
        }
        // The TypedArray is recycled only after the loop, because it must not be read once
        // recycled.
        thumbs.recycle();

        RecyclerView recyclerView = findViewById(R.id.recycler_category);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new FrameAdapter(this, categories, new CategoryClickHandler(this)));
        findViewById(R.id.iv_back_category).setOnClickListener(new FinishClickListener(this));
    }
}
