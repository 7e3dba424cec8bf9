/*
 * Shows the finished image from whichever editor produced it and offers sharing. onCreate reads a
 * bitmap and file path from static fields of CollageEditingActivity, BlurDemoActivity and
 * EditActivity_1, in that order. It scales the bitmap to the screen and shows it in the preview
 * and in a full-size overlay. The share buttons write that scaled copy as a JPEG into MediaStore
 * and send it with ACTION_SEND. Back and home clear those static fields, which are the only
 * handoff between the editors and this screen.
 */
package com.syneno.image.blur;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.NetworkUtil;
import app.ads.NativeAdLoader;

import com.syneno.image.blur.blur_smart.BlurDemoActivity;
import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.frame.EditActivity_1;
import com.syneno.image.blur_smart.R;

import java.io.OutputStream;

public class SaveImageActivity extends AppCompatActivity {

    public ImageView img_principal, homeBtn, viewImage, big_Image, bigimg_bg;
    public LinearLayout insta, fb, whatsapp, more;
    public Bitmap bitmap;
    public String path;
    public TextView tvPath;
    public RelativeLayout ll_big;

    @Override
    public void onBackPressed() {
        // While the full-size overlay is open, back only fades and hides it and keeps the
        // activity.
        if (ll_big.getVisibility() == View.VISIBLE) {
            bigimg_bg.animate().alpha(0f);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.window_out);
            bigimg_bg.startAnimation(animation);
            ll_big.setVisibility(View.GONE);
            overridePendingTransition(R.anim.nothing, R.anim.scale_zoom_in);
            return;
        }
        // Clearing every editor's static bitmap and path matters because onCreate takes the first
        // non-null source. A leftover collage bitmap would otherwise be shown in place of a newer
        // blur or frame result.
        bitmap = null;
        CollageEditingActivity.collageBitmap = null;
        BlurDemoActivity.savedBitmap = null;
        EditActivity_1.savedBitmap = null;
        path = null;
        CollageEditingActivity.savedImagePath = null;
        BlurDemoActivity.savedImagePath = null;
        EditActivity_1.savedFilePath = null;
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_image);
        getSupportActionBar().hide();

        NativeAdLoader.loadNativeAd(this, (FrameLayout) findViewById(R.id.frame), (LinearLayout) findViewById(R.id.app_ad));

        img_principal = findViewById(R.id.img1);
        insta = findViewById(R.id.img_instagram);
        fb = findViewById(R.id.img_facebook);
        whatsapp = findViewById(R.id.img_whatsapp);
        more = findViewById(R.id.img_more);
        homeBtn = findViewById(androidx.appcompat.R.id.home);
        tvPath = findViewById(R.id.txt_path);
        viewImage = findViewById(R.id.view_image);

        ll_big = findViewById(R.id.ll_big);
        bigimg_bg = findViewById(R.id.big_share_bg);
        big_Image = findViewById(R.id.big_share_image);


        viewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(SaveImageActivity.this, R.anim.scale);
                ll_big.setVisibility(View.VISIBLE);
                bigimg_bg.animate().alpha(1f).setDuration(1000);
                big_Image.startAnimation(animation);
            }
        });

        // Sources are checked in a fixed priority order. If none is set, the activity finishes
        // before the bitmap is read, so the scaling below never sees null.
        if (CollageEditingActivity.collageBitmap != null) {
            bitmap = CollageEditingActivity.collageBitmap;
            path = CollageEditingActivity.savedImagePath;
        } else if (BlurDemoActivity.savedBitmap != null) {
            bitmap = BlurDemoActivity.savedBitmap;
            path = BlurDemoActivity.savedImagePath;
        } else if (EditActivity_1.savedBitmap != null) {
            bitmap = EditActivity_1.savedBitmap;
            path = EditActivity_1.savedFilePath;
        } else {
            finish();
            return;
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        float width = dm.widthPixels;
        float height = dm.heightPixels;

        float bwidth = bitmap.getWidth();
        float bheight = bitmap.getHeight();

        // hraio holds width/height and wratio holds height/width, so one multiplication converts a
        // known side into the other.
        float hraio = bwidth / bheight;
        float wratio = bheight / bwidth;


        // Fit to screen height only when the image fits the width but is taller than the screen
        if(bwidth <= width && bheight > height){
            // Example on a 1080x1920 screen: an 800x2400 bitmap fits the width but is too tall, so
            // width = 1920 * (800/2400) = 640 and height stays 1920.
            width = height * hraio;
        }else{
            // Every other case fits the screen width. A 2000x1000 bitmap becomes 1080 x 1080*0.5 =
            // 540. A 500x500 bitmap is scaled up to 1080x1080.
            height = width * wratio;
        }


        // The int casts truncate the float sizes. The preview, the overlay and every share use
        // this scaled copy, not the source bitmap.
        final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, false);

        System.out.println("bitmap===" + scaledBitmap);

        img_principal.setImageBitmap(scaledBitmap);
        big_Image.setImageBitmap(scaledBitmap);

        tvPath.setText(path);
        // A marquee only scrolls when the view is selected and single-line, so long paths scroll
        // instead of wrapping.
        tvPath.setSelected(true);
        tvPath.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvPath.setSingleLine(true);

        insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The package name limits the chooser to that one app. See shareImage.
                shareImage(scaledBitmap, "com.instagram.android");
            }
        });

        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage(scaledBitmap, "com.whatsapp");
            }
        });

        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage(scaledBitmap, "com.facebook.katana");
            }
        });

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Does the same as shareImage, except that no package is set, so the chooser lists
                // every app that accepts image/jpeg.
                Intent share = new Intent(Intent.ACTION_SEND);

                share.setType("image/jpeg");

                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "title");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                // Each tap inserts a new MediaStore row, so repeated shares add one more image
                // entry each time.
                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // Write errors are only printed. The intent is still sent with the inserted uri.
                try {
                    OutputStream outstream;
                    outstream = getContentResolver().openOutputStream(uri);
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
                    System.out.println();
                    outstream.close();
                } catch (Exception e) {
                    System.err.println(e.toString());
                }

                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, "Share Image"));
            }
        });

        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the NetworkUtil flag and clears the same static handoff as back before
                // returning to MainActivity.
                NetworkUtil.showRatePrompt = true;
                bitmap = null;
                CollageEditingActivity.collageBitmap = null;
                BlurDemoActivity.savedBitmap = null;
                EditActivity_1.savedBitmap = null;
                path = null;
                CollageEditingActivity.savedImagePath = null;
                BlurDemoActivity.savedImagePath = null;
                EditActivity_1.savedFilePath = null;
                Intent i = new Intent(SaveImageActivity.this, MainActivity.class);
                startActivity(i);
                // Finishing after starting MainActivity removes this screen from the back stack.
                finish();
            }
        });

    }

    /**
     * Compresses bitmapImg at JPEG quality 100 into a new MediaStore entry. It then opens a
     * chooser restricted to packageName with that entry's uri as EXTRA_STREAM.
     */
    public void shareImage(Bitmap bitmapImg, String packageName) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        share.setPackage(packageName);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "title");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            OutputStream outstream;
            outstream = getContentResolver().openOutputStream(uri);
            bitmapImg.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
            outstream.close();
        } catch (Exception e) {
            System.err.println(e.toString());
        }
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share Image"));
    }
}
