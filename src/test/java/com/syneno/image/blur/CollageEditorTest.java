/*
 * Drives the collage editor under Robolectric the way a user would, by clicks, synthetic touches
 * and seek-bar moves, then checks the fragments, views and static fields the editor leaves behind.
 * open builds n test photos through TestMedia, sets NetworkUtil.collageType and starts the editor
 * with their uris. Every action is followed by settle, so posted work runs before anything is
 * asserted. Results from other screens (stickers, text) travel through static bitmaps that a test
 * sets before delivering the activity result. Static editor fields such as savedImagePath and
 * selectedPosition keep their values between calls, so tests read them only right after the action
 * that sets them.
 */
package com.syneno.image.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;
import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.HorizontalListView;
import com.syneno.image.blur.collage.TextSticker.TextActivity;
import com.syneno.image.blur_smart.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import app.NetworkUtil;
import app.collage.fragment.FourImageCollageFragment2;
import app.collage.fragment.SingleCollageFragment;
import app.collage.fragment.SingleCollageFragment4;
import app.collage.fragment.SingleCollageFragment5;
import app.collage.fragment.CollageSingleFragment5;
import app.collage.sticker.StickerControlView;

/** The collage editor, opened as the collage picker opens it, driven through its own views. */
@RunWith(RobolectricTestRunner.class)
public class CollageEditorTest {

    /**
     * Runs before each test: the media store is set up and write access is granted, so a save goes
     * straight to the file unless a test denies the permission itself.
     */
    @Before
    public void setUp() {
        TestMedia.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** As Photo_CollagePhotoSelector.onChoose: n photo uris under "uris", NetworkUtil.collageType = n. */
    private static CollageEditingActivity open(int n) {
        ArrayList<String> uris = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Each photo is a 64×48 image in the "Camera" folder, passed on as its uri string.
            uris.add(TestMedia.addImage("Camera", 64, 48).toString());
        }
        // Set before the activity is built, so the value is already in place when setup() runs
        // onCreate.
        NetworkUtil.collageType = n;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageEditingActivity.class);
        intent.putStringArrayListExtra("uris", uris);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist when get() returns.
        CollageEditingActivity activity = Robolectric.buildActivity(CollageEditingActivity.class, intent).setup().get();
        // Runs work the editor posted while starting, such as the first fragment's layout, before
        // the caller looks at it.
        settle();
        return activity;
    }

    /** Runs posted work and lets a frame pass so that views shown since are laid out. */
    private static void settle() {
        // The main looper is paused in these tests; idleFor moves its clock on 50 ms and runs
        // every task due by then, including ones posted with short delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * One event with no meta state goes through the view's own dispatchTouchEvent, so a parent's
     * intercept logic runs as for a real touch; the event is recycled because obtain takes it from
     * a pool.
     */
    private static void touch(View view, int action, float x, float y, long downTime, long time) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void tap(View view, float x, float y) {
        // Down and up share one down time and are 50 ms apart, far short of a long press, so the
        // view sees a plain tap.
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, x, y, down, down);
        touch(view, MotionEvent.ACTION_UP, x, y, down, down + 50);
        settle();
    }

    /** A finger moved from (x1, y1) to (x2, y2), held there, then lifted (no fling). */
    private static void drag(View view, float x1, float y1, float x2, float y2) {
        // Five even steps, then a hold at the end point until 400 ms, so the speed at lift is near
        // zero and no fling follows; from 0 to 100 the moves land at 20, 40, 60, 80 and 100 at 20
        // to 100 ms.
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, x1, y1, down, down);
        for (int i = 1; i <= 5; i++) {
            touch(view, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5, down, down + 20 * i);
        }
        touch(view, MotionEvent.ACTION_MOVE, x2, y2, down, down + 400);
        touch(view, MotionEvent.ACTION_UP, x2, y2, down, down + 400);
        settle();
    }

    /** Scrolls the list by dragging until the item is in view, then taps it. */
    private static void tapItem(HorizontalListView list, int position) {
        // The position is used as a child index, which matches the adapter position only while
        // every item is a child, as the child counts asserted in the tests show.
        View item = list.getChildAt(position);
        float y = list.getHeight() / 2f;
        // At most 20 drags: an item cut off on the left is dragged from 10% to 90% of the width,
        // one cut off on the right from 90% to 10%; with a width of 1000 the second case drags
        // from 900 to 100.
        for (int i = 0; i < 20 && (item.getLeft() < 0 || item.getRight() > list.getWidth()); i++) {
            float from = list.getWidth() * (item.getLeft() < 0 ? 0.1f : 0.9f);
            drag(list, from, y, list.getWidth() - from, y);
        }
        // Fails when twenty drags have not brought the whole item inside the list.
        assertTrue("item " + position + " in view", item.getLeft() >= 0 && item.getRight() <= list.getWidth());
        // Item edges are relative to the list, so their midpoint is a tap point in the list's own
        // coordinates.
        tap(list, (item.getLeft() + item.getRight()) / 2f, y);
    }

    private static void click(Activity activity, int id) {
        // performClick calls the click listener directly, without touch events.
        activity.findViewById(id).performClick();
        settle();
    }

    private static <T> T fragment(CollageEditingActivity activity, String tag) {
        // The platform fragment manager is used; the cast to T is erased, so a fragment of the
        // wrong type fails with a ClassCastException where the caller stores the result.
        @SuppressWarnings("unchecked")
        T fragment = (T) activity.getFragmentManager().findFragmentByTag(tag);
        return fragment;
    }

    @Test
    public void choosingALayoutShowsItsFragmentAndLaterToolsFollowIt() {
        CollageEditingActivity activity = open(1);
        click(activity, R.id.iv_collage);
        assertEquals(View.VISIBLE, activity.layoutList.getVisibility());
        // One photo offers 19 layouts.
        assertEquals(19, activity.layoutList.getChildCount());

        // List position 5 is the sixth layout: tags count from 1, so its fragment is "Collage_1_6"
        // and the editor's collage type becomes 15.
        tapItem(activity.layoutList, 5);
        SingleCollageFragment4 chosen = fragment(activity, "Collage_1_6");
        assertTrue(chosen.isAdded());
        assertEquals(15, activity.collageType);
        // The frame holds only the chosen fragment's view, so the layout shown before it has been
        // replaced.
        assertEquals(1, activity.collageFrame.getChildCount());
        assertSame(chosen.getView(), activity.collageFrame.getChildAt(0));

        // the inner margin (CollageMarginListener) reaches the chosen layout's photo
        click(activity, R.id.iv_Space1);
        activity.innerSeekBar.setProgress(20);
        // Progress 20 gives a left margin of 10: the photo's margin is half the bar value.
        assertEquals(10, ((LinearLayout.LayoutParams) chosen.image1.getLayoutParams()).leftMargin);
    }

    @Test
    public void innerMarginReachesTheSingleLayoutsAtListPositionsSixToEight() {
        CollageEditingActivity activity = open(1);
        click(activity, R.id.iv_collage);
        // Position 6 is the seventh layout, "Collage_1_7"; the bar is moved without opening its
        // panel, since setProgress calls the change listener whether the bar is shown or not.
        tapItem(activity.layoutList, 6);
        activity.innerSeekBar.setProgress(30);
        SingleCollageFragment5 seventh = fragment(activity, "Collage_1_7");
        // Progress 30 gives a top margin of 15, half the bar value again; progress 8 gives 4
        // below.
        assertEquals(15, ((LinearLayout.LayoutParams) seventh.image1View.getLayoutParams()).topMargin);

        tapItem(activity.layoutList, 7);
        activity.innerSeekBar.setProgress(8);
        CollageSingleFragment5 eighth = fragment(activity, "Collage_1_8");
        assertEquals(4, ((LinearLayout.LayoutParams) eighth.image1.getLayoutParams()).topMargin);
    }

    @Test
    public void fourPhotoLayoutNineteenIsTheOneTheToolsLookFor() {
        CollageEditingActivity activity = open(4);
        click(activity, R.id.iv_collage);
        // the row is longer than the screen: it is dragged to the left until item 19 is in view
        HorizontalListView list = activity.layoutList;
        // Item 19 starts past the right edge, so tapItem drags from 90% to 10% until it is in
        // view.
        assertTrue(list.getChildAt(18).getLeft() > list.getWidth());
        tapItem(list, 18);
        // The 19th four-photo layout sets the editor's collage type to 418.
        assertEquals(418, activity.collageType);
        assertTrue(fragment(activity, "Collage_4_19") instanceof FourImageCollageFragment2);

        click(activity, R.id.iv_bgGradient);
        // Position 2 in the gradient row records gr2, as position 3 records gr3 in the background
        // test.
        tapItem(activity.gradientList, 2);
        assertEquals(R.drawable.gr2, CollageEditingActivity.selectedPosition);
    }

    @Test
    public void cornerAndRotationBarsShapeThePhotos() {
        CollageEditingActivity activity = open(1);
        click(activity, R.id.iv_Space);
        // The corner and rotation panel replaces the margin panel.
        assertEquals(View.VISIBLE, activity.spaceLayout.getVisibility());
        assertEquals(View.GONE, activity.innerSpaceLayout.getVisibility());
        SingleCollageFragment single = fragment(activity, "Collage_1_1");

        activity.cornerSeekBar.setProgress(40);
        // The corner bar maps one to one: progress 40 gives a corner radius of 40.
        assertEquals(40f, single.cornerDrawable.getCornerRadius(), 0f);

        // A negative value is kept only if the bar's minimum is below zero; otherwise setProgress
        // clamps it and the rotation check fails.
        activity.rotationSeekBar.setProgress(-12);
        assertEquals(-12f, single.image1.getRotation(), 0f);
    }

    @Test
    public void outerMarginBar() {
        CollageEditingActivity activity = open(1);
        click(activity, R.id.iv_Space1);
        assertEquals(View.VISIBLE, activity.innerSpaceLayout.getVisibility());
        SingleCollageFragment single = fragment(activity, "Collage_1_1");

        // the inner bar beside it is checked with the chosen layouts above
        activity.outerSeekBar.setProgress(30);
        // Progress 30 gives a right margin of 15 on the container, half the bar value as for the
        // inner margin.
        assertEquals(15, ((FrameLayout.LayoutParams) single.container.getLayoutParams()).rightMargin);
    }

    @Test
    public void gradientAndPatternBackgrounds() {
        CollageEditingActivity activity = open(1);
        SingleCollageFragment single = fragment(activity, "Collage_1_1");

        click(activity, R.id.iv_bgGradient);
        assertEquals(View.VISIBLE, activity.gradientList.getVisibility());
        // There are 21 gradients.
        assertEquals(21, activity.gradientList.getChildCount());
        tapItem(activity.gradientList, 3);
        // A gradient goes into the background view's image drawable.
        assertTrue(single.background.getDrawable() instanceof GradientDrawable);
        assertEquals(R.drawable.gr3, CollageEditingActivity.selectedPosition);

        click(activity, R.id.iv_bgcustom);
        // Switching to patterns hides the gradient row.
        assertEquals(View.GONE, activity.gradientList.getVisibility());
        // There are 15 patterns; position 4 is bg5.
        assertEquals(15, activity.bgList.getChildCount());
        tapItem(activity.bgList, 4);
        assertEquals(R.drawable.bg5, CollageEditingActivity.selectedPosition);
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) single.background.getDrawable()).getBitmap();
        Bitmap bg5 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg5);
        // decodeResource makes a new bitmap, so the test compares a pixel instead of the bitmap
        // objects.
        assertEquals(bg5.getPixel(0, 0), shown.getPixel(0, 0));
    }

    @Test
    public void solidColourFromTheWheel() {
        CollageEditingActivity activity = open(1);
        SingleCollageFragment single = fragment(activity, "Collage_1_1");
        click(activity, R.id.iv_bgcolor);
        // The colour button shows an AlertDialog with a colour wheel inside.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ColorPickerView wheel = find(dialog.getWindow().getDecorView(), ColorPickerView.class);
        // a dot on the rim to the right of the centre is full red
        tap(wheel, wheel.getWidth() - 4, wheel.getHeight() / 2f);

        // Only the positive button applies the colour, and it closes the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(dialog.isShowing());
        // A solid colour goes into the background view's background, not its image drawable as
        // gradients and patterns do.
        assertEquals(Color.RED, ((ColorDrawable) single.background.getBackground()).getColor());
    }

    @Test
    public void frameOverlayAndNoFrame() {
        CollageEditingActivity activity = open(2);
        click(activity, R.id.iv_Frame);
        // Ten frames are offered; position 5 is frame6.
        assertEquals(10, activity.frameList.getChildCount());
        tapItem(activity.frameList, 5);
        assertEquals(R.drawable.frame6, activity.frameResource);
        assertNotNull(activity.frameLayerView.getDrawable());
        // Position 0 is "no frame", which sets the transparent drawable as the frame resource.
        tapItem(activity.frameList, 0);
        assertEquals(R.drawable.trans, activity.frameResource);
    }

    @Test
    public void stickerIsAddedMovedScaledAndDeleted() {
        CollageEditingActivity activity = open(2);
        click(activity, R.id.iv_Sticker);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Stickers are picked in StickerActivity, started for a result with request code 100.
        assertEquals(StickerActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(100, request.requestCode);

        // The pick comes back through this static bitmap, so it is set before the result is
        // delivered; the result intent carries no data.
        NetworkUtil.stickerBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        NetworkUtil.stickerBitmap.eraseColor(Color.MAGENTA);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        settle();
        StickerControlView sticker = find(activity.mainFrame, StickerControlView.class);
        assertNotNull(sticker);
        // A newly added sticker shows its handles.
        assertFalse(sticker.controlItemsHidden);

        // move: drag the middle of the sticker
        float[] c = sticker.getCorners();
        // Corners 0 and 4 (x at even, y at odd indices) are opposite, so their midpoint is the
        // sticker's centre.
        float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
        drag(sticker, cx, cy, cx + 30, cy + 20);
        float[] moved = sticker.getCorners();
        // A drag of (30, 20) from the middle moves every corner by the same amount, within half a
        // pixel.
        assertEquals(c[0] + 30, moved[0], 0.5f);
        assertEquals(c[1] + 20, moved[1], 0.5f);

        // scale: drag the corner handle away from the centre, to twice the distance
        float mx = (moved[0] + moved[4]) / 2, my = (moved[1] + moved[5]) / 2;
        // The end point is centre + 2 × (corner − centre): with the centre at (100, 100) and the
        // corner at (120, 120) the finger stops at (140, 140), and the corner-to-corner width
        // should double within one pixel.
        drag(sticker, moved[4], moved[5], mx + 2 * (moved[4] - mx), my + 2 * (moved[5] - my));
        float[] scaled = sticker.getCorners();
        assertEquals(2 * (moved[4] - moved[0]), scaled[4] - scaled[0], 1f);

        // a touch away from the sticker is not its own
        MotionEvent away = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        // A touch at (1, 1), outside the sticker, is declined, so it can pass on to the views
        // below.
        assertFalse(sticker.onTouchEvent(away));

        // delete: tap the cross
        tap(sticker, scaled[0], scaled[1]);
        assertNull(find(activity.mainFrame, StickerControlView.class));
    }

    @Test
    public void textIsAddedAsASticker() {
        CollageEditingActivity activity = open(3);
        click(activity, R.id.iv_Text);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Text is made in TextActivity, started with request code 1000.
        assertEquals(TextActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(1000, request.requestCode);

        TextActivity.textBitmap = Bitmap.createBitmap(80, 20, Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        settle();
        StickerControlView text = find(activity.mainFrame, StickerControlView.class);
        // The very bitmap TextActivity left is placed, not a copy.
        assertSame(TextActivity.textBitmap, text.bitmap);
        // a tap on the text shows its handles again after they were hidden
        text.setControlItemsHidden(true);
        float[] c = text.getCorners();
        tap(text, (c[0] + c[4]) / 2, (c[1] + c[5]) / 2);
        assertFalse(text.controlItemsHidden);
    }

    @Test
    public void saveWritesAJpegAndOpensTheSaveScreen() throws Exception {
        CollageEditingActivity activity = open(2);
        click(activity, R.id.iv_Sticker);
        NetworkUtil.stickerBitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // The sticker request is taken and answered in one step.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        settle();
        click(activity, R.id.iv_save);

        File saved = new File(CollageEditingActivity.savedImagePath);
        // Saves go to "Auto Blur" under the public Pictures folder.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Auto Blur"),
                saved.getParentFile());
        assertTrue(saved.getName().matches("Image-\\d+\\.jpg"));
        byte[] head = new byte[3];
        try (java.io.FileInputStream in = new java.io.FileInputStream(saved)) {
            assertEquals(3, in.read(head));
        }
        // A JPEG file starts with the bytes FF D8 FF.
        assertEquals("ffd8ff", String.format("%02x%02x%02x", head[0], head[1], head[2]));
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        // The written image keeps the collage bitmap's width.
        assertEquals(CollageEditingActivity.collageBitmap.getWidth(), image.getWidth());
        // the sticker's handles are hidden before the frame is drawn
        assertTrue(find(activity.mainFrame, StickerControlView.class).controlItemsHidden);

        // The save screen opens after a delay, so the test polls for it.
        Intent next = waitForNextActivity(activity);
        assertEquals(SaveImageActivity.class.getName(), next.getComponent().getClassName());
        SaveImageActivity result = Robolectric.buildActivity(SaveImageActivity.class, next).setup().get();
        // The save screen gets the same collage bitmap and the path just written.
        assertSame(CollageEditingActivity.collageBitmap, result.bitmap);
        assertEquals(saved.getPath(), result.path);
    }

    @Test
    public void saveKeepsEarlierImagesAndOpensNothingWhenTheWriteFails() throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Auto Blur");
        folder.mkdirs();
        // Image-0 to Image-9999 are made as empty files before the editor opens.
        for (int n = 0; n < 10000; n++) {
            assertTrue(new File(folder, "Image-" + n + ".jpg").createNewFile());
        }
        CollageEditingActivity activity = open(1);
        click(activity, R.id.iv_save);
        // Every taken name is passed over, so the save lands on Image-10000.
        assertEquals("Image-10000.jpg", new File(CollageEditingActivity.savedImagePath).getName());
        // Earlier files stay empty: none is overwritten.
        assertEquals(0, new File(folder, "Image-0.jpg").length());
        assertNotNull(waitForNextActivity(activity));

        // the folder cannot be made: nothing is written and no save screen opens
        for (File file : folder.listFiles()) {
            file.delete();
        }
        // The emptied folder is replaced by a plain file of the same name, so the folder cannot be
        // made.
        assertTrue(folder.delete() && folder.createNewFile());
        click(activity, R.id.iv_save);
        // A failed save leaves the path null and shows a toast.
        assertNull(CollageEditingActivity.savedImagePath);
        assertEquals("Could not save image", ShadowToast.getTextOfLatestToast());
        assertNull(waitForNextActivity(activity));
    }

    @Test
    public void saveWaitsForTheStoragePermission() {
        // Undoes setUp's grant before the editor opens.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CollageEditingActivity activity = open(1);
        // Cleared because earlier saves leave the static path set.
        CollageEditingActivity.savedImagePath = null;
        click(activity, R.id.iv_save);
        // Saving without the permission asks for it with request code 1 and writes nothing yet.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertNull(CollageEditingActivity.savedImagePath);

        // refused: asked again, nothing saved
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        answer(activity, asked, PackageManager.PERMISSION_DENIED);
        assertNull(CollageEditingActivity.savedImagePath);
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
        asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        // refused with "don't ask again": not asked again
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        answer(activity, asked, PackageManager.PERMISSION_DENIED);
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Granting finishes the save that was waiting.
        answer(activity, asked, PackageManager.PERMISSION_GRANTED);
        assertTrue(new File(CollageEditingActivity.savedImagePath).exists());
    }

    @Test
    public void backAsksFirstThenLeaves() throws Exception {
        CollageEditingActivity activity = open(1);
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back shows a dialog; cancel closes it and the editor stays.
        dialog.findViewById(R.id.btn_cancel).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Waits up to about one second of real time, without idling the looper, for OK to finish
        // the editor.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(5);
        }
        assertTrue(activity.isFinishing());
    }

    /** Delivers the user's answer to a permission request as the system does. */
    private static void answer(Activity activity, ShadowActivity.PermissionsRequest asked, int result) {
        // The result carries the names and results under the extras the platform uses for a
        // permission answer; there is one result value, so the request must name one permission.
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        // Activity's hidden dispatchRequestPermissionsResult is called by reflection, so the
        // answer reaches onRequestPermissionsResult by the same path as a real one.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, asked.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, data));
    }

    private static Intent waitForNextActivity(Activity activity) throws InterruptedException {
        // Up to 200 rounds of 5 ms real sleep plus 50 ms of looper time; the intent is taken off
        // the queue when found, and null means nothing was started in that time.
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(5);
            settle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Depth-first search from the root itself; returns the first view of the type, or null if
     * there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
