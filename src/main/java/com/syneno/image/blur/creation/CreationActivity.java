/*
 * Lists the files in Pictures/Auto Blur, newest first, in a three-column grid. The list is read
 * once in onCreate, so files saved while this screen is open appear only when it is created again.
 */
package com.syneno.image.blur.creation;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.GalleryItem;
import app.creation.gallery.CreationAdapter;

import com.syneno.image.blur_smart.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * My Creations: a grid of the images the editors saved in Pictures/Auto Blur, newest first.
 */
public class CreationActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public List<GalleryItem> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);
        getSupportActionBar().hide();

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Auto Blur");
        // listFiles returns null when the folder is missing or cannot be read. The grid is then
        // simply empty.
        File[] files = folder.listFiles();
        if (files != null) {
            // b is compared before a, so larger lastModified times, the newer files, sort first.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File f : files) {
                // Subfolders are skipped, and only plain files become grid items.
                if (f.isFile()) {
                    items.add(new GalleryItem(f));
                }
            }
        }

        recyclerView = findViewById(R.id.creation_grid);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter gets the same list object, already filled, so no later change notification
        // is needed.
        recyclerView.setAdapter(new CreationAdapter(this, items));

        findViewById(R.id.creation_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
