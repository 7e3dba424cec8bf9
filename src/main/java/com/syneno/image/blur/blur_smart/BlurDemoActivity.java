/*
 * Loads the first photo URI passed in the "uris" extra, blurs it live as the seek bar moves, and
 * on save writes a JPEG to Pictures/Auto Blur. The save click then shows an interstitial ad and
 * polls the ad's static flags until it is gone before opening SaveImageActivity. The blurred
 * bitmap and saved path are kept in static fields so other screens can read them without extras.
 */
package com.syneno.image.blur.blur_smart;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.collage.fragment.SingleCollageFragment;

import com.ru.admaster.Google_Intertitial;
import com.syneno.image.blur.SaveImageActivity;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Blurs the one photo picked in Photo_Single_BlurActivity ("uris" extra) with a seek bar, saves it
 * to Pictures/Auto Blur and opens SaveImageActivity with the result.
 */
public class BlurDemoActivity extends AppCompatActivity {

    /**
     * Set by saveBitmap and cleared together with savedImagePath when the write fails.
     */
    public static Bitmap savedBitmap;
    public static String savedImagePath;

    public ImageView imageView;
    public SeekBar blurSeekBar;
    public Bitmap originalBitmap;
    /**
     * Stays null until the seek bar first moves.
     */
    public Bitmap blurredBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blur_demo);
        getSupportActionBar().hide();

        ArrayList<String> uris = getIntent().getStringArrayListExtra("uris");
        // The extra must hold at least one URI, or get(0) throws. BitmapFactory.decodeFile returns
        // null for a path it cannot read.
        originalBitmap = BitmapFactory.decodeFile(SingleCollageFragment.getPathFromUri(this, Uri.parse(uris.get(0))));

        imageView = findViewById(R.id.blur_image);
        imageView.setImageBitmap(originalBitmap);

        blurSeekBar = findViewById(R.id.blur_seekbar);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each strength blurs the original, so moving the bar back lowers the blur.
                blurredBitmap = ImageEditActivity.blurBitmap(BlurDemoActivity.this, originalBitmap, progress);
                imageView.setImageBitmap(blurredBitmap);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        findViewById(R.id.blur_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.blur_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the bar was never moved, the unblurred original is saved.
                saveBitmap(blurredBitmap != null ? blurredBitmap : originalBitmap);
                // saveBitmap's catch nulls this field, so a failed write stops here before any ad
                // or navigation.
                if (savedImagePath == null) {
                    Toast.makeText(BlurDemoActivity.this, "Could not save image", Toast.LENGTH_SHORT).show();
                    return;
                }
                Google_Intertitial.showAd(BlurDemoActivity.this);
                // The check runs at once and then every 3 ms on the Timer's own thread. cancel
                // ends it after the first pass that finds no open ad.
                final Timer timer = new Timer();
                // waits until a shown ad is closed (or none was shown), then opens the save screen
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        if (Google_Intertitial.isAdShowing && !Google_Intertitial.isAdClosed) {
                            return;
                        }
                        // Both flags are reset so that the next save waits only for its own ad.
                        Google_Intertitial.isAdClosed = false;
                        Google_Intertitial.isAdShowing = false;
                        timer.cancel();
                        startActivity(new Intent(BlurDemoActivity.this, SaveImageActivity.class));
                    }
                }, 0, 3);
            }
        });
    }

    public void saveBitmap(Bitmap bitmap) {
        // The target folder is the shared Pictures directory plus "Auto Blur". mkdirs does nothing
        // if the folder already exists.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File file = new File(path + "/Auto Blur");
        file.mkdirs();
        // Names are Image-0.jpg to Image-9999.jpg. New random numbers are drawn until one is not
        // taken on disk.
        File file2 = new File(file, "Image-" + new Random().nextInt(10000) + ".jpg");
        while (file2.exists()) {
            file2 = new File(file, "Image-" + new Random().nextInt(10000) + ".jpg");
        }
        // Both statics are set before writing, so they describe this file even while it is being
        // written.
        savedBitmap = bitmap;
        savedImagePath = file2.getPath();
        if (file2.exists()) {
            file2.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file2);
            // JPEG at quality 90. The stream is flushed and closed only when compress returns
            // without throwing.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            savedBitmap = null;
            savedImagePath = null;
        }
        // Asks the media scanner to index the file so gallery apps list it.
        MediaScannerConnection.scanFile(this, new String[]{file2.toString()}, null, null);
    }
}
