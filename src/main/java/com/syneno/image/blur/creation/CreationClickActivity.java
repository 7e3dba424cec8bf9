/*
 * Shows one saved image in full, decoded from the static path that CreationAdapter set before
 * starting this screen. Both the on-screen back button and the system back open the creations list
 * again and close this screen.
 */
package com.syneno.image.blur.creation;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.creation.gallery.CreationAdapter;

import com.syneno.image.blur_smart.R;

/**
 * Shows the creation tapped in My Creations (CreationAdapter.selectedPath). The list finished
 * itself when opening this screen, so back opens it again.
 */
public class CreationClickActivity extends AppCompatActivity {

    public ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation_click);
        getSupportActionBar().hide();

        imageView = findViewById(R.id.creation_click_image);
        // decodeFile returns null for a missing or unreadable path, which leaves the view blank.
        imageView.setImageBitmap(BitmapFactory.decodeFile(CreationAdapter.selectedPath));

        findViewById(R.id.creation_click_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the button and the system back key behave the
                // same way.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A new CreationActivity reloads the folder, so the list reflects the current files.
        startActivity(new Intent(this, CreationActivity.class));
        finish();
    }
}
