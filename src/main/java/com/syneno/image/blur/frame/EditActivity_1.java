/*
 * Edits one photo inside a square canvas that can carry a downloaded frame, a mask, stickers, text
 * and filters. onCreate reads the photo URIs from the intent, sizes the editor to a square side
 * taken from the screen, and calls loadMaskData. loadMaskData parses the mask layout JSON and
 * starts LoadFrameTask, which decodes and scales the frame and mask off the UI thread and applies
 * them in onPostExecute. Toolbar buttons switch between the filter and frame panels, mirror or
 * rotate the photo, or open other screens. Those screens hand results back through static fields
 * read in onActivityResult. Saving captures canvasLayout as a bitmap, writes a JPEG, then waits on
 * the ad flags before opening SaveImageActivity.
 */
package com.syneno.image.blur.frame;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageUtils;
import app.FrameAdapter;
import app.NetworkUtil;
import app.collage.adapter.ThemeAdapter;
import app.collage.IntPair;
import app.collage.fragment.SingleCollageFragment;
import app.collage.sticker.StickerControlView;
import app.frame.browse.CropTouchListener;
import app.frame.browse.MaskInfo;
import app.frame.browse.TouchInvalidateListener;
import app.thumbnail.Thumbnail;
import app.thumbnail.ThumbnailRepository;
import imagefilter.FilterRepository;
import imagefilter.core.BitmapFilter;

import com.syneno.image.blur.App;
import com.syneno.image.blur.SaveImageActivity;
import com.syneno.image.blur.StickerActivity;
import com.syneno.image.blur.collage.Custom.HorizontalListView;
import com.syneno.image.blur.collage.TextSticker.TextActivity;
import com.syneno.image.blur.gallery.Photo_Single_BlurActivity;
import com.syneno.image.blur_smart.R;
import com.ru.admaster.Google_Intertitial;
import com.xiaopo.flying.sticker.StickerDrawable;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditActivity_1 extends AppCompatActivity implements FrameAdapter.FrameSelectListener {

    public static String imagePath;
    /**
     * Static, so it holds the view found by the most recently created instance; onActivityResult,
     * the button listeners, onFilterSelected and LoadFrameTask all reach the photo through this
     * field.
     */
    public static PanZoomViewDraw panZoomView;
    public static TextView maskTextView;
    public static RelativeLayout editorLayout;
    public static StickerView stickerView;
    /**
     * Set by saveBitmap before the write and reset to null if the write throws; the save click
     * checks it for null to detect a failed save.
     */
    public static String savedFilePath;
    public static Bitmap savedBitmap;
    /**
     * The unfiltered working photo: flip replaces it with a mirrored copy, while onFilterSelected
     * only displays filtered copies and never stores them here.
     */
    public Bitmap currentBitmap;
    /**
     * Recreated by setupFilters each time the filter panel opens, and refilled on the UI thread by
     * loadFilters; it is the same list object the adapter was built on.
     */
    public List<Thumbnail> filterItems;
    /**
     * Bitmap shared by every filter thumbnail: either currentBitmap itself or a 100x100 scaled
     * copy, depending on loadFilters' argument.
     */
    public Bitmap filterSource;
    public RelativeLayout filterLayout;
    public ImageView closeButton;
    public RecyclerView filterRecycler;
    public FrameAdapter filterAdapter;
    /**
     * Frame choices in the order they are added in onCreate; the frame click handler reads each
     * pair's height field as the drawable to show over the photo.
     */
    public ArrayList<IntPair> frameItems;
    public HorizontalListView frameListView;
    public int selectedFrameResId;
    public RelativeLayout frameLayout;
    /**
     * screenWidth and screenHeight are always set to the same value in onCreate, so the editor,
     * the frame and the mask scaling all work on a square.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * First holds the mask as decoded from disk, then the copy rescaled to the screen side by
     * LoadFrameTask.
     */
    public Bitmap maskBitmap;
    public Bitmap frameBitmap;
    /**
     * The first MaskInfo from family.json; its left and top values become the photo view's margins
     * in onPostExecute.
     */
    public MaskInfo maskData;
    public ImageView frameView;
    /**
     * Stays null unless frame mode produced a mask, and onPostExecute only applies it when
     * non-null.
     */
    public RelativeLayout.LayoutParams layoutParams;
    public GestureDetector gestureDetector;
    public ImageView saveButton;
    public ImageView backButton;
    public boolean isEditing = false;
    public LinearLayout textButton;
    public LinearLayout galleryButton;
    public LinearLayout filterButton;
    public LinearLayout stickerButton;
    public ImageView frameImage;
    public LinearLayout flipButton;
    public LinearLayout rotateButton;
    public ArrayList<Uri> imageUris;
    public LinearLayout frameButton;
    public LinearLayout canvasLayout;
    /**
     * One MaskInfo per entry of the JSON "data" array, appended in file order by loadMaskData;
     * LoadFrameTask reads only index 0.
     */
    public ArrayList maskInfos = new ArrayList();
    /**
     * View ids looked up inside canvasLayout by hideControlViews before the canvas is captured.
     */
    public ArrayList<Integer> controlViewIds = new ArrayList();


    /**
     * Returns the bitmap it stores so the call can be used inside an expression, as LoadFrameTask
     * does when rescaling the mask.
     */
    public static Bitmap setMaskBitmap(EditActivity_1 editActivity_1, Bitmap bitmap) {
        editActivity_1.maskBitmap = bitmap;
        return bitmap;
    }

    public static MaskInfo getMaskData(EditActivity_1 editActivity_1) {
        return editActivity_1.maskData;
    }

    public static ImageView getFrameView(EditActivity_1 editActivity_1) {
        return editActivity_1.frameView;
    }

    static {
        // Runs once when the class is initialized, before any instance exists; if the library
        // cannot be found, System.loadLibrary throws UnsatisfiedLinkError and the class cannot be
        // used.
        System.loadLibrary("NativeImageProcessor");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1000) {
            if (resultCode == RESULT_OK && data != null) {
                // Each string is parsed back to a Uri and the whole list replaces imageUris, but
                // only the first entry is decoded and shown.
                ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("uris");
                this.imageUris = new ArrayList<>();
                for (int i = 0; i < stringArrayListExtra.size(); i++) {
                    this.imageUris.add(Uri.parse(stringArrayListExtra.get(i)));
                }

                System.out.println(ImageUtils.stringBuilderOf("bm====").append((Object) stringArrayListExtra.get(0)).toString());
                // Replacing currentBitmap means later flips and filters act on the newly picked
                // photo.
                this.currentBitmap = BitmapFactory.decodeFile(SingleCollageFragment.getPathFromUri(this, this.imageUris.get(0)));
                panZoomView.setImageBitmap(this.currentBitmap);
            }
        } else if (requestCode == 1001) {

            // The text screen hands its result back through a static field rather than the result
            // intent, so the sticker is added only when that field is set.
            if (TextActivity.textBitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(getResources(), TextActivity.textBitmap);
                stickerView.a(new StickerDrawable(drawable));
            }
        } else if (requestCode == 100) {
            // The sticker button clears this field before launching StickerActivity, so a sticker
            // left over from an earlier pick is not added again when none was chosen.
            if (NetworkUtil.stickerBitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(getResources(), NetworkUtil.stickerBitmap);
                stickerView.a(new StickerDrawable(drawable));
            }

        }

    }


    /**
     * Order matters: imageUris and the square side must be set before loadMaskData, because it
     * decodes imageUris.get(0) and its task scales bitmaps by screenWidth and screenHeight.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_activity_1);
        getSupportActionBar().hide();

        LinearLayout layout = findViewById(R.id.relative_ad);
        App application = (App) getApplication();
        // The ad view is attached here and again in onResume.
        application.attachAdView(layout);

        canvasLayout = findViewById(R.id.FlnFrame);

        saveButton = findViewById(R.id.bsave);
        backButton = findViewById(R.id.iv_Back);
        frameLayout = findViewById(R.id.frame_layout);
        filterButton = findViewById(R.id.filter);
        flipButton = findViewById(R.id.flip);
        rotateButton = findViewById(R.id.rotate);
        frameButton = findViewById(R.id.frame);
        stickerButton = findViewById(R.id.sticker);
        galleryButton = findViewById(R.id.bgallary);
        filterLayout = findViewById(R.id.filter_layout);
        textButton = findViewById(R.id.btext);
        frameListView = findViewById(R.id.hlv_Frame);
        frameImage = findViewById(R.id.frame_image);
        closeButton = findViewById(R.id.close);
        filterRecycler = findViewById(R.id.recycler_view);
        gestureDetector = new GestureDetector(this, new GestureTapListener(null));

        // The launching intent must carry the "uris" list; each string is parsed into a Uri.
        ArrayList<String> urls = getIntent().getStringArrayListExtra("uris");
        imageUris = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            imageUris.add(Uri.parse(urls.get(i)));
        }

        getIntent().getIntExtra("pos", 0);
        editorLayout = findViewById(R.id.flEditor);
        frameView = findViewById(R.id.iv_mobyImage);
        panZoomView = findViewById(R.id.ivMaskImage);
        maskTextView = findViewById(R.id.tvMaskImage1);
        stickerView = findViewById(R.id.sticker_view);
        ImageView imageView = findViewById(R.id.image);


        // Position 0 is the none_frame entry, so choosing it shows the trans drawable in place of
        // a frame.
        frameItems = new ArrayList<>();
        ImageUtils.addPair(R.drawable.none_frame, R.drawable.trans, frameItems);
        ImageUtils.addPair(R.drawable.frame_thumb_1, R.drawable.frame1, frameItems);
        ImageUtils.addPair(R.drawable.frame_thumb_2, R.drawable.frame2, frameItems);
        ImageUtils.addPair(R.drawable.frame_thumb_3, R.drawable.frame3, frameItems);
        ImageUtils.addPair(R.drawable.frame_thumb_4, R.drawable.frame4, frameItems);
        ImageUtils.addPair(R.drawable.frame_thumb_6, R.drawable.frame6, frameItems);
        ImageUtils.addPair(R.drawable.frame_thumb_7, R.drawable.frame7, frameItems);
        ImageUtils.addPair(R.drawable.frame_thumb_8, R.drawable.frame8, frameItems);
        ImageUtils.addPair(R.drawable.frame_thumb_9, R.drawable.frame9, frameItems);

        frameItems.add(new IntPair(R.drawable.frame_thumb_10, R.drawable.frame10));


        // Calculate screen dimensions
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        float width = displayMetrics.widthPixels;
        float height = displayMetrics.heightPixels;

        float f3;
        float f4;
        // Picks the square side: the width when the width is under 720 or the height is at least
        // 720, else the height. Example: 1080x2340 gives 1080; 1280x700 gives 700.
        if (720.0f > width || 720.0f <= height) {
            f3 = width * 1.0f;
            f4 = width * 1.0f;
        } else {
            f3 = height * 1.0f;
            f4 = height * 1.0f;
        }


        // Both layouts get the same square size, and LoadFrameTask scales the frame to exactly
        // this size so it lines up with them.
        screenHeight = (int) f3;
        screenWidth = (int) f4;
        editorLayout.getLayoutParams().height = screenHeight;
        editorLayout.getLayoutParams().width = screenWidth;
        canvasLayout.getLayoutParams().height = screenHeight;
        canvasLayout.getLayoutParams().width = screenWidth;
        // Starts the frame and mask loading; everything it needs is set above.
        loadMaskData();


        //  Back Button Click listener
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls finish directly, so the top back button skips the confirmation dialog that
                // onBackPressed shows.
                EditActivity_1.super.finish();
            }
        });
        // Text Button click listener
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both option panels are hidden before leaving for another screen, so neither is
                // left open on return.
                filterLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                Intent intent = new Intent(EditActivity_1.this, TextActivity.class);
                startActivityForResult(intent, 1001);
            }
        });

        // Gallery button click listener
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                openGallery();
            }
        });
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterLayout.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.GONE);
                // Rebuilds the filter list and its thumbnails each time the panel opens.
                setupFilters();
            }
        });
        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                Bitmap bitmap = currentBitmap;
                EditActivity_1 editActivity = EditActivity_1.this;
                Matrix matrix = new Matrix();
                // A scale of -1 on x mirrors the photo left to right; createBitmap returns a new
                // bitmap of the same size, which replaces currentBitmap so later edits start from
                // the mirrored photo.
                matrix.preScale(-1.0f, 1.0f);
                editActivity.currentBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                panZoomView.setImageBitmap(EditActivity_1.this.currentBitmap);
            }
        });
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                // Rotates the view, not the bitmap, adding 90 degrees per tap; the saved image
                // shows the rotation only because the canvas is captured as drawn.
                panZoomView.setRotation(EditActivity_1.panZoomView.getRotation() + 90);
            }
        });

        //  Sticker Button click listener
        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                NetworkUtil.stickerBitmap = null;
                Intent intent = new Intent(EditActivity_1.this, StickerActivity.class);
                EditActivity_1.this.startActivityForResult(intent, 100);
            }

        });


        //  Frame Button click listener
        frameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameLayout.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.GONE);
                ThemeAdapter themeAdapter = new ThemeAdapter(EditActivity_1.this, frameItems);
                frameListView.setAdapter(themeAdapter);
                frameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
                        // The pair's height field holds the full frame drawable; it is shown over
                        // the photo and kept in selectedFrameResId.
                        selectedFrameResId = frameItems.get(position).height;
                        frameImage.setImageResource(selectedFrameResId);
                    }
                });
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                stickerView.a(true);
                // Hides sticker control items so they do not appear in the captured image.
                hideControlViews();
                canvasLayout.setDrawingCacheEnabled(true);
                canvasLayout.buildDrawingCache();
                // The drawing cache is a bitmap of canvasLayout as it is currently drawn, so the
                // photo, frame, stickers and text end up in one image.
                EditActivity_1.savedBitmap = canvasLayout.getDrawingCache();
                stickerView.a(true);
                saveBitmap(EditActivity_1.savedBitmap);
                // savedFilePath is null here only when saveBitmap's write threw.
                if (savedFilePath == null) {
                    Toast.makeText(EditActivity_1.this, "Could not save image", Toast.LENGTH_SHORT).show();
                    return;
                }
                Google_Intertitial.showAd(EditActivity_1.this);
                // After showing the ad, the timer polls the ad flags every 3 ms: it returns early
                // while an ad is showing and not yet closed, and otherwise resets both flags,
                // cancels itself and opens the save screen once.
                final Timer timer = new Timer();
                timer.scheduleAtFixedRate(new TimerTask() {
                    public void run() {
                        Intent intent;

                        if (Google_Intertitial.isAdShowing) {
                            if (!Google_Intertitial.isAdClosed) {
                                return;
                            }
                            Google_Intertitial.isAdClosed = false;
                            Google_Intertitial.isAdShowing = false;
                            timer.cancel();
                            intent = new Intent(EditActivity_1.this, SaveImageActivity.class);
                        } else {
                            Google_Intertitial.isAdClosed = false;
                            Google_Intertitial.isAdShowing = false;
                            timer.cancel();
                            intent = new Intent(EditActivity_1.this, SaveImageActivity.class);
                        }
                        startActivity(intent);
                    }
                }, 0, 3);

            }
        });
        stickerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                EditActivity_1.this.isEditing = EditActivity_1.this.isEditing;
                stickerView.a(EditActivity_1.this.isEditing);

            }
        });
    }


    /**
     * Builds the filter thumbnail list on a new worker thread and posts the finished list back to
     * the UI thread.
     */
    public void loadFilters(Bitmap source) {
        Runnable background = new Runnable() {
            public void run() {
                // A null source, as setupFilters passes, makes every thumbnail use the full-size
                // currentBitmap; a given source is scaled to 100x100 without keeping its aspect
                // ratio and without bilinear filtering.
                if (source == null) {
                    if (EditActivity_1.this.currentBitmap != null) {
                        EditActivity_1.this.filterSource = EditActivity_1.this.currentBitmap;
                    }
                } else {
                    EditActivity_1.this.filterSource = Bitmap.createScaledBitmap(source, 100, 100, false);
                }
                // With no source and no photo, nothing is posted and the filter list stays empty.
                if (EditActivity_1.this.filterSource == null) {
                    return;
                }
                // ThumbnailRepository's lists are reset before thumbnails are added, so each run
                // rebuilds the filter list from scratch instead of appending to it.
                final List<Thumbnail> items;
                // Locking the class object stops two runs of this method from interleaving their
                // clear and add steps on the repository's shared lists.
                synchronized (ThumbnailRepository.class) {
                    ThumbnailRepository.clearThumbnails();
                    // The first thumbnail has no filter and carries the "normal" label, so
                    // choosing it shows the photo unchanged.
                    Thumbnail thumbnail = new Thumbnail();
                    thumbnail.bitmap = EditActivity_1.this.filterSource;
                    thumbnail.label = EditActivity_1.this.getString(R.string.filter_normal);
                    ThumbnailRepository.thumbnails.add(thumbnail);
                    for (BitmapFilter bitmapFilter : FilterRepository.getFilters(EditActivity_1.this)) {
                        Thumbnail thumbnail2 = new Thumbnail();
                        thumbnail2.bitmap = EditActivity_1.this.filterSource;
                        thumbnail2.filter = bitmapFilter;
                        thumbnail2.label = bitmapFilter.name;
                        ThumbnailRepository.thumbnails.add(thumbnail2);
                    }
                    // A copy is taken inside the lock, so a later run clearing the repository does
                    // not change the list handed to the UI.
                    items = new ArrayList<>(ThumbnailRepository.loadThumbnails(EditActivity_1.this));
                }
                // The list and its adapter are changed on the UI thread because this runnable runs
                // on a worker thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        // filterItems is the list the adapter was built on, so clearing and
                        // refilling it and then notifying updates the recycler.
                        EditActivity_1.this.filterItems.clear();
                        EditActivity_1.this.filterItems.addAll(items);
                        filterAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        new Thread(background).start();
    }

    /**
     * Filters a mutable ARGB_8888 copy, so currentBitmap stays unfiltered: each choice starts from
     * the original rather than stacking, and a later flip mirrors the unfiltered photo.
     */
    @Override
    public void onFilterSelected(BitmapFilter bitmapFilter) {
        if (this.currentBitmap != null) {
            Bitmap bitmapA = bitmapFilter.apply(this.currentBitmap.copy(Bitmap.Config.ARGB_8888, true));
            panZoomView.setImageBitmap(bitmapA);
        }
    }

    /**
     * Decodes and scales the frame and mask in the background in frame mode, then applies mask,
     * layout and touch listeners on the UI thread.
     */
    public class LoadFrameTask extends AsyncTask<Void, Void, Void> {
        public final EditActivity_1 editActivity = EditActivity_1.this;

        @SuppressLint({"WrongThread"})
        public Void doInBackground(Void... voidArr) {
            if (NetworkUtil.isFrameMode) {
                BitmapFactory.decodeFile("/storage/emulated/0/Pictures/unzipFileFolder/files/f_20/frame0.png");
                System.out.println(ImageUtils.stringBuilderOf("frame===").append(SubCategoriesActivity.unzipFolderPath).append(NetworkUtil.folderName)
                        .append("/frame0.png").toString());
                try {
                    // The frame is stretched to the square side; if the file is missing,
                    // decodeFile returns null, createScaledBitmap throws, and the catch leaves
                    // frameBitmap unset.
                    EditActivity_1.this.frameBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(SubCategoriesActivity.unzipFolderPath + NetworkUtil.folderName + "/frame0.png"), EditActivity_1.this.screenWidth, EditActivity_1.this.screenHeight, false);


                    // Throws if loadMaskData produced no entries, which the catch below also
                    // absorbs, leaving the mask unset.
                    EditActivity_1.this.maskData = (MaskInfo) maskInfos.get(0);
                    EditActivity_1.setMaskBitmap(EditActivity_1.this, BitmapFactory.decodeFile(SubCategoriesActivity.unzipFolderPath + NetworkUtil.folderName + "/mask0.png"));

                    EditActivity_1 editActivity = EditActivity_1.this;
                    // Each mask dimension is scaled by side/720 with integer division. Example:
                    // side 1080 and a 500x400 mask give 1080*500/720 = 750 by 1080*400/720 = 600.
                    editActivity.setMaskBitmap(editActivity, Bitmap.createScaledBitmap(editActivity.maskBitmap, (EditActivity_1.this.screenWidth * EditActivity_1.this.maskBitmap.getWidth()) / 720, (EditActivity_1.this.screenHeight * EditActivity_1.this.maskBitmap.getHeight()) / 720, false));

                } catch (Exception e) {
                    e.printStackTrace();

                    return null;
                }
            }
            return null;
        }

        public void onPreExecute() {
        }

        public void onPostExecute(Void result) {
            // The mask sets the photo view's size, and its left and top are scaled like the mask.
            // Example: side 1080 and left 60 give a left margin of 1080*60/720 = 90.
            if (NetworkUtil.isFrameMode && EditActivity_1.this.maskBitmap != null) {
                EditActivity_1.panZoomView.setMask(EditActivity_1.this.maskBitmap);
                EditActivity_1 editActivity = EditActivity_1.this;
                editActivity.layoutParams = new RelativeLayout.LayoutParams(editActivity.maskBitmap.getWidth(), EditActivity_1.this.maskBitmap.getHeight());
                EditActivity_1.this.layoutParams.leftMargin = (EditActivity_1.this.screenWidth * EditActivity_1.getMaskData(EditActivity_1.this).left) / 720;
                EditActivity_1.this.layoutParams.topMargin = (EditActivity_1.this.screenHeight * EditActivity_1.getMaskData(EditActivity_1.this).top) / 720;
            }
            // Outside frame mode 1, layoutParams is never assigned, so both views keep their
            // existing layout params.
            if (EditActivity_1.this.layoutParams != null) {
                EditActivity_1.panZoomView.setLayoutParams(EditActivity_1.this.layoutParams);
                EditActivity_1.maskTextView.setLayoutParams(EditActivity_1.this.layoutParams);
            }
            EditActivity_1.panZoomView.setImageBitmap(EditActivity_1.this.currentBitmap);
            EditActivity_1.panZoomView.invalidate();
            BitmapFactory.decodeResource(EditActivity_1.this.getResources(), R.drawable.frame0);
            // Outside frame mode frameBitmap is never assigned, so the frame view gets a null
            // bitmap.
            EditActivity_1.getFrameView(EditActivity_1.this).setImageBitmap(EditActivity_1.this.frameBitmap);
            // Both touch listeners are given this task, not the activity.
            EditActivity_1.getFrameView(EditActivity_1.this).setOnTouchListener(new TouchInvalidateListener(this));
            EditActivity_1.panZoomView.setOnTouchListener(new CropTouchListener(this));
        }
    }

    /**
     * Wires the close button, builds a fresh list and adapter, lays the recycler out horizontally
     * (0 is LinearLayoutManager.HORIZONTAL) and starts loading thumbnails from the full-size
     * photo.
     */
    public void setupFilters() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EditActivity_1.this.filterLayout.setVisibility(View.GONE);
            }
        });
        this.filterItems = new ArrayList();
        this.filterAdapter = new FrameAdapter(this, this.filterItems, this);
        LinearLayoutManager linearManager = new LinearLayoutManager(this, 0, false);
        this.filterRecycler.setLayoutManager(linearManager);
        this.filterRecycler.setAdapter(this.filterAdapter);
        loadFilters((Bitmap) null);
    }

    /**
     * The picked images come back in onActivityResult under request code 1000.
     */
    public void openGallery() {
        Intent intent = new Intent(this, Photo_Single_BlurActivity.class);
        intent.putExtra("pos", 3);
        startActivityForResult(intent, 1000);
    }


    /**
     * Reads family.json from the unzipped folder, memory-maps it, decodes it with the platform
     * default charset and turns each entry of its "data" array into a MaskInfo.
     */
    public void loadMaskData() {
        try {


            File file = new File(SubCategoriesActivity.unzipFolderPath + NetworkUtil.folderName + "/family.json");
            Log.e("fileeee====", "dataaaa===" + file);
            FileChannel channel = new FileInputStream(file).getChannel();

            MappedByteBuffer map = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            String charBuffer = Charset.defaultCharset().decode(map).toString();
            JSONArray jSONArray = new JSONObject(charBuffer).getJSONArray("data");
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);

                String mask_x = jSONObject.getString("mask_x");
                String mask_x1 = jSONObject.getString("mask_x1");
                String mask_y = jSONObject.getString("mask_y");
                String mask_y1 = jSONObject.getString("mask_y1");
                String mask_x2 = jSONObject.getString("mask_x2");
                String mask_y2 = jSONObject.getString("mask_y2");
                String mask_x3 = jSONObject.getString("mask_x3");
                String mask_y3 = jSONObject.getString("mask_y3");
                String mask_x4 = jSONObject.getString("mask_x4");
                String mask_y4 = jSONObject.getString("mask_y4");
                String mask_x5 = jSONObject.getString("mask_x5");
                String mask_y5 = jSONObject.getString("mask_y5");
                String mask_x6 = jSONObject.getString("mask_x6");
                String mask_y6 = jSONObject.getString("mask_y6");
                String mask_x7 = jSONObject.getString("mask_x7");
                String mask_y7 = jSONObject.getString("mask_y7");
                String mask_x8 = jSONObject.getString("mask_x8");
                String mask_y8 = jSONObject.getString("mask_y8");


                // The eighteen strings are parsed as integers and passed in this fixed order; a
                // missing key or non-integer text throws, ending the loop, and any entries already
                // added are kept.
                this.maskInfos.add(new MaskInfo(new Integer(mask_x).intValue(), new Integer(mask_x1).intValue(), new Integer(mask_y).intValue(), new Integer(mask_y1).intValue(), new Integer(mask_x2).intValue(), new Integer(mask_y2).intValue(), new Integer(mask_x3).intValue(), new Integer(mask_y3).intValue(), new Integer(mask_x4).intValue(), new Integer(mask_y4).intValue(), new Integer(mask_x5).intValue(), new Integer(mask_y5).intValue(), new Integer(mask_x6).intValue(), new Integer(mask_y6).intValue(), new Integer(mask_x7).intValue(), new Integer(mask_y7).intValue(), new Integer(mask_x8).intValue(), new Integer(mask_y8).intValue()));

                Log.e("mask_x: ", "" + mask_x);
                Log.e("mask_x: ", "" + mask_x1);
                Log.e("lissss===", "main  " + this.maskInfos.size());
                Log.e("lissss===", "main  " + this.maskInfos.get(0));


            }
        } catch (Exception e2) {
        }


        // Outside frame mode currentBitmap is not decoded here, so the photo view gets whatever
        // currentBitmap holds when the task finishes.
        if (NetworkUtil.isFrameMode) {
            this.currentBitmap = BitmapFactory.decodeFile(SingleCollageFragment.getPathFromUri(this, this.imageUris.get(0)));
        }
        // The task is started even when the JSON could not be read; in frame mode it then fails at
        // maskInfos.get(0) and catches that.
        new LoadFrameTask().execute(new Void[0]);

    }


    /**
     * Writes the bitmap as a JPEG at quality 90 into the "Auto Blur" folder under the public
     * Pictures directory, creating the folder first.
     */
    public final void saveBitmap(Bitmap bitmap) {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File file = new File(ImageUtils.buildPath(path, "/Auto Blur"));
        file.mkdirs();
        // The file name starts from a random number in 0..9999 and counts up past names that
        // are already taken, so an existing file is not overwritten.
        int n = new Random().nextInt(10000);
        String str = "Image-" + n + ".jpg";
        File file2 = new File(file, str);
        while (file2.exists()) {
            n++;
            file2 = new File(file, "Image-" + n + ".jpg");
        }
        // Set before the write so the save click can report the path; the catch below resets it to
        // null when writing throws.
        savedFilePath = file2.getPath();
        if (file2.exists()) {
            file2.delete();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Nothing is handed to the save screen for a file that was not written.
            savedBitmap = null;
            savedFilePath = null;
        } catch (Throwable th) {
            throw th;
        }
        // Asks the media scanner to index the new file so it appears in gallery apps; the callback
        // only logs the path and uri.
        MediaScannerConnection.scanFile(this, new String[]{file2.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {

            public void onScanCompleted(String path, Uri uri) {
                Log.i("ExternalStorage", "Scanned " + path + ":");
                Log.i("ExternalStorage", "-> uri=" + uri);
            }
        });
    }

    /**
     * Looks each stored id up inside canvasLayout; ids that are not found or do not belong to a
     * StickerControlView are skipped.
     */
    public void hideControlViews() {
        int i = 0;
        while (i < this.controlViewIds.size()) {
            View viewFindViewById = this.canvasLayout.findViewById(this.controlViewIds.get(i).intValue());
            if (viewFindViewById instanceof StickerControlView) {
                ((StickerControlView) viewFindViewById).setControlItemsHidden(true);
            }
            i++;
        }
    }

    /**
     * The constructor argument is ignored; onSingleTapUp returns true for every single tap,
     * reporting it as handled.
     */
    public class GestureTapListener extends GestureDetector.SimpleOnGestureListener {


        public GestureTapListener(Object obj) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return true;
        }
    }

    /**
     * Replaces the default back action with a non-cancelable dialog: cancel only closes the
     * dialog, and OK shows an ad before finishing.
     */
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View inflate = getLayoutInflater().inflate(R.layout.dailog_layout, (ViewGroup) null);
        builder.setView(inflate);
        Button button = inflate.findViewById(R.id.btn_ok);
        Button button2 = inflate.findViewById(R.id.btn_cancel);
        final AlertDialog alertDialogCreate = builder.create();
        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialogCreate.cancel();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Google_Intertitial.showAd(EditActivity_1.this);
                final Timer timer = new Timer();
                // Polls every 3 ms until no ad is showing or the shown ad has closed, then resets
                // both flags, cancels the timer and finishes once.
                timer.scheduleAtFixedRate(new TimerTask() {
                    public void run() {
                        if (Google_Intertitial.isAdShowing) {
                            if (!Google_Intertitial.isAdClosed) {
                                return;
                            }
                        }
                        Google_Intertitial.isAdClosed = false;
                        Google_Intertitial.isAdShowing = false;
                        timer.cancel();
                        EditActivity_1.this.finish();
                    }
                }, 0, 3);
            }
        });
        alertDialogCreate.show();
        // Color 0 is fully transparent, so only the inflated dialog layout is visible.
        alertDialogCreate.getWindow().getDecorView().setBackgroundColor(0);
    }

    @Override
    public void onResume() {
        // Re-attaches the ad view each time the activity comes back to the front, before the
        // superclass resume runs.
        LinearLayout layout = findViewById(R.id.relative_ad);
        App application = (App) getApplication();
        application.attachAdView(layout);
        super.onResume();
    }


}
