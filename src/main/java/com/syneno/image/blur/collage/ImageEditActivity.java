/*
 * Shows one image, read from the file at CollageEditingActivity.outputUri and scaled to the
 * screen, and lets the user blur, rotate, flip, filter or replace it. Helper click listeners from
 * app.collage are each given this activity and work alongside its public fields, chiefly
 * originalBitmap, currentBitmap and imageView. The filter button opens a panel. setupFilterList
 * builds the adapter and list, then loadFilterThumbnails fills that list from a worker thread, so
 * the list must exist before thumbnails load. A gallery pick replaces both bitmaps with the first
 * image returned.
 */
package com.syneno.image.blur.collage;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.FrameAdapter;
import app.collage.ImageEditCloseClickListener;
import app.collage.ImageEditSaveClickListener;
import app.collage.ImageEditClickListener;
import app.collage.ImageEditToggleClickListener;
import app.collage.ImageEditRotateClickListener;
import app.collage.ImageEditFlipClickListener;
import app.collage.ImageEditProgressListener;
import app.collage.fragment.SingleCollageFragment;
import imagefilter.core.BitmapFilter;
import imagefilter.FilterRepository;
import app.thumbnail.Thumbnail;
import app.thumbnail.ThumbnailRepository;

import com.syneno.image.blur.App;
import com.syneno.image.blur.gallery.Photo_Single_BlurActivity;
import com.syneno.image.blur_smart.R;

import java.util.ArrayList;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class ImageEditActivity extends AppCompatActivity implements FrameAdapter.FrameSelectListener {

    /**
     * Hides the filter panel; its click handler is attached in setupFilterList, not in onCreate.
     */
    public ImageView closeView;

    public boolean isBusy = false;
    public boolean hasPendingResult;
    public boolean processing;

    /**
     * recyclerView, frameAdapter and filterItems stay unset until setupFilterList runs; the
     * UI-thread post in loadFilterThumbnails depends on them.
     */
    public RecyclerView recyclerView;
    public FrameAdapter frameAdapter;
    public List<Thumbnail> filterItems;
    public RelativeLayout filterPanel;

    private static final int PICK_IMAGE_FROM_GALLERY_REQUEST = 1000;

    public ImageView backView, doneView;
    /**
     * The bitmap being edited and shown. onFilterSelected shows the filter's output but does not
     * assign it back here.
     */
    public Bitmap currentBitmap;

    public String imagePath;
    public ImageView imageView;
    public Bitmap originalBitmap;
    public Bitmap thumbnail;
    public FrameLayout mainFrame;
    public LinearLayout galleryLayout, rotateLayout, flipLayout, blurLayout, filterButton;
    public DiscreteSeekBar blurSeekBar;

    public static Bitmap sharedBitmap;
    public int mode = 0;
    public boolean firstRun = true;
    public float blurRadius = 2;

    public List<Uri> selectedUris;

    static {
        // Runs once, when the class is initialised, so the native library is loaded before any
        // instance is created.
        System.loadLibrary("NativeImageProcessor");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        getSupportActionBar().hide();

        final LinearLayout relativeAD = findViewById(R.id.relative_ad);
        ((App) getApplication()).attachAdView(relativeAD);

        imageView = findViewById(R.id.iv_showimage);

        // The path is the string form of the collage output Uri.
        originalBitmap = BitmapFactory.decodeFile(String.valueOf(CollageEditingActivity.outputUri));
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        int width =displaymetrics. widthPixels;
        int height =displaymetrics. heightPixels;

        float bitmapWidth = originalBitmap.getWidth();
        float bitmapHeight = originalBitmap.getHeight();

        // ratio and r are inverse aspect ratios. On a 1080x1920 screen, an 800x2400 bitmap takes
        // the first branch and becomes 640x1920. A 2000x1000 bitmap takes the second and becomes
        // 1080x540.
        float ratio = bitmapWidth / bitmapHeight;
        float r = bitmapHeight / bitmapWidth;

        // Fit to screen height only when the image is taller than the screen but not wider; otherwise fit to width
        if(bitmapWidth <= width && bitmapHeight > height){
            bitmapHeight = height;
            bitmapWidth = bitmapHeight * ratio;
        } else {
            bitmapWidth = width;
            bitmapHeight = bitmapWidth * r;
        }

        // The float sizes are truncated to int. Filtering is off, so scaling uses
        // nearest-neighbour sampling.
        originalBitmap = Bitmap.createScaledBitmap(originalBitmap,(int)bitmapWidth, (int)bitmapHeight, false);
        // Both fields point to the same Bitmap object until some later step replaces
        // currentBitmap.
        currentBitmap = originalBitmap;
        imageView.setImageBitmap(currentBitmap);

        backView = findViewById(R.id.fback);
        doneView = findViewById(R.id.ic_done);
        galleryLayout = findViewById(R.id.iv_Gallary);
        mainFrame = findViewById(R.id.MainFrame);
        blurLayout = findViewById(R.id.iv_Blur);
        rotateLayout = findViewById(R.id.iv_Rotate);
        flipLayout = findViewById(R.id.iv_Flip);
        blurSeekBar = findViewById(R.id.blurseekBar);

        // Each listener is handed this activity so it can reach the fields and methods declared
        // here.
        backView.setOnClickListener(new ImageEditCloseClickListener(this));
        doneView.setOnClickListener(new ImageEditSaveClickListener(this));
        galleryLayout.setOnClickListener(new ImageEditClickListener(this));
        blurLayout.setOnClickListener(new ImageEditToggleClickListener(this));
        rotateLayout.setOnClickListener(new ImageEditRotateClickListener(this));
        flipLayout.setOnClickListener(new ImageEditFlipClickListener(this));
        // The progress listener serves as the seek bar's numeric transformer, which turns the
        // bar's value into the number it displays.
        blurSeekBar.setNumericTransformer(new ImageEditProgressListener(this));

        recyclerView = findViewById(R.id.recycler_view);
        filterPanel = findViewById(R.id.filter_layout);

        filterButton = findViewById(R.id.filter);
        closeView = findViewById(R.id.close);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterPanel.setVisibility(View.VISIBLE);
                // Runs on every tap, so each tap builds a new adapter and starts a new thumbnail
                // thread.
                ImageEditActivity.this.setupFilterList();
            }
        });

    }

    // To apply blur effect, rendering script is used which has built in support for blurring images

    public Bitmap blurBitmap(Bitmap bmp, float radius) {
        // Uses the activity as the RenderScript context.
        return blurBitmap(this, bmp, radius);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap blurBitmap(Context context, Bitmap bmp, float radius) {

        Bitmap bitmap = null;
        float radiusValue;
        // ScriptIntrinsicBlur only accepts radii above 0 and up to 25, so the value is clamped.
        // For example, 0 becomes 0.1, 40 becomes 25 and 7 stays 7.
        if (radius <= 0) {
            radiusValue = 0.1f;
        } else if (radius > 25) {
            radiusValue = 25;
        } else {
            radiusValue = radius;
        }

        // The output has the input's size, in ARGB_8888, which matches the four-byte U8_4 element
        // used by the blur script.
        bitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript renderScript = RenderScript.create(context);

        Allocation blurInput = Allocation.createFromBitmap(renderScript, bmp);
        Allocation blurOutput = Allocation.createFromBitmap(renderScript, bitmap);

        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        blurScript.setInput(blurInput);
        blurScript.setRadius(radiusValue);
        blurScript.forEach(blurOutput);

        // Copies the blurred allocation back into the new bitmap. A fresh RenderScript context is
        // created and destroyed on every call.
        blurOutput.copyTo(bitmap);
        renderScript.destroy();

        return bitmap;

    }

    /**
     * Thumbnails are built on a background thread; the adapter list update and refresh are posted
     * back to the UI thread.
     */
    public void loadFilterThumbnails(final Bitmap originalBitmap)  {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // A null argument, as setupFilterList passes, makes the full-size currentBitmap
                // the thumbnail. If both are null, whatever the thumbnail field already held is
                // kept.
                if (originalBitmap == null) {
                    if (currentBitmap != null) {
                        thumbnail = currentBitmap;
                    }
                } else {
                    // scale original thumbnail to (100px, 100px)
                    int size = 100;
                    // Forced to 100x100 whatever the aspect ratio, so non-square images are
                    // distorted.
                    thumbnail = Bitmap.createScaledBitmap(originalBitmap, size, size, false);
                }

                if (thumbnail == null) {
                    return;
                }

                final List<Thumbnail> items;
                // ThumbnailRepository.thumbnails is reached through the class, so it is static and
                // shared. Locking on the class keeps two loader threads, for example from repeated
                // filter taps, from interleaving their clear and add steps.
                synchronized (ThumbnailRepository.class) {
                    ThumbnailRepository.clearThumbnails();

                    // add normal filter
                    Thumbnail normal = new Thumbnail();
                    // The "normal" entry has no filter set, unlike the entries added in the loop.
                    normal.bitmap = thumbnail;
                    normal.label = getString(R.string.filter_normal);
                    ThumbnailRepository.thumbnails.add(normal);

                    List<BitmapFilter> filters = FilterRepository.getFilters(ImageEditActivity.this);
                    for (BitmapFilter f : filters) {
                        Thumbnail t = new Thumbnail();
                        t.bitmap = thumbnail;
                        t.filter = f;
                        t.label = f.name;
                        ThumbnailRepository.thumbnails.add(t);
                    }

                    // A copy is taken inside the lock, so the UI thread gets a snapshot that later
                    // repository changes cannot alter.
                    items = new ArrayList<>(ThumbnailRepository.loadThumbnails(ImageEditActivity.this));
                }


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter holds this exact list, so it is refilled in place and then
                        // notified; assigning a new list would leave the adapter showing the old
                        // one.
                        filterItems.clear();
                        filterItems.addAll(items);
                        frameAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        new Thread(r).start();
    }

    @Override
    public void onFilterSelected(BitmapFilter filter) {

        if (currentBitmap != null) {
            // A mutable ARGB_8888 copy is made so the filter can write pixels. The earlier bitmap,
            // possibly originalBitmap, is left untouched.
            currentBitmap = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Bitmap outputBitmap = filter.apply(currentBitmap);
            imageView.setImageBitmap(outputBitmap);
        }
    }

    public Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);

        // Filtering is on, so the result is smoothed. For a 90° angle the dimensions swap: 800x600
        // becomes 600x800.
        Bitmap rotatedBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);

        return rotatedBitmap;
    }

    public void setupFilterList() {

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterPanel.setVisibility(View.GONE);
            }
        });
        // Replaces any list and adapter from an earlier call; loading then starts from
        // currentBitmap.
        filterItems = new ArrayList<>();
        frameAdapter = new FrameAdapter(ImageEditActivity.this, filterItems, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ImageEditActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(frameAdapter);
        loadFilterThumbnails(null);
    }

    public final void openGallery() {
        Intent galleryIntent = new Intent(ImageEditActivity.this, Photo_Single_BlurActivity.class);
        galleryIntent.putExtra("pos", 4);
        startActivityForResult(galleryIntent, PICK_IMAGE_FROM_GALLERY_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 comes from ImageEditClickListener: once reading is allowed the gallery opens.
        if (requestCode == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openGallery();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == PICK_IMAGE_FROM_GALLERY_REQUEST) {
                // The picker returns URI strings under "uris". All of them are parsed, but only
                // the first is decoded.
                final ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("uris");
                selectedUris = new ArrayList<>();
                for (int i = 0; i < stringArrayListExtra.size(); ++i) {
                    Uri uri = Uri.parse(stringArrayListExtra.get(i));
                    selectedUris.add(uri);
                }
                originalBitmap = BitmapFactory.decodeFile(SingleCollageFragment.getPathFromUri(ImageEditActivity.this, selectedUris.get(0)));
                // Scaled to a fixed 1200x1200 instead of being fitted to the screen as in
                // onCreate, so a 3000x2000 image ends up square and stretched.
                originalBitmap = Bitmap.createScaledBitmap(originalBitmap, 1200, 1200, false);
                // Resets currentBitmap to the newly picked image, so edits made to the earlier
                // image are no longer shown.
                currentBitmap = originalBitmap;
                imageView.setImageBitmap(currentBitmap);
            }
        }
    }
}
