/*
 * Runs the collage editing screen. onCreate turns the "uris" intent extra into selectedUris, adds
 * the layout fragment for the base type in NetworkUtil.collageType to the iv_frm container, and
 * fills the lists for the layout, background, gradient and frame strips. The background, gradient
 * and color handlers find the current fragment by a tag derived from collageType, so that field
 * has to match whichever fragment is shown. Sticker and text results from onActivityResult become
 * StickerControlView children of mainFrame, tracked by id in stickerIds. Saving draws mainFrame to
 * a bitmap, trims it, writes a JPEG and polls the interstitial flags before opening
 * SaveImageActivity; leaving polls the same flags.
 */
package com.syneno.image.blur.collage;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.util.ImageUtils;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import app.NetworkUtil;
import app.collage.*;
import app.collage.adapter.BackgroundAdapter;
import app.collage.adapter.CollageItemAdapter;
import app.collage.adapter.ThemeAdapter;
import app.collage.fragment.*;
import app.collage.sticker.StickerControlView;
import app.collage.sticker.StickerListener;

import com.syneno.image.blur.App;
import com.syneno.image.blur.SaveImageActivity;
import com.syneno.image.blur.collage.Custom.HorizontalListView;
import com.syneno.image.blur.collage.TextSticker.TextActivity;
import com.syneno.image.blur_smart.R;
import com.ru.admaster.Google_Intertitial;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class CollageEditingActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Static, so one value is shared by every instance and outlives this activity. The gradient
     * and background handlers store the picked drawable id here, not the clicked index, just
     * before passing it to the fragment; for example, a click on the first background stores bg1's
     * resource id.
     */
    public static int selectedPosition;
    public static String tempPath;
    public static int lastRequest;
    /**
     * Static result of the last saveCollage: the render of mainFrame as cropped by trimBitmap. It
     * becomes null when the render has no pixel with alpha above 0 or when the JPEG write throws,
     * and because it is static it keeps the bitmap referenced after this activity is gone.
     */
    public static Bitmap collageBitmap;
    public static boolean firstLaunch = true;
    public static Uri imageUri;
    /**
     * Static path of the JPEG picked by the last saveCollage. When that call returns normally,
     * this is either the path of the file it just wrote or null after a failed write. An exception
     * thrown before a name is picked, such as from a zero-sized view, leaves the earlier value
     * here.
     */
    public static  String savedImagePath;
    /**
     * Raw static list of Uri objects. Every onCreate replaces it with a new list parsed from the
     * "uris" extra, so its contents always belong to the newest instance, even while an older
     * instance is still alive.
     */
    public static ArrayList selectedUris;
    public static Uri outputUri;
    public static String pendingPath;
    public static boolean isEnabled;
    public static int saveCounter;

    /**
     * Frame strip entries, filled once in onCreate. setupFrameList builds a ThemeAdapter over this
     * list and, on a click, reads the height of the pair at the clicked index as the drawable id
     * for frameLayerView.
     */
    public ArrayList<IntPair> frameItems;
    /**
     * Background drawable ids bg1 to bg15 in strip order. setupBackgroundList hands this list to a
     * BackgroundAdapter, and on a click the id stored at the clicked position, not the position
     * itself, goes to the fragment as the background image.
     */
    public ArrayList<Integer> backgroundDrawables;
    /**
     * Gradient strip entries, filled in onCreate through ImageUtils.addPair plus one IntPair built
     * directly. setupGradientList passes the clicked pair's height to the fragment as the image
     * and leaves the color argument at 0.
     */
    public ArrayList<IntPair> gradientItems;

    /**
     * Adapter for the layout strip, built over layoutThumbs only inside the onCreate branch for
     * the base type. When NetworkUtil.collageType is outside 1 to 9, no branch runs, so both this
     * field and the strip's adapter stay null.
     */
    public CollageItemAdapter collageAdapter;

    /**
     * Color confirmed with OK in showColorPickerDialog. It keeps that value after the dialog
     * closes. The gradient and background handlers neither read nor reset it; they pass 0 in its
     * place.
     */
    public int colorValue;
    public int selectedItem;
    /**
     * Root view FlMainFrame. saveCollage renders exactly this view with its children, sticker and
     * text views are added to it, and hideStickerControls searches it by id. Moving stickers to
     * another parent would take them out of both the search and the saved image.
     */
    public FrameLayout mainFrame;
    /**
     * Ids of every sticker and text view added by onActivityResult, in the order they were added.
     * Nothing in this class removes an id. When a view leaves mainFrame, its id stays here,
     * findViewById returns null for it, and hideStickerControls skips it through its instanceof
     * check.
     */
    public ArrayList<Integer> stickerIds = new ArrayList<>();
    /**
     * The iv_frm container. onCreate adds the base layout fragment under this id, and
     * removeShownLayout finds the current fragment by the same id, so both have to keep using
     * iv_frm.
     */
    public FrameLayout collageFrame;

    public LinearLayout textButton;
    public ImageView backButton;
    public LinearLayout frameButton;
    public LinearLayout gradientButton;
    public LinearLayout spaceButton;
    public LinearLayout stickerButton;
    public LinearLayout space1Button;
    public LinearLayout collageLayout;

    public LinearLayout colorButton;
    public LinearLayout customBgButton;

    /**
     * Four seek bars. onCreate gives each one its own listener object built with this activity;
     * what a progress change does to the layout is decided in those listener classes.
     */
    public DiscreteSeekBar cornerSeekBar;
    public DiscreteSeekBar innerSeekBar;
    public DiscreteSeekBar rotationSeekBar;
    public DiscreteSeekBar outerSeekBar;

    /**
     * Holds only the most recently created sticker or text view. Earlier views are reached through
     * the ids in stickerIds, not through this field.
     */
    public StickerControlView stickerControlView;
    /**
     * Id of the latest sticker or text view. onActivityResult draws it at random, turns a negative
     * draw positive, and then uses it both as the view id and as the entry in stickerIds.
     */
    public int stickerId;

    public LinearLayout spaceLayout;
    public LinearLayout innerSpaceLayout;

    /**
     * onCreate attaches no adapter to bgList, gradientList or frameList. setupBackgroundList,
     * setupGradientList and setupFrameList do that, and each one must run after onCreate has
     * filled the list it reads.
     */
    public HorizontalListView bgList;
    public HorizontalListView gradientList;
    public HorizontalListView layoutList;
    public HorizontalListView frameList;
    /**
     * Layout strip thumbnails for the base type. For types 1 to 9 its length is 19, 6, 14, 24, 16,
     * 18, 8, 8 and 8, which equals the number of tags, from Collage_<type>_1 upward, that the
     * background handlers can reach for that type.
     */
    public ArrayList<Integer> layoutThumbs;
    public ImageView saveButton;
    /**
     * Code of the layout fragment now in iv_frm: either a base type 1 to 9 or a variant code.
     * Variant codes run from type*10+1 for tag 2 up to tag 11, then from type*100+11 for tag 12
     * onward. For example, 11 to 20 reach Collage_1_2 to Collage_1_11, and 111 to 118 reach
     * Collage_1_12 to Collage_1_19.
     */
    public int collageType;
    public int progress;
    /**
     * Shared by setupGradientList and setupFrameList. Whichever of them ran last leaves its
     * adapter here, while each strip keeps the adapter it was given.
     */
    public ThemeAdapter themeAdapter;

    /**
     * Drawable id of the frame last picked in the frame strip, read from the height field of the
     * clicked pair.
     */
    public int frameResource;
    /**
     * ImageView Iv_FrameLayer. setupFrameList sets its image directly rather than through the
     * collageType dispatch, and the background handlers never touch it, so a chosen frame stays
     * when the background changes.
     */
    public ImageView frameLayerView;

    /**
     * Given to each StickerControlView that onActivityResult creates. On touch down and touch up,
     * it first hides the controls of every view in stickerIds and then shows them on the touched
     * view, so after those events only that view shows its controls.
     */
    public StickerListener.Callback stickerEventListener = new StickerListener.Callback() {
        // Only hides the controls of all stickers. The deleted view's id is not removed from
        // stickerIds here.
        public void onDelete(View view) {
            hideStickerControls();
        }

        // Hiding all comes first because the touched view is itself in stickerIds; in the reverse
        // order its controls would be hidden again at once. The cast assumes the callback reports
        // only StickerControlView instances.
        public void onTouchDown(View view, MotionEvent motionEvent) {
            hideStickerControls();
            ((StickerControlView) view).setControlItemsHidden(false);
        }

        // Only re-shows the moving view's controls. The other views keep the hidden state set on
        // touch down.
        public void onMove(View view, MotionEvent motionEvent) {
            ((StickerControlView) view).setControlItemsHidden(false);
        }

        // Same order as touch down, so the controls stay on the view the finger last left.
        public void onTouchUp(View view, MotionEvent motionEvent) {
            hideStickerControls();
            ((StickerControlView) view).setControlItemsHidden(false);
        }
    };

    /**
     * Replaces the default back action. The back key alone does not finish the activity; it opens
     * a confirmation dialog, the OK button leads to the interstitial poll, and only that poll
     * calls finish().
     */
    @Override
     public void onBackPressed() {


         // Built with the AppCompat AlertDialog builder, so the dialog follows the activity's
         // AppCompat theme.
         final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
         // Not cancelable, so neither the back key nor a tap outside closes the dialog; the user
         // has to pick one of the two buttons.
         dialogBuilder.setCancelable(false);
         LayoutInflater inflater = this.getLayoutInflater();
         // Inflated with no parent because setView makes the dialog the parent. As a result, the
         // layout parameters of the XML root are not applied.
         View dialogView = inflater.inflate(R.layout.dailog_layout, null);
         dialogBuilder.setView(dialogView);

         // Both ids must exist in dailog_layout. If one is missing, findViewById returns null and
         // the setOnClickListener call on it throws.
         Button okButton = (Button) dialogView.findViewById(R.id.btn_ok);
         Button cancel = (Button) dialogView.findViewById(R.id.btn_cancel);

         // Created before the listeners are attached so that the cancel handler can capture it as
         // a final local.
         final AlertDialog alertDialog = dialogBuilder.create();

         cancel.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Cancel only closes the dialog. The activity stays open, and back can be pressed
                 // again to reopen the dialog.
                 alertDialog.cancel();
             }
         });
         // OK does not dismiss the dialog itself. It shows the ad and leaves finishing to the poll
         // started below.
         okButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

                 // showAd gets this activity. The poll below learns about the ad only through the
                 // static isAdShowing and isAdClosed flags of Google_Intertitial.
                 Google_Intertitial.showAd(CollageEditingActivity.this);

                 // polls until the interstitial is closed (or none was shown), then leaves
                 final Timer timer = new Timer();
                 // With delay 0 and a period of 3 ms, the first check runs at once on the Timer's
                 // own thread and then repeats every 3 ms until a branch cancels the timer.
                 timer.scheduleAtFixedRate(new TimerTask() {
                     @Override
                     public void run() {
                         // An ad is open: each run does nothing until isAdClosed becomes true.
                         if (Google_Intertitial.isAdShowing) {
                             if (Google_Intertitial.isAdClosed) {
                                 // Both flags are set back to false before finishing, so a later
                                 // poll, here or in saveCollage, does not see a stale closed ad.
                                 Google_Intertitial.isAdClosed = false;
                                 Google_Intertitial.isAdShowing = false;
                                 // cancel stops all runs after this one, so finish() is reached
                                 // once per poll.
                                 timer.cancel();
                                 finish();
                             }
                         } else {
                             // No ad is open at the time of the check: the flags are reset the
                             // same way and the activity finishes without waiting.
                             Google_Intertitial.isAdClosed = false;
                             Google_Intertitial.isAdShowing = false;
                             timer.cancel();
                             finish();
                         }
                     }
                 }, 0, 3);

             }
         });
         // Shown only after both button listeners are in place.
         alertDialog.show();
         // Runs after show(), when the dialog window exists. It replaces the window's default
         // background with transparent so that only the inflated layout is drawn.
         alertDialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
     }



    /**
     * Only sets slideTimeFllag to true; onResume posts it with a delay of 4000 ms.
     */
    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            slideTimeFllag = true;
        }
    };
    /**
     * Created while the activity object is built on the main thread, so it binds to that thread's
     * Looper and timerRunnable runs there.
     */
    public Handler timerHandler = new Handler();
    /**
     * False until the first timerRunnable runs. Nothing here sets it back, so once it is true
     * onResume stops posting.
     */
    public boolean slideTimeFllag = false;
    /**
     * Each resume while the flag is still false queues another timerRunnable. For example, resumes
     * at 0 ms and 1000 ms give runs at 4000 ms and 5000 ms, and both only set the flag to true.
     */
    @Override
    public void onResume() {

        // On every resume the relative_ad container is passed to App.attachAdView. The cast
        // requires the application object to be an App.
        LinearLayout pLayout = (LinearLayout) findViewById(R.id.relative_ad);
        ((App) getApplication()).attachAdView(pLayout);

        if(!slideTimeFllag)
        {
            timerHandler.postDelayed(timerRunnable, 4000);
        }

        // super.onResume runs after the ad view and the delayed runnable are set up.
        super.onResume();
    }
    /**
     * Builds the screen in a fixed order: content view, intent URIs, view lookups, listeners, the
     * layout fragment for the base type, and last the background, gradient and frame lists. Views
     * must be found before listeners are set on them, and the lists must be filled before any
     * setup method binds them to a strip.
     */
    @Override
    public void onCreate( Bundle bundle) {
        super.onCreate(bundle);
        // Every findViewById below depends on this layout being set first.
        setContentView( R.layout.activity_collage_editing);
        // Assumes the theme provides an action bar; without one, getSupportActionBar returns null
        // and hide() throws.
        getSupportActionBar().hide();


        // The caller must supply a "uris" string list. Without that extra this is null and the
        // size() call in the loop throws; an empty list just leaves selectedUris empty.
        ArrayList<String> uriStrings = getIntent().getStringArrayListExtra("uris");

        // A fresh list on each creation, so URIs from an earlier launch are not mixed in.
        selectedUris = new ArrayList();
        for (int i = 0; i < uriStrings.size(); i++) {
            // Uri.parse does not validate the string. Order is kept, so the k-th string in the
            // extra becomes the k-th Uri in the list.
            selectedUris.add(Uri.parse((String) uriStrings.get(i)));
        }
        // The ids below come from activity_collage_editing. A missing id gives null here, and the
        // listener call on that view further down throws.
        this.saveButton = (ImageView) findViewById(R.id.iv_save);
        this.backButton = (ImageView) findViewById(R.id.iv_Back);
        this.mainFrame = (FrameLayout) findViewById(R.id.FlMainFrame);
        this.collageLayout = (LinearLayout) findViewById(R.id.iv_collage);
        this.collageFrame = (FrameLayout) findViewById(R.id.iv_frm);
        this.colorButton = (LinearLayout) findViewById(R.id.iv_bgcolor);
        this.customBgButton = (LinearLayout) findViewById(R.id.iv_bgcustom);
        this.bgList = (HorizontalListView) findViewById(R.id.hlv_Bg);
        this.gradientButton = (LinearLayout) findViewById(R.id.iv_bgGradient);
        this.gradientList = (HorizontalListView) findViewById(R.id.hlv_BgGradiebt);


        this.spaceButton = (LinearLayout) findViewById(R.id.iv_Space);
        this.cornerSeekBar = (DiscreteSeekBar) findViewById(R.id.seekbarCornor);
        this.rotationSeekBar = (DiscreteSeekBar) findViewById(R.id.seekbarRotation);
        this.spaceLayout = (LinearLayout) findViewById(R.id.llspace);


        this.space1Button = (LinearLayout) findViewById(R.id.iv_Space1);
        this.outerSeekBar = (DiscreteSeekBar) findViewById(R.id.seekbarouter);
        this.innerSeekBar = (DiscreteSeekBar) findViewById(R.id.seekbarIner);
        this.innerSpaceLayout = (LinearLayout) findViewById(R.id.llspace1);


        this.layoutList = (HorizontalListView) findViewById(R.id.hlv_Collage_1);
        this.frameList = (HorizontalListView) findViewById(R.id.hlv_Frame);
        // frameLayerView is the image layer that setupFrameList writes the picked frame into.
        this.frameLayerView = (ImageView) findViewById(R.id.Iv_FrameLayer);
        this.frameButton = (LinearLayout) findViewById(R.id.iv_Frame);

        this.textButton = (LinearLayout) findViewById(R.id.iv_Text);
        this.stickerButton = (LinearLayout) findViewById(R.id.iv_Sticker);

        // Each seek bar gets its own listener built with this activity, so those listeners can act
        // on the public fields of this instance.
        this.cornerSeekBar.setOnProgressChangeListener(new CollageSeekBarListener(this));
        this.rotationSeekBar.setOnProgressChangeListener(new CollageSeekBarListener2(this));
        this.outerSeekBar.setOnProgressChangeListener(new CollageSizeListener(this));
        this.innerSeekBar.setOnProgressChangeListener(new CollageMarginListener(this));


        // Each button gets a separate listener class built with this activity. The activity's own
        // onClick is not set on any of them.
        this.backButton.setOnClickListener(new FinishClickListener(this));
        this.spaceButton.setOnClickListener(new ShowEditPanelClickListener(this));
        this.space1Button.setOnClickListener(new ShowOtherPanelClickListener(this));
        this.stickerButton.setOnClickListener(new CollageStickerClickListener(this));
        this.textButton.setOnClickListener(new CollageTextClickListener(this));
        this.gradientButton.setOnClickListener(new CollageOptionOneClickListener(this));
        this.colorButton.setOnClickListener(new CollageOptionTwoClickListener(this));
        this.customBgButton.setOnClickListener(new CollageOptionThreeClickListener(this));
        // Saving starts from CollageSaveClickListener. onRequestPermissionsResult also calls
        // saveCollage directly once request 1 is granted.
        this.saveButton.setOnClickListener(new CollageSaveClickListener(this));
        this.collageLayout.setOnClickListener(new CollageOptionFourClickListener(this));
        this.frameButton.setOnClickListener(new CollageOptionFiveClickListener(this));

        // collageType starts as the base type equal to NetworkUtil.collageType. Each branch adds the fragment
        // under the tag "Collage_<type>_1", which the background handlers look up. A collageType
        // outside 1..9 adds no fragment and leaves layoutThumbs null.
        if (NetworkUtil.collageType == 1) {
            // commit() only queues the add, and the fragment is attached later on the main thread,
            // so findFragmentByTag cannot see it within this call. Base type 1 gets 19 thumbnails,
            // one for each tag from Collage_1_1 to Collage_1_19.
            getFragmentManager().beginTransaction().add((int) R.id.iv_frm, new SingleCollageFragment(), "Collage_1_1").commit();
            this.collageType = 1;
            this.layoutThumbs = new ArrayList();
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.shape1_thumb));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.shape2_thumb));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.shape3_thumb));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.shape4_thumb));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.shape5_thumb));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.shape6_thumb));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.shape7_thumb));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.shape8_thumb));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.shape9_thumb));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.shape10_thumb));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.shape11_thumb));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.shape12_thumb));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.shape13_thumb));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.shape14_thumb));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.shape15_thumb));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.shape16_thumb));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.shape17_thumb));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.shape18_thumb));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.shape19_thumb));
            // The adapter receives the thumbnail list; the listener set next decides what a
            // clicked index shows.
            this.collageAdapter = new CollageItemAdapter(this, this.layoutThumbs);
            this.layoutList.setAdapter(this.collageAdapter);
            // Each base type has its own layout click listener class, here
            // CollageLayout1ClickListener.
            this.layoutList.setOnItemClickListener(new CollageLayout1ClickListener(this));
        } else if (NetworkUtil.collageType == 2) {
            // Base type 2: six thumbnails, matching tags Collage_2_1 to Collage_2_6 in the
            // background handlers.
            getFragmentManager().beginTransaction().add((int) R.id.iv_frm, new CollageTwoFragment(), "Collage_2_1").commit();
            this.collageType = 2;
            this.layoutThumbs = new ArrayList();
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g2_1));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g2_2));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g2_3));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g2_4));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g2_5));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g2_6));


            this.collageAdapter = new CollageItemAdapter(this, this.layoutThumbs);
            this.layoutList.setAdapter(this.collageAdapter);
            this.layoutList.setOnItemClickListener(new CollageLayout2ClickListener(this));
        } else if (NetworkUtil.collageType == 3) {
            // Base type 3: 14 thumbnails, matching tags Collage_3_1 to Collage_3_14.
            getFragmentManager().beginTransaction().add((int) R.id.iv_frm, new ThreeImageCollageFragment(), "Collage_3_1").commit();
            this.collageType = 3;
            this.layoutThumbs = new ArrayList();
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g3_1));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g3_2));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g3_3));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g3_4));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g3_5));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g3_6));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g3_7));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g3_8));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g3_9));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g3_10));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g3_11));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g3_12));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g3_13));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g3_14));

            this.collageAdapter = new CollageItemAdapter(this, this.layoutThumbs);
            this.layoutList.setAdapter(this.collageAdapter);
            this.layoutList.setOnItemClickListener(new CollageLayout3ClickListener(this));
        } else if (NetworkUtil.collageType == 4) {
            // Base type 4: 24 thumbnails, g4_1 to g4_23 followed by g4_28, matching tags
            // Collage_4_1 to Collage_4_24; g4_28 sits at index 23.
            getFragmentManager().beginTransaction().add((int) R.id.iv_frm, new CollageGridFragment2(), "Collage_4_1").commit();
            this.collageType = 4;
            this.layoutThumbs = new ArrayList();
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g4_1));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g4_2));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g4_3));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g4_4));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g4_5));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g4_6));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g4_7));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g4_8));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g4_9));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g4_10));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g4_11));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g4_12));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g4_13));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g4_14));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g4_15));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g4_16));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g4_17));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g4_18));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g4_19));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g4_20));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g4_21));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g4_22));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g4_23));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g4_28));

            this.collageAdapter = new CollageItemAdapter(this, this.layoutThumbs);
            this.layoutList.setAdapter(this.collageAdapter);
            this.layoutList.setOnItemClickListener(new CollageLayout4Listener(this));
        } else if (NetworkUtil.collageType == 5) {
            // Base type 5: 16 thumbnails, matching tags Collage_5_1 to Collage_5_16.
            getFragmentManager().beginTransaction().add((int) R.id.iv_frm, new CollageFragment29(), "Collage_5_1").commit();
            this.collageType = 5;
            this.layoutThumbs = new ArrayList();
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g5_1));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g5_2));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g5_3));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g5_4));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g5_5));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g5_6));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g5_7));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g5_8));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g5_9));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g5_10));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g5_11));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g5_12));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g5_13));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g5_14));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g5_15));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g5_16));

            this.collageAdapter = new CollageItemAdapter(this, this.layoutThumbs);
            this.layoutList.setAdapter(this.collageAdapter);
            this.layoutList.setOnItemClickListener(new CollageLayout5Listener(this));
        } else if (NetworkUtil.collageType == 6) {
            // Base type 6: 18 thumbnails, matching tags Collage_6_1 to Collage_6_18.
            getFragmentManager().beginTransaction().add((int) R.id.iv_frm, new CollageFragment5(), "Collage_6_1").commit();
            this.collageType = 6;
            this.layoutThumbs = new ArrayList();
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g6_1));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g6_2));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g6_3));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g6_4));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g6_5));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g6_6));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g6_7));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g6_8));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g6_9));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g6_10));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g6_11));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g6_12));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g6_13));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g6_14));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g6_15));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g6_16));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g6_17));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g6_18));

            this.collageAdapter = new CollageItemAdapter(this, this.layoutThumbs);
            this.layoutList.setAdapter(this.collageAdapter);
            this.layoutList.setOnItemClickListener(new CollageLayout6Listener(this));
        }
        else if (NetworkUtil.collageType == 7) {
            // Base type 7: eight thumbnails, matching tags Collage_7_1 to Collage_7_8.
            getFragmentManager().beginTransaction().add((int) R.id.iv_frm, new CollageFragment47(), "Collage_7_1").commit();
            this.collageType = 7;
            this.layoutThumbs = new ArrayList();
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g7_1));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g7_2));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g7_3));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g7_4));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g7_5));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g7_6));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g7_7));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g7_8));

            this.collageAdapter = new CollageItemAdapter(this, this.layoutThumbs);
            this.layoutList.setAdapter(this.collageAdapter);
            this.layoutList.setOnItemClickListener(new CollageLayout7Listener(this));
        }
        else if (NetworkUtil.collageType == 8) {
            // Base type 8: eight thumbnails, matching tags Collage_8_1 to Collage_8_8.
            getFragmentManager().beginTransaction().add((int) R.id.iv_frm, new CollageFragment6(), "Collage_8_1").commit();
            this.collageType = 8;
            this.layoutThumbs = new ArrayList();
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g8_1));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g8_2));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g8_3));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g8_4));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g8_5));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g8_6));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g8_7));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g8_8));

            this.collageAdapter = new CollageItemAdapter(this, this.layoutThumbs);
            this.layoutList.setAdapter(this.collageAdapter);
            this.layoutList.setOnItemClickListener(new CollageLayout8Listener(this));
        }else if (NetworkUtil.collageType == 9) {
            // Base type 9: eight thumbnails, matching tags Collage_9_1 to Collage_9_8.
            getFragmentManager().beginTransaction().add((int) R.id.iv_frm, new CollageLayout9Fragment(), "Collage_9_1").commit();
            this.collageType = 9;
            this.layoutThumbs = new ArrayList();
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g9_1));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g9_2));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g9_3));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g9_4));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g9_5));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g9_6));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g9_7));
            this.layoutThumbs.add(Integer.valueOf((int) R.drawable.g9_8));

            this.collageAdapter = new CollageItemAdapter(this, this.layoutThumbs);
            this.layoutList.setAdapter(this.collageAdapter);
            this.layoutList.setOnItemClickListener(new CollageLayout9Listener(this));
        }
        // The background list is the same for every collageType, and it is filled even when no
        // layout branch ran.
        this.backgroundDrawables = new ArrayList();
        this.backgroundDrawables.add(Integer.valueOf((int) R.drawable.bg1));
        this.backgroundDrawables.add(Integer.valueOf((int) R.drawable.bg2));
        this.backgroundDrawables.add(Integer.valueOf((int) R.drawable.bg3));
        this.backgroundDrawables.add(Integer.valueOf((int) R.drawable.bg4));
        this.backgroundDrawables.add(Integer.valueOf((int) R.drawable.bg5));
        this.backgroundDrawables.add(Integer.valueOf((int) R.drawable.bg6));
        this.backgroundDrawables.add(Integer.valueOf((int) R.drawable.bg7));
        this.backgroundDrawables.add(Integer.valueOf((int) R.drawable.bg8));
        this.backgroundDrawables.add(Integer.valueOf((int) R.drawable.bg9));
        this.backgroundDrawables.add(Integer.valueOf((int) R.drawable.bg10));
        this.backgroundDrawables.add(Integer.valueOf((int) R.drawable.bg11));
        this.backgroundDrawables.add(Integer.valueOf((int) R.drawable.bg12));
        this.backgroundDrawables.add(Integer.valueOf((int) R.drawable.bg13));
        this.backgroundDrawables.add(Integer.valueOf((int) R.drawable.bg14));
        this.backgroundDrawables.add(Integer.valueOf((int) R.drawable.bg15));
        // Each call takes a thumb_g drawable and a gr drawable, so one strip index carries both.
        // The first call uses none_frame and trans, the same pair that opens the frame list.
        this.gradientItems = new ArrayList();
        ImageUtils.addPair((int) R.drawable.none_frame, (int) R.drawable.trans, this.gradientItems);
        ImageUtils.addPair((int) R.drawable.thumb_g1, (int) R.drawable.gr1, this.gradientItems);
        ImageUtils.addPair((int) R.drawable.thumb_g2, (int) R.drawable.gr2, this.gradientItems);
        ImageUtils.addPair((int) R.drawable.thumb_g3, (int) R.drawable.gr3, this.gradientItems);
        ImageUtils.addPair((int) R.drawable.thumb_g4, (int) R.drawable.gr4, this.gradientItems);
        ImageUtils.addPair((int) R.drawable.thumb_g5, (int) R.drawable.gr5, this.gradientItems);
        ImageUtils.addPair((int) R.drawable.thumb_g6, (int) R.drawable.gr6, this.gradientItems);
        ImageUtils.addPair((int) R.drawable.thumb_g7, (int) R.drawable.gr7, this.gradientItems);
        ImageUtils.addPair((int) R.drawable.thumb_g8, (int) R.drawable.gr8, this.gradientItems);
        ImageUtils.addPair((int) R.drawable.thumb_g9, (int) R.drawable.gr9, this.gradientItems);
        ImageUtils.addPair((int) R.drawable.thumb_g10, (int) R.drawable.gr10, this.gradientItems);
        ImageUtils.addPair((int) R.drawable.thumb_g11, (int) R.drawable.gr11, this.gradientItems);
        ImageUtils.addPair((int) R.drawable.thumb_g12, (int) R.drawable.gr12, this.gradientItems);
        ImageUtils.addPair((int) R.drawable.thumb_g13, (int) R.drawable.gr13, this.gradientItems);
        ImageUtils.addPair((int) R.drawable.thumb_g14, (int) R.drawable.gr14, this.gradientItems);
        ImageUtils.addPair((int) R.drawable.thumb_g15, (int) R.drawable.gr15, this.gradientItems);
        ImageUtils.addPair((int) R.drawable.thumb_g16, (int) R.drawable.gr16, this.gradientItems);
        ImageUtils.addPair((int) R.drawable.thumb_g17, (int) R.drawable.gr17, this.gradientItems);
        ImageUtils.addPair((int) R.drawable.thumb_g18, (int) R.drawable.gr18, this.gradientItems);
        ImageUtils.addPair((int) R.drawable.thumb_g19, (int) R.drawable.gr19, this.gradientItems);

        // The last pair is built with the IntPair constructor directly rather than through
        // ImageUtils.addPair.
        this.gradientItems.add(new IntPair((int) R.drawable.thumb_g20, (int) R.drawable.gr20));


        // Strip indexes follow the order of these calls: index 0 is none_frame, index 5 is the
        // frame_thumb_6 pair, and index 9 is the frame_thumb_10 pair.
        this.frameItems = new ArrayList();
        ImageUtils.addPair((int) R.drawable.none_frame, (int) R.drawable.trans, this.frameItems);
        ImageUtils.addPair((int) R.drawable.frame_thumb_1, (int) R.drawable.frame1, this.frameItems);
        ImageUtils.addPair((int) R.drawable.frame_thumb_2, (int) R.drawable.frame2, this.frameItems);
        ImageUtils.addPair((int) R.drawable.frame_thumb_3, (int) R.drawable.frame3, this.frameItems);
        ImageUtils.addPair((int) R.drawable.frame_thumb_4, (int) R.drawable.frame4, this.frameItems);
        ImageUtils.addPair((int) R.drawable.frame_thumb_6, (int) R.drawable.frame6, this.frameItems);
        ImageUtils.addPair((int) R.drawable.frame_thumb_7, (int) R.drawable.frame7, this.frameItems);
        ImageUtils.addPair((int) R.drawable.frame_thumb_8, (int) R.drawable.frame8, this.frameItems);
        ImageUtils.addPair((int) R.drawable.frame_thumb_9, (int) R.drawable.frame9, this.frameItems);
        ImageUtils.addPair((int) R.drawable.frame_thumb_10, (int) R.drawable.frame10, this.frameItems);

    }

    /** Removes the shown layout's fragment, not only its views, so that none piles up in the frame. */
    public void removeShownLayout() {
        // executePendingTransactions first runs any queued commit, such as the add from onCreate.
        // Without it, a fragment that was added but not yet attached would not be found, and the
        // removal would miss it.
        getFragmentManager().executePendingTransactions();
        // Looked up by the container id iv_frm, not by tag, so the fragment is found whatever
        // collageType it belongs to.
        Fragment current = getFragmentManager().findFragmentById(R.id.iv_frm);
        // An empty container, for example when no onCreate branch ran, leaves nothing to remove.
        if (current != null) {
            // The removal is queued, not run at once. A transaction committed after it also runs
            // after it, so a layout added next appears only once the old one is gone.
            getFragmentManager().beginTransaction().remove(current).commit();
        }
    }

    /**
     * Renders, trims, names and writes the image on the calling thread, then starts the media scan
     * and the ad poll. The pixel scan in trimBitmap and the JPEG write both finish before this
     * method returns.
     */
    public final void saveCollage() {
        View view = this.mainFrame;
        // Sized to mainFrame's current width and height. A view not yet laid out has size 0, and
        // createBitmap then throws IllegalArgumentException before anything is written.
        final Bitmap sketch = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // A new bitmap starts fully transparent, and draw() paints mainFrame and all its children,
        // sticker views included, over it. Areas that nothing paints keep alpha 0, which
        // trimBitmap then crops away.
        view.draw(new Canvas(sketch));
        // trimBitmap returns null when no pixel has any alpha, so collageBitmap and bitmap can be
        // null here; compress then throws inside the try block and the save fails as a write does.
        collageBitmap = trimBitmap(sketch);
        // bitmap refers to the same object as collageBitmap.
        Bitmap bitmap = collageBitmap;
        // The public Pictures directory; ImageUtils.buildPath combines it with "/Auto Blur" to
        // give the output folder.
        String pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File file = new File(ImageUtils.buildPath(pictures, "/Auto Blur"));
        // The result of mkdirs is not checked. If the folder cannot be created, opening the stream
        // below throws and the catch reports the failure.
        file.mkdirs();
        // The file name starts from a random number in 0..9999 and counts up past names that
        // are already taken, so an existing file is not overwritten.
        int n = new Random().nextInt(10000);
        // For example, n = 42 tries Image-42.jpg first; if that file exists it tries Image-43.jpg,
        // and so on, so a name can go past 9999 while the loop counts up.
        String str = "Image-" + n + ".jpg";
        File file2 = new File(file, str);
        while (file2.exists()) {
            n++;
            file2 = new File(file, "Image-" + n + ".jpg");
        }
        // Set before the file is written; a failed write clears it in the catch block below.
        savedImagePath = file2.getPath();
        // The loop has already found a name with no file behind it, so this delete runs only if
        // such a file appears in between.
        if (file2.exists()) {
            file2.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file2);
            // JPEG at quality 90 out of 100. JPEG stores no alpha channel, so transparent pixels
            // left inside the crop lose their transparency in the file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            // The save screen does not open for a file that was not written.
            collageBitmap = null;
            savedImagePath = null;
            // Toast.makeText needs a thread with a Looper, as the main thread has.
            Toast.makeText(this, "Could not save image", Toast.LENGTH_SHORT).show();
            return;
        } 
        // Asks the media scanner to index the new file so it appears in the gallery.
        MediaScannerConnection.scanFile(this, new String[]{file2.toString()}, null, new MediaScanListener(this));
        // The same ad handoff as on back; the file is already written before the ad appears.
        Google_Intertitial.showAd(this);
        // polls until the interstitial is closed (or none was shown), then opens the save screen
        final Timer timer = new Timer();
        // Runs every 3 ms on the Timer thread. The branch that cancels the timer starts
        // SaveImageActivity, so the activity opens once per call of saveCollage.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // An ad is open: nothing happens until isAdClosed becomes true.
                if (Google_Intertitial.isAdShowing) {
                    if (Google_Intertitial.isAdClosed) {
                        // The flags are cleared so that the next poll starts from false.
                        Google_Intertitial.isAdClosed = false;
                        Google_Intertitial.isAdShowing = false;
                        timer.cancel();
                        // The intent carries no extras. This save's results stay in the static
                        // fields collageBitmap and savedImagePath.
                        Intent intent = new Intent(CollageEditingActivity.this, SaveImageActivity.class);
                        startActivity(intent);
                    }
                } else {
                    // No ad is open at the check: the flags are cleared and SaveImageActivity
                    // opens at once.
                    Google_Intertitial.isAdClosed = false;
                    Google_Intertitial.isAdShowing = false;
                    timer.cancel();
                    Intent intent = new Intent(CollageEditingActivity.this, SaveImageActivity.class);
                    startActivity(intent);
                }
            }
        }, 0, 3);
    }

    /**
     * Opens a flower-wheel color picker that starts from R.color.white. Only the OK button applies
     * a color, through the same collageType dispatch the background and gradient strips use.
     */
    public final void showColorPickerDialog() {
        ColorPickerDialogBuilder.with(this)
                .setTitle("Choose color")
                .initialColor(getResources().getColor(R.color.white))
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    // Changes while dragging are ignored; the layout changes only when OK is
                    // tapped.
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    // selectedColor is the wheel's color at the moment OK is tapped; allColors is
                    // not read.
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // Every branch passes 0 as the first (image) argument and the picked color
                        // as the second. collageType must match the fragment now shown under that
                        // tag; a missing tag makes the cast call throw on null. An unlisted
                        // collageType does nothing.
                        colorValue = selectedColor;
                        // Codes are grouped by base type. For example, collageType 70 reaches
                        // Collage_6_11 and 611 reaches Collage_6_12; the same code-to-tag pairs
                        // appear in setupGradientList and setupBackgroundList.
                        if (collageType == 1) {
                            ((SingleCollageFragment) getFragmentManager().findFragmentByTag("Collage_1_1")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 11) {
                            ((CollageSingleFragment3) getFragmentManager().findFragmentByTag("Collage_1_2")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 12) {
                            ((CollageOneImageFragment) getFragmentManager().findFragmentByTag("Collage_1_3")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 13) {
                            ((CollageSingleFragment4) getFragmentManager().findFragmentByTag("Collage_1_4")).setPlaceholder(0, colorValue);
                        } else if (collageType == 14) {
                            ((CollageOneFragment4) getFragmentManager().findFragmentByTag("Collage_1_5")).setBackground(0, colorValue);
                        } else if (collageType == 15) {
                            ((SingleCollageFragment4) getFragmentManager().findFragmentByTag("Collage_1_6")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 16) {
                            ((SingleCollageFragment5) getFragmentManager().findFragmentByTag("Collage_1_7")).setBackdrop(0, colorValue);
                        } else if (collageType == 17) {
                            ((CollageSingleFragment5) getFragmentManager().findFragmentByTag("Collage_1_8")).setBackground(0, colorValue);
                        } else if (collageType == 18) {
                            ((CollageOneFragment5) getFragmentManager().findFragmentByTag("Collage_1_9")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 19) {
                            ((CollageOneFragment) getFragmentManager().findFragmentByTag("Collage_1_10")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 20) {
                            ((CollageOneFragment2) getFragmentManager().findFragmentByTag("Collage_1_11")).setBackground(0, colorValue);
                        } else if (collageType == 111) {
                            ((SingleImageFragment) getFragmentManager().findFragmentByTag("Collage_1_12")).setBackgroundImageAndColor(0, colorValue);
                        } else if (collageType == 112) {
                            ((CollageFragment132) getFragmentManager().findFragmentByTag("Collage_1_13")).setBackgroundStyle(0, colorValue);
                        } else if (collageType == 113) {
                            ((CollageFragment14) getFragmentManager().findFragmentByTag("Collage_1_14")).setBackgroundStyle(0, colorValue);
                        } else if (collageType == 114) {
                            ((SingleCollageFragment2) getFragmentManager().findFragmentByTag("Collage_1_15")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 115) {
                            ((SingleCollageFragment3) getFragmentManager().findFragmentByTag("Collage_1_16")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 116) {
                            ((CollageSingleFragment) getFragmentManager().findFragmentByTag("Collage_1_17")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 117) {
                            ((CollageOneFragment3) getFragmentManager().findFragmentByTag("Collage_1_18")).setBackgroundStyle(0, colorValue);
                        } else if (collageType == 118) {
                            ((CollageSingleFragment2) getFragmentManager().findFragmentByTag("Collage_1_19")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 2) {
                            ((CollageTwoFragment) getFragmentManager().findFragmentByTag("Collage_2_1")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 21) {
                            ((Collage2Fragment) getFragmentManager().findFragmentByTag("Collage_2_2")).applyBackground(0, colorValue);
                        } else if (collageType == 22) {
                            ((Collage2Fragment2) getFragmentManager().findFragmentByTag("Collage_2_3")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 23) {
                            ((CollageTwoImageFragment) getFragmentManager().findFragmentByTag("Collage_2_4")).setBackgroundImageAndColor(0, colorValue);
                        } else if (collageType == 24) {
                            ((TwoImageCollageFragment) getFragmentManager().findFragmentByTag("Collage_2_5")).setBackgroundStyle(0, colorValue);
                        } else if (collageType == 25) {
                            ((CollageTwoFragment2) getFragmentManager().findFragmentByTag("Collage_2_6")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 3) {
                            ((ThreeImageCollageFragment) getFragmentManager().findFragmentByTag("Collage_3_1")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 31) {
                            ((CollageThreeImageFragment) getFragmentManager().findFragmentByTag("Collage_3_2")).setBackgroundStyle(0, colorValue);
                        } else if (collageType == 32) {
                            ((TripleCollageFragment2) getFragmentManager().findFragmentByTag("Collage_3_3")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 33) {
                            ((TripleCollageFragment3) getFragmentManager().findFragmentByTag("Collage_3_4")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 34) {
                            ((CollageTripleFragment) getFragmentManager().findFragmentByTag("Collage_3_5")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 35) {
                            ((CollageThreeFragment3) getFragmentManager().findFragmentByTag("Collage_3_6")).setBackgroundStyle(0, colorValue);
                        } else if (collageType == 36) {
                            ((CollageTripleFragment2) getFragmentManager().findFragmentByTag("Collage_3_7")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 37) {
                            ((CollageTripleFragment3) getFragmentManager().findFragmentByTag("Collage_3_8")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 38) {
                            ((CollageThreeImageFragment2) getFragmentManager().findFragmentByTag("Collage_3_9")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 39) {
                            ((CollageFragment) getFragmentManager().findFragmentByTag("Collage_3_10")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 40) {
                            ((TripleCollageFragment) getFragmentManager().findFragmentByTag("Collage_3_11")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 311) {
                            ((CollageThreeFragment) getFragmentManager().findFragmentByTag("Collage_3_12")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 312) {
                            ((CollageThreeFragment2) getFragmentManager().findFragmentByTag("Collage_3_13")).setBackground(0, colorValue);
                        } else if (collageType == 313) {
                            ((TripleImageFragment) getFragmentManager().findFragmentByTag("Collage_3_14")).setBackgroundImageAndColor(0, colorValue);
                        } else if (collageType == 4) {
                            ((CollageGridFragment2) getFragmentManager().findFragmentByTag("Collage_4_1")).setPlaceholder(0, colorValue);
                        } else if (collageType == 41) {
                            ((CollageFourFragment4) getFragmentManager().findFragmentByTag("Collage_4_2")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 42) {
                            ((CollageFragment12) getFragmentManager().findFragmentByTag("Collage_4_3")).setBackdrop(0, colorValue);
                        } else if (collageType == 43) {
                            ((Collage44Fragment) getFragmentManager().findFragmentByTag("Collage_4_4")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 44) {
                            ((CollageFragment17) getFragmentManager().findFragmentByTag("Collage_4_5")).setBackdrop(0, colorValue);
                        } else if (collageType == 45) {
                            ((CollageFragment20) getFragmentManager().findFragmentByTag("Collage_4_6")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 46) {
                            ((CollageFragment23) getFragmentManager().findFragmentByTag("Collage_4_7")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 47) {
                            ((CollageGridFragment) getFragmentManager().findFragmentByTag("Collage_4_8")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 48) {
                            ((FourImageCollageFragment) getFragmentManager().findFragmentByTag("Collage_4_9")).setBackgroundImageAndColor(0, colorValue);
                        } else if (collageType == 49) {
                            ((CollageFourFragment2) getFragmentManager().findFragmentByTag("Collage_4_10")).setBackground(0, colorValue);
                        } else if (collageType == 50) {
                            ((QuadCollageFragment) getFragmentManager().findFragmentByTag("Collage_4_11")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 411) {
                            ((MultiCollageFragment) getFragmentManager().findFragmentByTag("Collage_4_12")).setBackdrop(0, colorValue);
                        } else if (collageType == 412) {
                            ((CollageQuadFragment) getFragmentManager().findFragmentByTag("Collage_4_13")).setBackground(0, colorValue);
                        } else if (collageType == 413) {
                            ((CollageFragment43) getFragmentManager().findFragmentByTag("Collage_4_14")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 414) {
                            ((CollageFourFragment3) getFragmentManager().findFragmentByTag("Collage_4_15")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 415) {
                            ((Collage4Fragment) getFragmentManager().findFragmentByTag("Collage_4_16")).applyBackground(0, colorValue);
                        } else if (collageType == 416) {
                            ((Collage4Fragment2) getFragmentManager().findFragmentByTag("Collage_4_17")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 417) {
                            ((CollageFourImageFragment) getFragmentManager().findFragmentByTag("Collage_4_18")).setBackgroundImageAndColor(0, colorValue);
                        } else if (collageType == 418) {
                            ((FourImageCollageFragment2) getFragmentManager().findFragmentByTag("Collage_4_19")).setBackgroundStyle(0, colorValue);
                        } else if (collageType == 419) {
                            ((FourImageCollageFragment3) getFragmentManager().findFragmentByTag("Collage_4_20")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 420) {
                            ((CollageFragment2) getFragmentManager().findFragmentByTag("Collage_4_21")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 421) {
                            ((CollageImageFragment) getFragmentManager().findFragmentByTag("Collage_4_22")).setBackdrop(0, colorValue);
                        } else if (collageType == 422) {
                            ((CollageFragment7) getFragmentManager().findFragmentByTag("Collage_4_23")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 423) {
                            ((CollageFourFragment) getFragmentManager().findFragmentByTag("Collage_4_24")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 5) {
                            ((CollageFragment29) getFragmentManager().findFragmentByTag("Collage_5_1")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 51) {
                            ((CollageFragment46) getFragmentManager().findFragmentByTag("Collage_5_2")).setBackgroundImageAndColor(0, colorValue);
                        } else if (collageType == 52) {
                            ((CollageFragment48) getFragmentManager().findFragmentByTag("Collage_5_3")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 53) {
                            ((CollageFragment50) getFragmentManager().findFragmentByTag("Collage_5_4")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 54) {
                            ((CollageFragment51) getFragmentManager().findFragmentByTag("Collage_5_5")).setBackgroundImageAndColor(0, colorValue);
                        } else if (collageType == 55) {
                            ((CollageFragment52) getFragmentManager().findFragmentByTag("Collage_5_6")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 56) {
                            ((CollageFragment54) getFragmentManager().findFragmentByTag("Collage_5_7")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 57) {
                            ((CollageFragment56) getFragmentManager().findFragmentByTag("Collage_5_8")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 58) {
                            ((CollageFragment3) getFragmentManager().findFragmentByTag("Collage_5_9")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 59) {
                            ((CollageLayoutFragment) getFragmentManager().findFragmentByTag("Collage_5_10")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 60) {
                            ((CollageFragment33) getFragmentManager().findFragmentByTag("Collage_5_11")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 511) {
                            ((CollageFragment35) getFragmentManager().findFragmentByTag("Collage_5_12")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 512) {
                            ((CollageFragment37) getFragmentManager().findFragmentByTag("Collage_5_13")).setBackgroundImageAndColor(0, colorValue);
                        } else if (collageType == 513) {
                            ((CollageFragment40) getFragmentManager().findFragmentByTag("Collage_5_14")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 514) {
                            ((CollageFragment42) getFragmentManager().findFragmentByTag("Collage_5_15")).setBackgroundImageAndColor(0, colorValue);
                        } else if (collageType == 515) {
                            ((CollageFragment44) getFragmentManager().findFragmentByTag("Collage_5_16")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 6) {
                            ((CollageFragment5) getFragmentManager().findFragmentByTag("Collage_6_1")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 61) {
                            ((CollageFragment30) getFragmentManager().findFragmentByTag("Collage_6_2")).setBackgroundImageAndColor(0, colorValue);
                        } else if (collageType == 62) {
                            ((CollageLayoutFragment2) getFragmentManager().findFragmentByTag("Collage_6_3")).setBackgroundImageAndColor(0, colorValue);
                        } else if (collageType == 63) {
                            ((CollageFragment34) getFragmentManager().findFragmentByTag("Collage_6_4")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 64) {
                            ((CollageFragment36) getFragmentManager().findFragmentByTag("Collage_6_5")).setBackgroundImageAndColor(0, colorValue);
                        } else if (collageType == 65) {
                            ((CollageFragment38) getFragmentManager().findFragmentByTag("Collage_6_6")).setBackgroundImageAndColor(0, colorValue);
                        } else if (collageType == 66) {
                            ((CollageFragment41) getFragmentManager().findFragmentByTag("Collage_6_7")).setBackgroundImageAndColor(0, colorValue);
                        } else if (collageType == 67) {
                            ((CollageSixFragment2) getFragmentManager().findFragmentByTag("Collage_6_8")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 68) {
                            ((CollageFragment45) getFragmentManager().findFragmentByTag("Collage_6_9")).setBackdrop(0, colorValue);
                        } else if (collageType == 69) {
                            ((CollageFragment8) getFragmentManager().findFragmentByTag("Collage_6_10")).setImageAndBackground(0, colorValue);
                        } else if (collageType == 70) {
                            ((CollageFragment10) getFragmentManager().findFragmentByTag("Collage_6_11")).setBackgroundImageAndColor(0, colorValue);
                        } else if (collageType == 611) {
                            ((CollageSixFragment) getFragmentManager().findFragmentByTag("Collage_6_12")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 612) {
                            ((CollageFragment15) getFragmentManager().findFragmentByTag("Collage_6_13")).setBackgroundImageAndColor(0, colorValue);
                        } else if (collageType == 613) {
                            ((CollageFragment18) getFragmentManager().findFragmentByTag("Collage_6_14")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 614) {
                            ((CollageFragment21) getFragmentManager().findFragmentByTag("Collage_6_15")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 615) {
                            ((CollageFragment24) getFragmentManager().findFragmentByTag("Collage_6_16")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 616) {
                            ((CollageFragment26) getFragmentManager().findFragmentByTag("Collage_6_17")).setBackgroundStyle(0, colorValue);
                        } else if (collageType == 617) {
                            ((CollageFragment27) getFragmentManager().findFragmentByTag("Collage_6_18")).applyBackground(0, colorValue);
                        } else if (collageType == 7) {
                            ((CollageFragment47) getFragmentManager().findFragmentByTag("Collage_7_1")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 71) {
                            ((CollageFragment49) getFragmentManager().findFragmentByTag("Collage_7_2")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 72) {
                            ((CollageImageFragment2) getFragmentManager().findFragmentByTag("Collage_7_3")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 73) {
                            ((CollageGridFragment3) getFragmentManager().findFragmentByTag("Collage_7_4")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 74) {
                            ((CollageFragment53) getFragmentManager().findFragmentByTag("Collage_7_5")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 75) {
                            ((CollageFragment55) getFragmentManager().findFragmentByTag("Collage_7_6")).setBackdrop(0, colorValue);
                        } else if (collageType == 76) {
                            ((CollageFragment57) getFragmentManager().findFragmentByTag("Collage_7_7")).setImageAndBackground(0, colorValue);
                        } else if (collageType == 77) {
                            ((CollageFragment4) getFragmentManager().findFragmentByTag("Collage_7_8")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 8) {
                            ((CollageFragment6) getFragmentManager().findFragmentByTag("Collage_8_1")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 81) {
                            ((CollageFragment9) getFragmentManager().findFragmentByTag("Collage_8_2")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 82) {
                            ((CollageFragment11) getFragmentManager().findFragmentByTag("Collage_8_3")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 83) {
                            ((CollageFragment13) getFragmentManager().findFragmentByTag("Collage_8_4")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 84) {
                            ((CollageFragment16) getFragmentManager().findFragmentByTag("Collage_8_5")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 85) {
                            ((CollageFragment19) getFragmentManager().findFragmentByTag("Collage_8_6")).setPlaceholder(0, colorValue);
                        } else if (collageType == 86) {
                            ((CollageFragment22) getFragmentManager().findFragmentByTag("Collage_8_7")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 87) {
                            ((CollageFragment25) getFragmentManager().findFragmentByTag("Collage_8_8")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 9) {
                            ((CollageLayout9Fragment) getFragmentManager().findFragmentByTag("Collage_9_1")).setBackgroundImageAndColor(0, colorValue);
                        } else if (collageType == 91) {
                            ((CollageFragment28) getFragmentManager().findFragmentByTag("Collage_9_2")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 92) {
                            ((CollageFragment31) getFragmentManager().findFragmentByTag("Collage_9_3")).setBackgroundImageAndColor(0, colorValue);
                        } else if (collageType == 93) {
                            ((CollageFragment32) getFragmentManager().findFragmentByTag("Collage_9_4")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 94) {
                            ((CollageFragment92) getFragmentManager().findFragmentByTag("Collage_9_5")).setBackgroundImageAndColor(0, colorValue);
                        } else if (collageType == 95) {
                            ((Collage96Fragment) getFragmentManager().findFragmentByTag("Collage_9_6")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 96) {
                            ((CollageFragment39) getFragmentManager().findFragmentByTag("Collage_9_7")).setBackgroundImage(0, colorValue);
                        } else if (collageType == 97) {
                            ((CollageFragment98) getFragmentManager().findFragmentByTag("Collage_9_8")).setBackgroundImage(0, colorValue);
                        }
                        // Reached only after the dispatch. If a branch throws because its tag is
                        // not found, the dialog is not dismissed here.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    // Cancel runs no code, so colorValue and the fragment keep their current
                    // state.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build()
                .show();
    }

    // crops the bitmap to the bounds of its non-transparent pixels; null if it has none
    public Bitmap trimBitmap(Bitmap sketch) {
        // top and left start past the last row and column, while bottom and right start at -1, so
        // the first visible pixel sets all four bounds. With no visible pixel the bounds stay
        // crossed.
        int top = sketch.getHeight();
        int bottom = -1;
        int left = sketch.getWidth();
        int right = -1;
        // Checks every pixel with getPixel, row by row, so the cost grows with width times height.
        // A 1080 by 1920 render means 2,073,600 calls.
        for (int j = 0; j < sketch.getHeight(); j++) {
            for (int k = 0; k < sketch.getWidth(); k++) {
                // Shifting right by 24 and masking with 255 gives the alpha byte; the mask undoes
                // sign extension, so 0x80FF0000 gives 128. Any alpha above 0 counts, so even a
                // faint pixel widens the box.
                if (((sketch.getPixel(k, j) >> 24) & 255) > 0) {
                    // Each bound only ever moves outward, so after the scan the box encloses every
                    // visible pixel.
                    if (k < left) {
                        left = k;
                    }
                    if (k > right) {
                        right = k;
                    }
                    // Rows are scanned in increasing order, so top is fixed by the first visible
                    // row while bottom keeps following later ones.
                    if (j < top) {
                        top = j;
                    }
                    if (j > bottom) {
                        bottom = j;
                    }
                }
            }
        }
        // Bounds are inclusive, hence the +1. For example, visible pixels only in columns 3 to 7
        // and rows 2 to 4 give a 5 by 3 crop starting at (3, 2).
        return (right < left || bottom < top) ? null : Bitmap.createBitmap(sketch, left, top, (right - left) + 1, (bottom - top) + 1);
    }

    /**
     * Binds the gradient strip. It needs gradientItems already filled by onCreate, and each call
     * replaces the strip's adapter and click listener.
     */
    public final void setupGradientList() {
        // Stored in themeAdapter, which setupFrameList also writes.
        this.themeAdapter = new ThemeAdapter(this, this.gradientItems);
        this.gradientList.setAdapter(this.themeAdapter);
        this.gradientList.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // The pair at the clicked index gives its height as the image. For example, with
                // collageType 23 the value goes to the fragment tagged Collage_2_4.
                selectedPosition = ((IntPair) gradientItems.get(i)).getHeight();
                // This mirrors the color picker's mapping of collageType to tag. Here the image is
                // passed with color 0, so the same collageType-to-tag pairs must be kept in step in
                // all three handlers.
                if (collageType == 1) {
                    ((SingleCollageFragment) getFragmentManager().findFragmentByTag("Collage_1_1")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 11) {
                    ((CollageSingleFragment3) getFragmentManager().findFragmentByTag("Collage_1_2")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 12) {
                    ((CollageOneImageFragment) getFragmentManager().findFragmentByTag("Collage_1_3")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 13) {
                    ((CollageSingleFragment4) getFragmentManager().findFragmentByTag("Collage_1_4")).setPlaceholder(selectedPosition, 0);
                } else if (collageType == 14) {
                    ((CollageOneFragment4) getFragmentManager().findFragmentByTag("Collage_1_5")).setBackground(selectedPosition, 0);
                } else if (collageType == 15) {
                    ((SingleCollageFragment4) getFragmentManager().findFragmentByTag("Collage_1_6")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 16) {
                    ((SingleCollageFragment5) getFragmentManager().findFragmentByTag("Collage_1_7")).setBackdrop(selectedPosition, 0);
                } else if (collageType == 17) {
                    ((CollageSingleFragment5) getFragmentManager().findFragmentByTag("Collage_1_8")).setBackground(selectedPosition, 0);
                } else if (collageType == 18) {
                    ((CollageOneFragment5) getFragmentManager().findFragmentByTag("Collage_1_9")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 19) {
                    ((CollageOneFragment) getFragmentManager().findFragmentByTag("Collage_1_10")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 20) {
                    ((CollageOneFragment2) getFragmentManager().findFragmentByTag("Collage_1_11")).setBackground(selectedPosition, 0);
                } else if (collageType == 111) {
                    ((SingleImageFragment) getFragmentManager().findFragmentByTag("Collage_1_12")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 112) {
                    ((CollageFragment132) getFragmentManager().findFragmentByTag("Collage_1_13")).setBackgroundStyle(selectedPosition, 0);
                } else if (collageType == 113) {
                    ((CollageFragment14) getFragmentManager().findFragmentByTag("Collage_1_14")).setBackgroundStyle(selectedPosition, 0);
                } else if (collageType == 114) {
                    ((SingleCollageFragment2) getFragmentManager().findFragmentByTag("Collage_1_15")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 115) {
                    ((SingleCollageFragment3) getFragmentManager().findFragmentByTag("Collage_1_16")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 116) {
                    ((CollageSingleFragment) getFragmentManager().findFragmentByTag("Collage_1_17")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 117) {
                    ((CollageOneFragment3) getFragmentManager().findFragmentByTag("Collage_1_18")).setBackgroundStyle(selectedPosition, 0);
                } else if (collageType == 118) {
                    ((CollageSingleFragment2) getFragmentManager().findFragmentByTag("Collage_1_19")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 2) {
                    ((CollageTwoFragment) getFragmentManager().findFragmentByTag("Collage_2_1")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 21) {
                    ((Collage2Fragment) getFragmentManager().findFragmentByTag("Collage_2_2")).applyBackground(selectedPosition, 0);
                } else if (collageType == 22) {
                    ((Collage2Fragment2) getFragmentManager().findFragmentByTag("Collage_2_3")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 23) {
                    ((CollageTwoImageFragment) getFragmentManager().findFragmentByTag("Collage_2_4")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 24) {
                    ((TwoImageCollageFragment) getFragmentManager().findFragmentByTag("Collage_2_5")).setBackgroundStyle(selectedPosition, 0);
                } else if (collageType == 25) {
                    ((CollageTwoFragment2) getFragmentManager().findFragmentByTag("Collage_2_6")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 3) {
                    ((ThreeImageCollageFragment) getFragmentManager().findFragmentByTag("Collage_3_1")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 31) {
                    ((CollageThreeImageFragment) getFragmentManager().findFragmentByTag("Collage_3_2")).setBackgroundStyle(selectedPosition, 0);
                } else if (collageType == 32) {
                    ((TripleCollageFragment2) getFragmentManager().findFragmentByTag("Collage_3_3")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 33) {
                    ((TripleCollageFragment3) getFragmentManager().findFragmentByTag("Collage_3_4")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 34) {
                    ((CollageTripleFragment) getFragmentManager().findFragmentByTag("Collage_3_5")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 35) {
                    ((CollageThreeFragment3) getFragmentManager().findFragmentByTag("Collage_3_6")).setBackgroundStyle(selectedPosition, 0);
                } else if (collageType == 36) {
                    ((CollageTripleFragment2) getFragmentManager().findFragmentByTag("Collage_3_7")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 37) {
                    ((CollageTripleFragment3) getFragmentManager().findFragmentByTag("Collage_3_8")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 38) {
                    ((CollageThreeImageFragment2) getFragmentManager().findFragmentByTag("Collage_3_9")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 39) {
                    ((CollageFragment) getFragmentManager().findFragmentByTag("Collage_3_10")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 40) {
                    ((TripleCollageFragment) getFragmentManager().findFragmentByTag("Collage_3_11")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 311) {
                    ((CollageThreeFragment) getFragmentManager().findFragmentByTag("Collage_3_12")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 312) {
                    ((CollageThreeFragment2) getFragmentManager().findFragmentByTag("Collage_3_13")).setBackground(selectedPosition, 0);
                } else if (collageType == 313) {
                    ((TripleImageFragment) getFragmentManager().findFragmentByTag("Collage_3_14")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 4) {
                    ((CollageGridFragment2) getFragmentManager().findFragmentByTag("Collage_4_1")).setPlaceholder(selectedPosition, 0);
                } else if (collageType == 41) {
                    ((CollageFourFragment4) getFragmentManager().findFragmentByTag("Collage_4_2")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 42) {
                    ((CollageFragment12) getFragmentManager().findFragmentByTag("Collage_4_3")).setBackdrop(selectedPosition, 0);
                } else if (collageType == 43) {
                    ((Collage44Fragment) getFragmentManager().findFragmentByTag("Collage_4_4")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 44) {
                    ((CollageFragment17) getFragmentManager().findFragmentByTag("Collage_4_5")).setBackdrop(selectedPosition, 0);
                } else if (collageType == 45) {
                    ((CollageFragment20) getFragmentManager().findFragmentByTag("Collage_4_6")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 46) {
                    ((CollageFragment23) getFragmentManager().findFragmentByTag("Collage_4_7")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 47) {
                    ((CollageGridFragment) getFragmentManager().findFragmentByTag("Collage_4_8")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 48) {
                    ((FourImageCollageFragment) getFragmentManager().findFragmentByTag("Collage_4_9")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 49) {
                    ((CollageFourFragment2) getFragmentManager().findFragmentByTag("Collage_4_10")).setBackground(selectedPosition, 0);
                } else if (collageType == 50) {
                    ((QuadCollageFragment) getFragmentManager().findFragmentByTag("Collage_4_11")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 411) {
                    ((MultiCollageFragment) getFragmentManager().findFragmentByTag("Collage_4_12")).setBackdrop(selectedPosition, 0);
                } else if (collageType == 412) {
                    ((CollageQuadFragment) getFragmentManager().findFragmentByTag("Collage_4_13")).setBackground(selectedPosition, 0);
                } else if (collageType == 413) {
                    ((CollageFragment43) getFragmentManager().findFragmentByTag("Collage_4_14")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 414) {
                    ((CollageFourFragment3) getFragmentManager().findFragmentByTag("Collage_4_15")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 415) {
                    ((Collage4Fragment) getFragmentManager().findFragmentByTag("Collage_4_16")).applyBackground(selectedPosition, 0);
                } else if (collageType == 416) {
                    ((Collage4Fragment2) getFragmentManager().findFragmentByTag("Collage_4_17")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 417) {
                    ((CollageFourImageFragment) getFragmentManager().findFragmentByTag("Collage_4_18")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 418) {
                    ((FourImageCollageFragment2) getFragmentManager().findFragmentByTag("Collage_4_19")).setBackgroundStyle(selectedPosition, 0);
                } else if (collageType == 419) {
                    ((FourImageCollageFragment3) getFragmentManager().findFragmentByTag("Collage_4_20")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 420) {
                    ((CollageFragment2) getFragmentManager().findFragmentByTag("Collage_4_21")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 421) {
                    ((CollageImageFragment) getFragmentManager().findFragmentByTag("Collage_4_22")).setBackdrop(selectedPosition, 0);
                } else if (collageType == 422) {
                    ((CollageFragment7) getFragmentManager().findFragmentByTag("Collage_4_23")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 423) {
                    ((CollageFourFragment) getFragmentManager().findFragmentByTag("Collage_4_24")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 5) {
                    ((CollageFragment29) getFragmentManager().findFragmentByTag("Collage_5_1")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 51) {
                    ((CollageFragment46) getFragmentManager().findFragmentByTag("Collage_5_2")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 52) {
                    ((CollageFragment48) getFragmentManager().findFragmentByTag("Collage_5_3")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 53) {
                    ((CollageFragment50) getFragmentManager().findFragmentByTag("Collage_5_4")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 54) {
                    ((CollageFragment51) getFragmentManager().findFragmentByTag("Collage_5_5")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 55) {
                    ((CollageFragment52) getFragmentManager().findFragmentByTag("Collage_5_6")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 56) {
                    ((CollageFragment54) getFragmentManager().findFragmentByTag("Collage_5_7")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 57) {
                    ((CollageFragment56) getFragmentManager().findFragmentByTag("Collage_5_8")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 58) {
                    ((CollageFragment3) getFragmentManager().findFragmentByTag("Collage_5_9")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 59) {
                    ((CollageLayoutFragment) getFragmentManager().findFragmentByTag("Collage_5_10")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 60) {
                    ((CollageFragment33) getFragmentManager().findFragmentByTag("Collage_5_11")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 511) {
                    ((CollageFragment35) getFragmentManager().findFragmentByTag("Collage_5_12")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 512) {
                    ((CollageFragment37) getFragmentManager().findFragmentByTag("Collage_5_13")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 513) {
                    ((CollageFragment40) getFragmentManager().findFragmentByTag("Collage_5_14")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 514) {
                    ((CollageFragment42) getFragmentManager().findFragmentByTag("Collage_5_15")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 515) {
                    ((CollageFragment44) getFragmentManager().findFragmentByTag("Collage_5_16")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 6) {
                    ((CollageFragment5) getFragmentManager().findFragmentByTag("Collage_6_1")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 61) {
                    ((CollageFragment30) getFragmentManager().findFragmentByTag("Collage_6_2")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 62) {
                    ((CollageLayoutFragment2) getFragmentManager().findFragmentByTag("Collage_6_3")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 63) {
                    ((CollageFragment34) getFragmentManager().findFragmentByTag("Collage_6_4")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 64) {
                    ((CollageFragment36) getFragmentManager().findFragmentByTag("Collage_6_5")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 65) {
                    ((CollageFragment38) getFragmentManager().findFragmentByTag("Collage_6_6")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 66) {
                    ((CollageFragment41) getFragmentManager().findFragmentByTag("Collage_6_7")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 67) {
                    ((CollageSixFragment2) getFragmentManager().findFragmentByTag("Collage_6_8")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 68) {
                    ((CollageFragment45) getFragmentManager().findFragmentByTag("Collage_6_9")).setBackdrop(selectedPosition, 0);
                } else if (collageType == 69) {
                    ((CollageFragment8) getFragmentManager().findFragmentByTag("Collage_6_10")).setImageAndBackground(selectedPosition, 0);
                } else if (collageType == 70) {
                    ((CollageFragment10) getFragmentManager().findFragmentByTag("Collage_6_11")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 611) {
                    ((CollageSixFragment) getFragmentManager().findFragmentByTag("Collage_6_12")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 612) {
                    ((CollageFragment15) getFragmentManager().findFragmentByTag("Collage_6_13")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 613) {
                    ((CollageFragment18) getFragmentManager().findFragmentByTag("Collage_6_14")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 614) {
                    ((CollageFragment21) getFragmentManager().findFragmentByTag("Collage_6_15")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 615) {
                    ((CollageFragment24) getFragmentManager().findFragmentByTag("Collage_6_16")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 616) {
                    ((CollageFragment26) getFragmentManager().findFragmentByTag("Collage_6_17")).setBackgroundStyle(selectedPosition, 0);
                } else if (collageType == 617) {
                    ((CollageFragment27) getFragmentManager().findFragmentByTag("Collage_6_18")).applyBackground(selectedPosition, 0);
                } else if (collageType == 7) {
                    ((CollageFragment47) getFragmentManager().findFragmentByTag("Collage_7_1")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 71) {
                    ((CollageFragment49) getFragmentManager().findFragmentByTag("Collage_7_2")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 72) {
                    ((CollageImageFragment2) getFragmentManager().findFragmentByTag("Collage_7_3")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 73) {
                    ((CollageGridFragment3) getFragmentManager().findFragmentByTag("Collage_7_4")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 74) {
                    ((CollageFragment53) getFragmentManager().findFragmentByTag("Collage_7_5")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 75) {
                    ((CollageFragment55) getFragmentManager().findFragmentByTag("Collage_7_6")).setBackdrop(selectedPosition, 0);
                } else if (collageType == 76) {
                    ((CollageFragment57) getFragmentManager().findFragmentByTag("Collage_7_7")).setImageAndBackground(selectedPosition, 0);
                } else if (collageType == 77) {
                    ((CollageFragment4) getFragmentManager().findFragmentByTag("Collage_7_8")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 8) {
                    ((CollageFragment6) getFragmentManager().findFragmentByTag("Collage_8_1")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 81) {
                    ((CollageFragment9) getFragmentManager().findFragmentByTag("Collage_8_2")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 82) {
                    ((CollageFragment11) getFragmentManager().findFragmentByTag("Collage_8_3")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 83) {
                    ((CollageFragment13) getFragmentManager().findFragmentByTag("Collage_8_4")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 84) {
                    ((CollageFragment16) getFragmentManager().findFragmentByTag("Collage_8_5")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 85) {
                    ((CollageFragment19) getFragmentManager().findFragmentByTag("Collage_8_6")).setPlaceholder(selectedPosition, 0);
                } else if (collageType == 86) {
                    ((CollageFragment22) getFragmentManager().findFragmentByTag("Collage_8_7")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 87) {
                    ((CollageFragment25) getFragmentManager().findFragmentByTag("Collage_8_8")).setBackgroundImage(selectedPosition, 0);
                }else if (collageType == 9) {
                    ((CollageLayout9Fragment) getFragmentManager().findFragmentByTag("Collage_9_1")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 91) {
                    ((CollageFragment28) getFragmentManager().findFragmentByTag("Collage_9_2")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 92) {
                    ((CollageFragment31) getFragmentManager().findFragmentByTag("Collage_9_3")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 93) {
                    ((CollageFragment32) getFragmentManager().findFragmentByTag("Collage_9_4")).setBackgroundImage(selectedPosition,0);
                } else if (collageType == 94) {
                    ((CollageFragment92) getFragmentManager().findFragmentByTag("Collage_9_5")).setBackgroundImageAndColor(selectedPosition,0);
                } else if (collageType == 95) {
                    ((Collage96Fragment) getFragmentManager().findFragmentByTag("Collage_9_6")).setBackgroundImage(selectedPosition,0);
                } else if (collageType == 96) {
                    ((CollageFragment39) getFragmentManager().findFragmentByTag("Collage_9_7")).setBackgroundImage(selectedPosition,0);
                } else if (collageType == 97) {
                    ((CollageFragment98) getFragmentManager().findFragmentByTag("Collage_9_8")).setBackgroundImage(selectedPosition,0);
                }
            }
        });

    }

    /**
     * Binds the background strip. Unlike themeAdapter, the BackgroundAdapter stays a local
     * variable, and each call replaces the strip's adapter and click listener.
     */
    public final void setupBackgroundList() {
        BackgroundAdapter adapter = new BackgroundAdapter(this, this.backgroundDrawables);
        this.bgList.setAdapter(adapter);
        this.bgList.setOnItemClickListener(new OnItemClickListener() {
            // i indexes backgroundDrawables directly; for example, i = 0 sends bg1's id.
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // The drawable id from backgroundDrawables is passed as the image with color 0.
                // The tag lookup follows the same collageType mapping as the gradient handler.
                selectedPosition = ((Integer) backgroundDrawables.get(i)).intValue();
                // The chain follows the code grouping: the base types 1 to 9, then type*10+1
                // upward, then type*100+11 upward. For example, 415 reaches Collage_4_16 and 97
                // reaches Collage_9_8.
                if (collageType == 1) {
                    ((SingleCollageFragment) getFragmentManager().findFragmentByTag("Collage_1_1")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 11) {
                    ((CollageSingleFragment3) getFragmentManager().findFragmentByTag("Collage_1_2")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 12) {
                    ((CollageOneImageFragment) getFragmentManager().findFragmentByTag("Collage_1_3")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 13) {
                    ((CollageSingleFragment4) getFragmentManager().findFragmentByTag("Collage_1_4")).setPlaceholder(selectedPosition, 0);
                } else if (collageType == 14) {
                    ((CollageOneFragment4) getFragmentManager().findFragmentByTag("Collage_1_5")).setBackground(selectedPosition, 0);
                } else if (collageType == 15) {
                    ((SingleCollageFragment4) getFragmentManager().findFragmentByTag("Collage_1_6")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 16) {
                    ((SingleCollageFragment5) getFragmentManager().findFragmentByTag("Collage_1_7")).setBackdrop(selectedPosition, 0);
                } else if (collageType == 17) {
                    ((CollageSingleFragment5) getFragmentManager().findFragmentByTag("Collage_1_8")).setBackground(selectedPosition, 0);
                } else if (collageType == 18) {
                    ((CollageOneFragment5) getFragmentManager().findFragmentByTag("Collage_1_9")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 19) {
                    ((CollageOneFragment) getFragmentManager().findFragmentByTag("Collage_1_10")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 20) {
                    ((CollageOneFragment2) getFragmentManager().findFragmentByTag("Collage_1_11")).setBackground(selectedPosition, 0);
                } else if (collageType == 111) {
                    ((SingleImageFragment) getFragmentManager().findFragmentByTag("Collage_1_12")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 112) {
                    ((CollageFragment132) getFragmentManager().findFragmentByTag("Collage_1_13")).setBackgroundStyle(selectedPosition, 0);
                } else if (collageType == 113) {
                    ((CollageFragment14) getFragmentManager().findFragmentByTag("Collage_1_14")).setBackgroundStyle(selectedPosition, 0);
                } else if (collageType == 114) {
                    ((SingleCollageFragment2) getFragmentManager().findFragmentByTag("Collage_1_15")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 115) {
                    ((SingleCollageFragment3) getFragmentManager().findFragmentByTag("Collage_1_16")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 116) {
                    ((CollageSingleFragment) getFragmentManager().findFragmentByTag("Collage_1_17")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 117) {
                    ((CollageOneFragment3) getFragmentManager().findFragmentByTag("Collage_1_18")).setBackgroundStyle(selectedPosition, 0);
                } else if (collageType == 118) {
                    ((CollageSingleFragment2) getFragmentManager().findFragmentByTag("Collage_1_19")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 2) {
                    ((CollageTwoFragment) getFragmentManager().findFragmentByTag("Collage_2_1")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 21) {
                    ((Collage2Fragment) getFragmentManager().findFragmentByTag("Collage_2_2")).applyBackground(selectedPosition, 0);
                } else if (collageType == 22) {
                    ((Collage2Fragment2) getFragmentManager().findFragmentByTag("Collage_2_3")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 23) {
                    ((CollageTwoImageFragment) getFragmentManager().findFragmentByTag("Collage_2_4")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 24) {
                    ((TwoImageCollageFragment) getFragmentManager().findFragmentByTag("Collage_2_5")).setBackgroundStyle(selectedPosition, 0);
                } else if (collageType == 25) {
                    ((CollageTwoFragment2) getFragmentManager().findFragmentByTag("Collage_2_6")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 3) {
                    ((ThreeImageCollageFragment) getFragmentManager().findFragmentByTag("Collage_3_1")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 31) {
                    ((CollageThreeImageFragment) getFragmentManager().findFragmentByTag("Collage_3_2")).setBackgroundStyle(selectedPosition, 0);
                } else if (collageType == 32) {
                    ((TripleCollageFragment2) getFragmentManager().findFragmentByTag("Collage_3_3")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 33) {
                    ((TripleCollageFragment3) getFragmentManager().findFragmentByTag("Collage_3_4")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 34) {
                    ((CollageTripleFragment) getFragmentManager().findFragmentByTag("Collage_3_5")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 35) {
                    ((CollageThreeFragment3) getFragmentManager().findFragmentByTag("Collage_3_6")).setBackgroundStyle(selectedPosition, 0);
                } else if (collageType == 36) {
                    ((CollageTripleFragment2) getFragmentManager().findFragmentByTag("Collage_3_7")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 37) {
                    ((CollageTripleFragment3) getFragmentManager().findFragmentByTag("Collage_3_8")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 38) {
                    ((CollageThreeImageFragment2) getFragmentManager().findFragmentByTag("Collage_3_9")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 39) {
                    ((CollageFragment) getFragmentManager().findFragmentByTag("Collage_3_10")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 40) {
                    ((TripleCollageFragment) getFragmentManager().findFragmentByTag("Collage_3_11")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 311) {
                    ((CollageThreeFragment) getFragmentManager().findFragmentByTag("Collage_3_12")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 312) {
                    ((CollageThreeFragment2) getFragmentManager().findFragmentByTag("Collage_3_13")).setBackground(selectedPosition, 0);
                } else if (collageType == 313) {
                    ((TripleImageFragment) getFragmentManager().findFragmentByTag("Collage_3_14")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 4) {
                    ((CollageGridFragment2) getFragmentManager().findFragmentByTag("Collage_4_1")).setPlaceholder(selectedPosition, 0);
                } else if (collageType == 41) {
                    ((CollageFourFragment4) getFragmentManager().findFragmentByTag("Collage_4_2")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 42) {
                    ((CollageFragment12) getFragmentManager().findFragmentByTag("Collage_4_3")).setBackdrop(selectedPosition, 0);
                } else if (collageType == 43) {
                    ((Collage44Fragment) getFragmentManager().findFragmentByTag("Collage_4_4")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 44) {
                    ((CollageFragment17) getFragmentManager().findFragmentByTag("Collage_4_5")).setBackdrop(selectedPosition, 0);
                } else if (collageType == 45) {
                    ((CollageFragment20) getFragmentManager().findFragmentByTag("Collage_4_6")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 46) {
                    ((CollageFragment23) getFragmentManager().findFragmentByTag("Collage_4_7")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 47) {
                    ((CollageGridFragment) getFragmentManager().findFragmentByTag("Collage_4_8")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 48) {
                    ((FourImageCollageFragment) getFragmentManager().findFragmentByTag("Collage_4_9")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 49) {
                    ((CollageFourFragment2) getFragmentManager().findFragmentByTag("Collage_4_10")).setBackground(selectedPosition, 0);
                } else if (collageType == 50) {
                    ((QuadCollageFragment) getFragmentManager().findFragmentByTag("Collage_4_11")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 411) {
                    ((MultiCollageFragment) getFragmentManager().findFragmentByTag("Collage_4_12")).setBackdrop(selectedPosition, 0);
                } else if (collageType == 412) {
                    ((CollageQuadFragment) getFragmentManager().findFragmentByTag("Collage_4_13")).setBackground(selectedPosition, 0);
                } else if (collageType == 413) {
                    ((CollageFragment43) getFragmentManager().findFragmentByTag("Collage_4_14")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 414) {
                    ((CollageFourFragment3) getFragmentManager().findFragmentByTag("Collage_4_15")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 415) {
                    ((Collage4Fragment) getFragmentManager().findFragmentByTag("Collage_4_16")).applyBackground(selectedPosition, 0);
                } else if (collageType == 416) {
                    ((Collage4Fragment2) getFragmentManager().findFragmentByTag("Collage_4_17")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 417) {
                    ((CollageFourImageFragment) getFragmentManager().findFragmentByTag("Collage_4_18")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 418) {
                    ((FourImageCollageFragment2) getFragmentManager().findFragmentByTag("Collage_4_19")).setBackgroundStyle(selectedPosition, 0);
                } else if (collageType == 419) {
                    ((FourImageCollageFragment3) getFragmentManager().findFragmentByTag("Collage_4_20")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 420) {
                    ((CollageFragment2) getFragmentManager().findFragmentByTag("Collage_4_21")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 421) {
                    ((CollageImageFragment) getFragmentManager().findFragmentByTag("Collage_4_22")).setBackdrop(selectedPosition, 0);
                } else if (collageType == 422) {
                    ((CollageFragment7) getFragmentManager().findFragmentByTag("Collage_4_23")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 423) {
                    ((CollageFourFragment) getFragmentManager().findFragmentByTag("Collage_4_24")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 5) {
                    ((CollageFragment29) getFragmentManager().findFragmentByTag("Collage_5_1")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 51) {
                    ((CollageFragment46) getFragmentManager().findFragmentByTag("Collage_5_2")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 52) {
                    ((CollageFragment48) getFragmentManager().findFragmentByTag("Collage_5_3")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 53) {
                    ((CollageFragment50) getFragmentManager().findFragmentByTag("Collage_5_4")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 54) {
                    ((CollageFragment51) getFragmentManager().findFragmentByTag("Collage_5_5")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 55) {
                    ((CollageFragment52) getFragmentManager().findFragmentByTag("Collage_5_6")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 56) {
                    ((CollageFragment54) getFragmentManager().findFragmentByTag("Collage_5_7")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 57) {
                    ((CollageFragment56) getFragmentManager().findFragmentByTag("Collage_5_8")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 58) {
                    ((CollageFragment3) getFragmentManager().findFragmentByTag("Collage_5_9")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 59) {
                    ((CollageLayoutFragment) getFragmentManager().findFragmentByTag("Collage_5_10")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 60) {
                    ((CollageFragment33) getFragmentManager().findFragmentByTag("Collage_5_11")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 511) {
                    ((CollageFragment35) getFragmentManager().findFragmentByTag("Collage_5_12")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 512) {
                    ((CollageFragment37) getFragmentManager().findFragmentByTag("Collage_5_13")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 513) {
                    ((CollageFragment40) getFragmentManager().findFragmentByTag("Collage_5_14")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 514) {
                    ((CollageFragment42) getFragmentManager().findFragmentByTag("Collage_5_15")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 515) {
                    ((CollageFragment44) getFragmentManager().findFragmentByTag("Collage_5_16")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 6) {
                    ((CollageFragment5) getFragmentManager().findFragmentByTag("Collage_6_1")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 61) {
                    ((CollageFragment30) getFragmentManager().findFragmentByTag("Collage_6_2")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 62) {
                    ((CollageLayoutFragment2) getFragmentManager().findFragmentByTag("Collage_6_3")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 63) {
                    ((CollageFragment34) getFragmentManager().findFragmentByTag("Collage_6_4")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 64) {
                    ((CollageFragment36) getFragmentManager().findFragmentByTag("Collage_6_5")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 65) {
                    ((CollageFragment38) getFragmentManager().findFragmentByTag("Collage_6_6")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 66) {
                    ((CollageFragment41) getFragmentManager().findFragmentByTag("Collage_6_7")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 67) {
                    ((CollageSixFragment2) getFragmentManager().findFragmentByTag("Collage_6_8")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 68) {
                    ((CollageFragment45) getFragmentManager().findFragmentByTag("Collage_6_9")).setBackdrop(selectedPosition, 0);
                } else if (collageType == 69) {
                    ((CollageFragment8) getFragmentManager().findFragmentByTag("Collage_6_10")).setImageAndBackground(selectedPosition, 0);
                } else if (collageType == 70) {
                    ((CollageFragment10) getFragmentManager().findFragmentByTag("Collage_6_11")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 611) {
                    ((CollageSixFragment) getFragmentManager().findFragmentByTag("Collage_6_12")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 612) {
                    ((CollageFragment15) getFragmentManager().findFragmentByTag("Collage_6_13")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 613) {
                    ((CollageFragment18) getFragmentManager().findFragmentByTag("Collage_6_14")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 614) {
                    ((CollageFragment21) getFragmentManager().findFragmentByTag("Collage_6_15")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 615) {
                    ((CollageFragment24) getFragmentManager().findFragmentByTag("Collage_6_16")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 616) {
                    ((CollageFragment26) getFragmentManager().findFragmentByTag("Collage_6_17")).setBackgroundStyle(selectedPosition, 0);
                } else if (collageType == 617) {
                    ((CollageFragment27) getFragmentManager().findFragmentByTag("Collage_6_18")).applyBackground(selectedPosition, 0);
                } else if (collageType == 7) {
                    ((CollageFragment47) getFragmentManager().findFragmentByTag("Collage_7_1")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 71) {
                    ((CollageFragment49) getFragmentManager().findFragmentByTag("Collage_7_2")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 72) {
                    ((CollageImageFragment2) getFragmentManager().findFragmentByTag("Collage_7_3")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 73) {
                    ((CollageGridFragment3) getFragmentManager().findFragmentByTag("Collage_7_4")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 74) {
                    ((CollageFragment53) getFragmentManager().findFragmentByTag("Collage_7_5")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 75) {
                    ((CollageFragment55) getFragmentManager().findFragmentByTag("Collage_7_6")).setBackdrop(selectedPosition, 0);
                } else if (collageType == 76) {
                    ((CollageFragment57) getFragmentManager().findFragmentByTag("Collage_7_7")).setImageAndBackground(selectedPosition, 0);
                } else if (collageType == 77) {
                    ((CollageFragment4) getFragmentManager().findFragmentByTag("Collage_7_8")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 8) {
                    ((CollageFragment6) getFragmentManager().findFragmentByTag("Collage_8_1")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 81) {
                    ((CollageFragment9) getFragmentManager().findFragmentByTag("Collage_8_2")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 82) {
                    ((CollageFragment11) getFragmentManager().findFragmentByTag("Collage_8_3")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 83) {
                    ((CollageFragment13) getFragmentManager().findFragmentByTag("Collage_8_4")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 84) {
                    ((CollageFragment16) getFragmentManager().findFragmentByTag("Collage_8_5")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 85) {
                    ((CollageFragment19) getFragmentManager().findFragmentByTag("Collage_8_6")).setPlaceholder(selectedPosition, 0);
                } else if (collageType == 86) {
                    ((CollageFragment22) getFragmentManager().findFragmentByTag("Collage_8_7")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 87) {
                    ((CollageFragment25) getFragmentManager().findFragmentByTag("Collage_8_8")).setBackgroundImage(selectedPosition, 0);
                }else if (collageType == 9) {
                    ((CollageLayout9Fragment) getFragmentManager().findFragmentByTag("Collage_9_1")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 91) {
                    ((CollageFragment28) getFragmentManager().findFragmentByTag("Collage_9_2")).setBackgroundImage(selectedPosition, 0);
                } else if (collageType == 92) {
                    ((CollageFragment31) getFragmentManager().findFragmentByTag("Collage_9_3")).setBackgroundImageAndColor(selectedPosition, 0);
                } else if (collageType == 93) {
                    ((CollageFragment32) getFragmentManager().findFragmentByTag("Collage_9_4")).setBackgroundImage(selectedPosition,0);
                } else if (collageType == 94) {
                    ((CollageFragment92) getFragmentManager().findFragmentByTag("Collage_9_5")).setBackgroundImageAndColor(selectedPosition,0);
                } else if (collageType == 95) {
                    ((Collage96Fragment) getFragmentManager().findFragmentByTag("Collage_9_6")).setBackgroundImage(selectedPosition,0);
                } else if (collageType == 96) {
                    ((CollageFragment39) getFragmentManager().findFragmentByTag("Collage_9_7")).setBackgroundImage(selectedPosition,0);
                } else if (collageType == 97) {
                    ((CollageFragment98) getFragmentManager().findFragmentByTag("Collage_9_8")).setBackgroundImage(selectedPosition,0);
                }
            }
        });



    }

    /**
     * Binds the frame strip. A pick only sets frameLayerView's image and does not go through
     * collageType, so it works whatever fragment is shown.
     */
    public final void setupFrameList() {
        this.themeAdapter = new ThemeAdapter(this, this.frameItems);
        this.frameList.setAdapter(this.themeAdapter);
        this.frameList.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // The pair's height is the drawable id; it is read here as a field, while the
                // gradient handler reads it through getHeight().
                frameResource = ((IntPair) frameItems.get(i)).height;
                // Replaces the previous frame image; picking entry 0 sets the trans drawable.
                frameLayerView.setImageResource(frameResource);
            }
        });
    }

    /**
     * Hides the control items of every view listed in stickerIds that can still be found in
     * mainFrame. The sticker callbacks call this before re-showing the controls of one view.
     */
    public void hideStickerControls() {
        for (int i = 0; i < stickerIds.size(); i++) {
            // Searched inside mainFrame, where onActivityResult adds these views.
            View viewById = mainFrame.findViewById(((Integer) stickerIds.get(i)).intValue());
            // instanceof is false for null, so ids whose views are gone are skipped.
            if ((viewById instanceof StickerControlView)) {
                ((StickerControlView) viewById).setControlItemsHidden(true);
            }
        }
    }


    /**
     * Only RESULT_OK results with request code 100 or 1000 add a view; any other code or result
     * changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK){
            if(requestCode==100){
                // Request 100 builds a sticker view from NetworkUtil.stickerBitmap. When that
                // bitmap is null, the view is still added, just with no bitmap set.
                stickerControlView = new StickerControlView(this, this.stickerEventListener);
                if (NetworkUtil.stickerBitmap != null) {
                    this.stickerControlView.setImageBitmap(NetworkUtil.stickerBitmap);
                }
                // nextInt covers the whole int range, and a negative draw is turned positive; for
                // example, -5 becomes -5 - (-10) = 5.
                this.stickerId = new Random().nextInt();
                if (this.stickerId < 0) {
                    this.stickerId -= this.stickerId * 2;
                }
                // The view gets its id before it is recorded and added, so hideStickerControls can
                // find it right away.
                this.stickerControlView.setId(this.stickerId);
                this.stickerIds.add(this.stickerId);
                // Sticker views use ShowControlsClickListener and text views use
                // ShowControlsAltClickListener, each built with this activity.
                this.stickerControlView.setOnClickListener(new ShowControlsClickListener(this));
                // Added as the last child, so it is drawn above the fragment and any earlier
                // stickers, and it is part of saveCollage's render.
                this.mainFrame.addView(this.stickerControlView);
            }else if(requestCode==1000){
                // Request 1000 builds the view from TextActivity's static textBitmap and uses the
                // same callback as stickers.
                stickerControlView = new StickerControlView(CollageEditingActivity.this, stickerEventListener);
                stickerControlView.setImageBitmap(TextActivity.textBitmap);
                // Same step as for stickers to make the id positive.
                stickerId = new Random().nextInt();
                if (stickerId < 0) {
                    stickerId -= stickerId * 2;
                }
                stickerControlView.setId(stickerId);
                stickerIds.add(stickerId);
                stickerControlView.setOnClickListener(new ShowControlsAltClickListener(CollageEditingActivity.this));
                // Placed on top of mainFrame's earlier children, like a sticker.
                mainFrame.addView(stickerControlView);
            }
        }

    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Marked TargetApi M because checkSelfPermission and shouldShowRequestPermissionRationale are
     * activity methods from that level on.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult( int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        // Only request 1 is handled. If storage write is granted, the collage is saved. If it is
        // denied and still not held, the request is repeated, unless the user chose not to be
        // asked again. An empty result array makes iArr[0] throw.
        if (i == 1) {
            // 0 is PackageManager.PERMISSION_GRANTED, the value reported for a granted permission.
            if (iArr[0] == 0) {
                // The save starts directly from this callback, which runs on the main thread.
                saveCollage();
            } else if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0
                    && shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                // Asks again with request code 1, so the answer comes back to this same method.
                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            }
        }
    }

}
