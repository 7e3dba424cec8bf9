/*
 * Tests the editing screens the collage editor opens: the single-photo editor reached by tapping a
 * collage slot, the text maker and the sticker list. openFromCollage starts a one-photo collage,
 * taps its photo and opens the editor from the intent the collage sent, keeping the collage and
 * that request in fields so a test can later hand the editor's result back to the same slot.
 * Results pass between screens through static fields (CollageEditingActivity.isEnabled, outputUri
 * and pendingPath, TextActivity.textBitmap, NetworkUtil.stickerBitmap), which the tests reset
 * before relying on them. idle runs the paused main looper after each step, and lists are laid out
 * by hand so their view holders exist.
 */
package com.syneno.image.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur.collage.TextSticker.TextActivity;
import com.syneno.image.blur.gallery.Photo_Single_BlurActivity;
import com.syneno.image.blur_smart.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import app.NetworkUtil;

@RunWith(RobolectricTestRunner.class)
public class EditToolsTest {

    /**
     * Read and write access are granted before each test, so the gallery and save paths run unless
     * a test denies one first.
     */
    @Before
    public void setUp() {
        TestMedia.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void idle() {
        // Moves the paused main looper on 50 ms and runs the work due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Set by openFromCollage and valid only after it has run in the same test.
     */
    private CollageEditingActivity collage;
    private ShadowActivity.IntentForResult editRequest;

    /** Opens the collage editor on one photo, as the collage picker does, and taps the photo. */
    private ImageEditActivity openFromCollage(int width, int height) {
        ArrayList<String> uris = new ArrayList<>();
        uris.add(TestMedia.addImage("Camera", width, height).toString());
        // One photo, so the first single layout, "Collage_1_1", is shown.
        NetworkUtil.collageType = 1;
        collage = Robolectric.buildActivity(CollageEditingActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CollageEditingActivity.class).putStringArrayListExtra("uris", uris)).setup().get();
        idle();
        // Cleared before the tap, so the done and cancel tests can tell whether the editor set it.
        CollageEditingActivity.isEnabled = false;
        collage.getFragmentManager().findFragmentByTag("Collage_1_1").getView().findViewById(R.id.iv_Image1).performClick();
        editRequest = shadowOf(collage).getNextStartedActivityForResult();
        // The slot starts the editor with request code 20.
        assertEquals(20, editRequest.requestCode);
        // Empties the collage's queue of started activities, so nothing from this tap is left for
        // a later check.
        shadowOf(collage).clearNextStartedActivities();
        // The editor is built from the exact intent the collage sent.
        return open(editRequest.intent);
    }

    private static ImageEditActivity open(Intent intent) {
        ImageEditActivity activity = Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static Bitmap shown(ImageEditActivity activity) {
        // Expects the image view to hold a BitmapDrawable.
        return ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap();
    }

    @Test
    public void photoEditorToolsWorkOnTheSlotPhoto() throws Exception {
        ImageEditActivity activity = openFromCollage(160, 120);
        int width = activity.currentBitmap.getWidth();
        // The slot photo is scaled to the screen width, whatever its own size.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, width);

        // mirror toggles the view
        activity.findViewById(R.id.iv_Flip).performClick();
        // Mirroring adds 180° to the Y rotation each time, so a second tap gives 360 rather than
        // 0.
        assertEquals(180f, activity.imageView.getRotationY(), 0f);
        activity.findViewById(R.id.iv_Flip).performClick();
        assertEquals(360f, activity.imageView.getRotationY(), 0f);

        // blur: the bar shows, moving it shows a blurred copy and keeps the source
        activity.findViewById(R.id.iv_Blur).performClick();
        assertEquals(View.VISIBLE, activity.blurSeekBar.getVisibility());
        // The radius follows the bar one to one, and the blurred result is shown as a separate
        // bitmap while currentBitmap stays the source.
        activity.blurSeekBar.setProgress(10);
        assertEquals(10f, activity.blurRadius, 0f);
        assertNotEquals(activity.currentBitmap, shown(activity));

        // filters: one thumbnail per filter plus "Normal"; a filter shows a filtered copy, "Normal" the photo
        activity.findViewById(R.id.filter).performClick();
        assertEquals(View.VISIBLE, activity.filterPanel.getVisibility());
        waitForFilters(activity);
        // The first item is "Normal", followed by one item per filter.
        assertEquals(1 + imagefilter.FilterRepository.getFilters(activity).size(), activity.filterItems.size());
        assertEquals(activity.getString(R.string.filter_normal), activity.filterItems.get(0).label);
        RecyclerView list = activity.recyclerView;
        // A RecyclerView makes its view holders only once laid out, so positions 0 and 1 need
        // this.
        layout(list);
        // The pixel at (5, 5) is the reference: a filter changes it and "Normal" brings it back.
        int source = activity.currentBitmap.getPixel(5, 5);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNotEquals(source, shown(activity).getPixel(5, 5));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(source, shown(activity).getPixel(5, 5));
        activity.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, activity.filterPanel.getVisibility());

        // rotate a quarter turn: width and height swap
        activity.findViewById(R.id.iv_Rotate).performClick();
        // A quarter turn makes the new height equal the old width, and the turned bitmap is what
        // is shown.
        assertEquals(width, activity.currentBitmap.getHeight());
        assertEquals(activity.currentBitmap, shown(activity));

        // replace from the gallery: the single picker opens with pos 4; its answer replaces the photo
        activity.findViewById(R.id.iv_Gallary).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Photo_Single_BlurActivity.class.getName(), request.intent.getComponent().getClassName());
        // The picker is asked for one photo with pos 4.
        assertEquals(4, request.intent.getIntExtra("pos", 0));
        Uri other = TestMedia.addImage("Camera", 50, 90);
        ArrayList<String> uris = new ArrayList<>();
        uris.add(other.toString());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("uris", uris));
        // The 50×90 replacement comes back 1200 wide and replaces the shown bitmap.
        assertEquals(1200, activity.currentBitmap.getWidth());
        assertEquals(activity.currentBitmap, shown(activity));
    }

    private static void waitForFilters(ImageEditActivity activity) throws InterruptedException {
        // The list fills while this thread sleeps without idling the looper, so it fills from
        // another thread; the loop waits up to 10 s for "Normal" plus one filter, then 100 ms
        // more, and idles to run posted list updates.
        long end = System.currentTimeMillis() + 10000;
        while (activity.filterItems.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        idle();
    }

    private static void layout(View view) {
        // A fixed 1080×400 area, with exact measure specs so the list fills it.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 400);
    }

    @Test
    public void photoEditorDoneWritesTheFileAndHandsItToTheSlot() {
        ImageEditActivity activity = openFromCollage(64, 48);
        activity.findViewById(R.id.ic_done).performClick();
        assertTrue(activity.isFinishing());
        // Done finishes with RESULT_OK and sets the collage's flag back on.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(CollageEditingActivity.isEnabled);
        Uri edited = CollageEditingActivity.outputUri;
        // outputUri holds a plain file path, so its string is used as one; the file must exist and
        // not be empty.
        File saved = new File(String.valueOf(edited));
        assertTrue(saved.getPath(), saved.isFile() && saved.length() > 0);
        assertTrue(saved.getName().startsWith("GridEdit_"));

        // the collage slot takes the edited photo
        shadowOf(collage).receiveResult(editRequest.intent, Activity.RESULT_OK, null);
        idle();
        ImageView slot = collage.getFragmentManager().findFragmentByTag("Collage_1_1").getView().findViewById(R.id.iv_Image1);
        assertEquals(edited, slot.getTag());
        // Taking the photo empties the pending path.
        assertEquals("", CollageEditingActivity.pendingPath);
    }

    @Test
    public void photoEditorCancelLeavesTheSlotAlone() {
        ImageEditActivity activity = openFromCollage(64, 48);
        Uri before = CollageEditingActivity.outputUri;
        activity.findViewById(R.id.fback).performClick();
        assertTrue(activity.isFinishing());
        // Back finishes with RESULT_CANCELED, leaves the output uri unchanged and keeps the flag
        // off.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(before, CollageEditingActivity.outputUri);
        assertTrue(!CollageEditingActivity.isEnabled);
    }

    @Test
    public void photoEditorGalleryWaitsForReadPermission() {
        // Only read access is denied, before the editor opens.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImageEditActivity activity = openFromCollage(64, 48);
        activity.findViewById(R.id.iv_Gallary).performClick();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The request appears as a started activity with the platform's permission-request action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // The answer is given by calling the callback directly: a refusal starts nothing, a grant
        // opens the picker.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Photo_Single_BlurActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static TextActivity openText() {
        // Cleared so that a null check later reflects only this activity.
        TextActivity.textBitmap = null;
        TextActivity activity = Robolectric.buildActivity(TextActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TextActivity.class)).setup().get();
        idle();
        return activity;
    }

    private static void enterText(TextActivity activity, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etForEnterText)).setText(text);
        dialog.findViewById(R.id.ivDoneForEnterText).performClick();
        idle();
    }

    private static void pickColour(int x, int y) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView picker = find(dialog.getWindow().getDecorView(), ColorPickerView.class);
        // Down and up at one point and time choose a colour, then the positive button applies it;
        // x and y are in the picker view's own coordinates.
        long now = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static <T> T find(View view, Class<T> type) {
        // Depth-first search that includes the start view; null when nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the text is drawn, so done finds its edges
    public void textToolsStyleTheTextAndDoneHandsItOver() {
        TextActivity activity = openText();
        Dialog entry = ShadowDialog.getLatestDialog();
        assertTrue(entry.isShowing());

        // an empty text is refused and the dialog stays
        enterText(activity, "");
        // An empty text is refused: the dialog stays open and the field shows an error.
        assertTrue(entry.isShowing());
        assertNotNull(((EditText) entry.findViewById(R.id.etForEnterText)).getError());
        enterText(activity, "Hello");
        assertTrue(!entry.isShowing());
        TextView text = activity.tvEnterText;
        assertEquals("Hello", text.getText().toString());

        activity.findViewById(R.id.ivSize).performClick();
        assertEquals(View.VISIBLE, activity.sbSize.getVisibility());
        activity.sbSize.setProgress(30);
        // Size is in sp: progress 30 gives 30 × scaledDensity pixels, so 60 at a scaled density of
        // 2.
        assertEquals(30 * activity.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.5f);

        activity.findViewById(R.id.ivOpacity).performClick();
        // Opening one tool's bar hides the other's.
        assertEquals(View.GONE, activity.sbSize.getVisibility());
        activity.sbOpacity.setProgress(102);
        // The opacity bar runs to 255, so 102 gives an alpha of 0.4.
        assertEquals(0.4f, text.getAlpha(), 0.01f);

        activity.findViewById(R.id.ivShadow).performClick();
        assertEquals(View.VISIBLE, activity.llShadowContainer.getVisibility());
        activity.sbTextShadow.setProgress(5);
        assertEquals(5f, text.getShadowRadius(), 0f);
        activity.findViewById(R.id.ivShadowColor).performClick();
        // A point right of the wheel gives a non-black colour, stored in shadowColor and used as
        // the text shadow colour.
        pickColour(2000, 0);
        assertNotEquals(Color.BLACK, activity.shadowColor);
        assertEquals(activity.shadowColor, text.getShadowColor());

        activity.findViewById(R.id.ivTextColor).performClick();
        pickColour(2000, 0);
        // The same wheel point gives the same colour, now as the text colour.
        assertEquals(activity.shadowColor, text.getCurrentTextColor());

        activity.findViewById(R.id.ivFont).performClick();
        idle();
        GridView fonts = (GridView) activity.fontDialog.findViewById(R.id.gvFontList);
        assertTrue(fonts.getChildCount() >= 1);
        android.graphics.Typeface before = text.getTypeface();
        // Font position 0 closes the dialog and changes the typeface.
        fonts.performItemClick(null, 0, 0);
        assertTrue(!activity.fontDialog.isShowing());
        assertNotEquals(before, text.getTypeface());

        activity.findViewById(R.id.ivInnerTexture).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.hlvTexture.getVisibility());
        assertTrue(activity.hlvTexture.getChildCount() >= 2);
        // Texture position 1 puts a shader on the paint; position 0 removes it.
        activity.hlvTexture.performItemClick(null, 1, 1);
        assertNotNull(text.getPaint().getShader());
        activity.hlvTexture.performItemClick(null, 0, 0);
        assertNull(text.getPaint().getShader());

        activity.findViewById(R.id.ivDone).performClick();
        assertNotNull(TextActivity.textBitmap);
        // the opacity bar's 40% is taken in once, not twice
        int alpha = 0;
        for (int x = 0; x < TextActivity.textBitmap.getWidth(); x++) {
            for (int y = 0; y < TextActivity.textBitmap.getHeight(); y++) {
                alpha = Math.max(alpha, Color.alpha(TextActivity.textBitmap.getPixel(x, y)));
            }
        }
        assertEquals(102, alpha, 3);
        // Done with text drawn finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void textToolsRefuseToWorkWithoutText() {
        TextActivity activity = openText();
        // The entry dialog is cancelled, so no text is set.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        idle();
        activity.findViewById(R.id.ivSize).performClick();
        assertEquals(View.GONE, activity.sbSize.getVisibility());
        // Tools stay closed and a toast asks for text first.
        assertEquals("Please Add Text First", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.ivDone).performClick();
        assertNull(TextActivity.textBitmap);
        assertTrue(!activity.isFinishing());
        // a text of spaces draws nothing, so done refuses it as well
        enterText(activity, "   ");
        assertEquals("   ", activity.tvEnterText.getText().toString());
        activity.findViewById(R.id.ivDone).performClick();
        assertNull(TextActivity.textBitmap);
        assertTrue(!activity.isFinishing());
        // back drops an earlier result
        TextActivity.textBitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // Back clears the static result.
        activity.onBackPressed();
        assertNull(TextActivity.textBitmap);
    }

    @Test
    public void stickerPickHandsTheBitmapBack() {
        // Cleared so that the check after the tap sees the bitmap this pick produced.
        NetworkUtil.stickerBitmap = null;
        StickerActivity activity = Robolectric.buildActivity(StickerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StickerActivity.class)).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.sticker_list);
        // One row per entry in STICKERS.
        assertEquals(StickerActivity.STICKERS.length, list.getAdapter().getItemCount());
        layout(list);
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        // Row names count from 1, so position 2 is "sticker3".
        assertEquals("sticker3", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        // A tap stores the bitmap in the static field, sets RESULT_OK and finishes.
        row.performClick();
        assertNotNull(NetworkUtil.stickerBitmap);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
