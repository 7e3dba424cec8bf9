/*
 * Opens every collage layout of every photo count and runs a per-test check on each one.
 * forEachLayout starts CollageEditingActivity with the first n test photos, clicks each position
 * of its layout strip, and finds the resulting fragment by tag. It then confirms that the slot
 * tags follow CollageEditingActivity.selectedUris before calling the LayoutCheck. The editor keeps
 * its state in static fields (selectedUris, outputUri, isEnabled, pendingPath), so an edit or swap
 * made in one layout carries into the next. The drag and edit tests depend on this.
 */
package com.syneno.image.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.Custom.HorizontalListView;
import com.syneno.image.blur.collage.ImageEditActivity;
import com.syneno.image.blur_smart.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import app.NetworkUtil;

/**
 * The 121 collage layouts, each opened the way the user does it: the collage editor started as the
 * photo picker starts it, then the layout picked from the editor's layout strip.
 */
@RunWith(RobolectricTestRunner.class)
public class CollageLayoutsTest {

    /** Layouts in each family (photo count 1..9). */
    static final int[] LAYOUTS = {19, 6, 14, 24, 16, 18, 8, 8, 8};
    /**
     * Slot view ids in photo order. Index i is where photo i is expected, and family n uses only
     * the first n entries.
     */
    static final int[] SLOTS = {R.id.iv_Image1, R.id.iv_Image2, R.id.iv_Image3, R.id.iv_Image4, R.id.iv_Image5,
            R.id.iv_Image6, R.id.iv_Image7, R.id.iv_Image8, R.id.iv_Image9};

    /**
     * Ten URI strings are filled in setUp. Families take photos 0..n-1, so index 9 is never placed
     * by a family and the edit test uses it as the edited file.
     */
    final ArrayList<String> photos = new ArrayList<>();

    /**
     * Called once per layout, after the shared checks in forEachLayout. The last argument is the
     * zero-based strip position, so layout 1 arrives as 0.
     */
    interface LayoutCheck {
        void check(CollageEditingActivity activity, String tag, ImageView[] slots, int layout);
    }

    /**
     * Runs before each test, so every test gets a freshly installed media store and its own ten
     * photos.
     */
    @Before
    public void setUp() {
        // The media store must be installed before any addImage call.
        TestMedia.install();
        for (int i = 0; i < 10; i++) {
            // Each photo is 30 px high, with widths running from 40 to 49. They are kept as
            // strings because the editor's "uris" extra is a string list.
            photos.add(TestMedia.addImage("Camera", 40 + i, 30).toString());
        }
    }

    /** Opens every family in the editor and every layout of it through the layout strip. */
    void forEachLayout(LayoutCheck check) {
        // Families 1 to 9 in turn. Across all of them the LAYOUTS counts add up to 121 layouts.
        for (int n = 1; n <= 9; n++) {
            // Static and set before the activity is built, so the editor reads family n when it is
            // created.
            NetworkUtil.collageType = n;
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageEditingActivity.class)
                    .putStringArrayListExtra("uris", new ArrayList<>(photos.subList(0, n)));
            // setup() takes the activity through create, start, resume and visible before any view
            // lookup.
            CollageEditingActivity activity = Robolectric.buildActivity(CollageEditingActivity.class, intent).setup().get();
            // The strip is found once per family. Every later click reuses it.
            HorizontalListView strip = activity.findViewById(R.id.hlv_Collage_1);
            for (int k = 0; k < LAYOUTS[n - 1]; k++) {
                // No child view is passed. Only position and id matter, and strip position k opens
                // layout k + 1.
                strip.performItemClick(null, k, k);
                // The click posts the fragment change, so the looper must run before the tag
                // lookup can find the new fragment.
                shadowOf(Looper.getMainLooper()).idle();
                // For example, n = 3 and k = 4 give "Collage_3_5".
                String tag = "Collage_" + n + "_" + (k + 1);
                Fragment fragment = activity.getFragmentManager().findFragmentByTag(tag);
                assertNotNull(tag, fragment);
                // The layout before it is removed, not only its views, so none piles up behind.
                for (Fragment added : activity.getFragmentManager().getFragments()) {
                    // Any fragment other than the current one must not sit in the iv_frm
                    // container.
                    assertTrue(tag, added == fragment || added.getId() != R.id.iv_frm);
                }
                ImageView[] slots = new ImageView[n];
                for (int i = 0; i < n; i++) {
                    // A slot may be missing from a layout's view. In that case findViewById
                    // returns null and the next line fails with a NullPointerException rather than
                    // an assertion message.
                    slots[i] = fragment.getView().findViewById(SLOTS[i]);
                    // Slot i's tag must equal the path of list entry i. The list holds Uris while
                    // the tags hold paths, so each entry goes through pathOf first.
                    assertEquals(tag, pathOf((Uri) CollageEditingActivity.selectedUris.get(i)), slots[i].getTag());
                }
                // Runs only after all slots have been found and matched, so every check starts
                // from a slot array in list order.
                check.check(activity, tag, slots, k);
            }
        }
    }

    /**
     * Gives the path of test photo i in the same form slot tags hold, for example after an edit.
     */
    String path(int photo) {
        return pathOf(Uri.parse(photos.get(photo)));
    }

    /** The file a slot's photo comes from: a test media photo, or the plain path an edit leaves. */
    static String pathOf(Uri uri) {
        // A URI the media store knows resolves to its absolute file path. Anything else, such as a
        // parsed plain file path, comes back as its own string, which for a path is the path
        // itself.
        return TestMedia.fileOf(uri) != null ? TestMedia.fileOf(uri).getAbsolutePath() : uri.toString();
    }

    /** True once the slot shows photo i (each test photo has its own colour) rather than the placeholder. */
    static boolean shows(ImageView slot, int i) {
        // A null drawable or any non-bitmap placeholder counts as not showing the photo.
        Drawable d = slot.getDrawable();
        if (!(d instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
        // The centre pixel is sampled, which avoids edges that scaling or cropping may alter.
        int got = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // Expected colour for photo i uses hue i × 0.17, for example hue 0.34 for photo 2. The
        // tolerance below is 24 per channel.
        int want = java.awt.Color.getHSBColor(i * 0.17f, 0.8f, 0.9f).getRGB();
        return Math.abs(Color.red(got) - Color.red(want)) < 24 && Math.abs(Color.green(got) - Color.green(want)) < 24
                && Math.abs(Color.blue(got) - Color.blue(want)) < 24;
    }

    /**
     * Native graphics gives real pixels, so shows() can read the decoded photo colours.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyLayoutShowsItsPhotosAndTakesTheEditorsSettings() {
        forEachLayout(new LayoutCheck() {
            @Override
            public void check(CollageEditingActivity activity, String tag, ImageView[] slots, int k) {
                for (int i = 0; i < slots.length; i++) {
                    // Polls up to 200 times, sleeping 10 ms after each looper run (about 2 s).
                    // Photos that finish loading later get delivered before the slot is judged.
                    for (int wait = 0; wait < 200 && !shows(slots[i], i); wait++) {
                        shadowOf(Looper.getMainLooper()).idle();
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                    }
                    // Fails on the first slot that still shows no matching photo, naming the
                    // layout and slot.
                    assertTrue(tag + " slot " + (i + 1), shows(slots[i], i));
                }
                ((SeekBar) activity.findViewById(R.id.seekbarCornor)).setProgress(10 + k);
                ((SeekBar) activity.findViewById(R.id.seekbarRotation)).setProgress(k - 12);
                ((SeekBar) activity.findViewById(R.id.seekbarouter)).setProgress(20 + 2 * k);
                ((SeekBar) activity.findViewById(R.id.seekbarIner)).setProgress(2 + 2 * k);
                // The bars were set from k just above. Corner progress becomes the radius.
                // Rotation progress becomes the rotation in degrees. Inner and outer progress are
                // halved into margins. For example, k = 3 gives inner 8 → slot margin 4 and outer
                // 26 → container margin 13.
                for (ImageView slot : slots) {
                    // The slot background must be a GradientDrawable for its radius to be read.
                    // Any other type fails with a ClassCastException.
                    assertEquals(tag, 10 + k, ((GradientDrawable) slot.getBackground()).getCornerRadius(), 0);
                    assertEquals(tag, k - 12, slot.getRotation(), 0);
                    assertEquals(tag, 1 + k, ((LinearLayout.LayoutParams) slot.getLayoutParams()).leftMargin);
                }
                View layout = activity.getFragmentManager().findFragmentByTag(tag).getView();
                // The outer bar moves the fragment's container, not the slots: 20 + 2k halves to
                // 10 + k.
                assertEquals(tag, 10 + k, ((FrameLayout.LayoutParams) layout.findViewById(R.id.fl_Container_Fragment).getLayoutParams()).leftMargin);

                // Taken from the current layout fragment, so each background choice is checked on
                // the layout just opened.
                ImageView background = layout.findViewById(R.id.iv_Background);
                // Picking gradient 0 sets the background view's drawable and leaves its background
                // colour at 0.
                activity.findViewById(R.id.iv_bgGradient).performClick();
                ((HorizontalListView) activity.findViewById(R.id.hlv_BgGradiebt)).performItemClick(null, 0, 0);
                assertNotNull(tag, background.getDrawable());
                assertEquals(tag, 0, ((ColorDrawable) background.getBackground()).getColor());
                // A custom background from item 0 replaces the gradient with a bitmap.
                activity.findViewById(R.id.iv_bgcustom).performClick();
                ((HorizontalListView) activity.findViewById(R.id.hlv_Bg)).performItemClick(null, 0, 0);
                assertTrue(tag, background.getDrawable() instanceof BitmapDrawable);
                // Accepting the colour dialog clears the drawable and leaves a white background.
                // The looper runs first so the dialog's click can reach the view.
                activity.findViewById(R.id.iv_bgcolor).performClick();
                ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertNull(tag, background.getDrawable());
                assertEquals(tag, Color.WHITE, ((ColorDrawable) background.getBackground()).getColor());
            }
        });
    }

    /**
     * Every layout is tested by tapping its last slot, editing, and returning. The edited Uri then
     * stays in the list for the following layouts.
     */
    @Test
    public void tappingASlotEditsItsPhotoAndTheEditReplacesIt() {
        forEachLayout(new LayoutCheck() {
            @Override
            public void check(CollageEditingActivity activity, String tag, ImageView[] slots, int k) {
                int last = slots.length - 1;
                // String.valueOf gives "null" rather than throwing when a slot has no tag.
                String photo = String.valueOf(slots[last].getTag());
                Drawable before = slots[last].getDrawable();
                slots[last].performClick();
                // Reading the next started activity also removes it, so each layout sees only its
                // own editor start.
                Intent editor = shadowOf(activity).getNextStartedActivity();
                assertEquals(tag, ImageEditActivity.class.getName(), editor.getComponent().getClassName());
                // Before starting the editor, the activity publishes the tapped slot's photo
                // through the static outputUri.
                assertEquals(tag, photo, String.valueOf(CollageEditingActivity.outputUri));

                // What ImageEditActivity's done button leaves behind: the edited file and the flag.
                Uri edited = Uri.parse(path(9));
                // Stands in for the editor's done button: a file path wrapped as a Uri, plus the
                // flag set to true.
                CollageEditingActivity.outputUri = edited;
                CollageEditingActivity.isEnabled = true;
                // Delivers the result to the collage's onActivityResult, as the platform would
                // when the editor finishes.
                shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, null);
                // After the edit the tag holds the Uri object itself, not a path string.
                assertEquals(tag, edited, slots[last].getTag());
                assertNotNull(tag, slots[last].getDrawable());
                // The slot must get a new drawable, not keep the one it had before the tap.
                assertNotSame(tag, before, slots[last].getDrawable());
                // The list entry is replaced as well. Because it is static, later layouts open
                // with the edited photo in this slot.
                assertEquals(tag, edited, CollageEditingActivity.selectedUris.get(last));
                // Handling the result resets both the flag and the pending path, so a second
                // result would not apply the edit again.
                assertTrue(tag, !CollageEditingActivity.isEnabled && "".equals(CollageEditingActivity.pendingPath));
            }
        });
    }

    /**
     * Swaps the first and last slot in every layout with more than one photo. Swaps build up
     * across layouts through the static list.
     */
    @Test
    public void draggingASlotOntoAnotherSwapsTheirPhotos() {
        forEachLayout(new LayoutCheck() {
            @Override
            public void check(CollageEditingActivity activity, String tag, ImageView[] slots, int k) {
                // A one-photo layout has nothing to swap with.
                if (slots.length == 1) {
                    return;
                }
                ImageView first = slots[0];
                ImageView last = slots[slots.length - 1];
                Drawable firstImage = first.getDrawable();
                Drawable lastImage = last.getDrawable();
                // The layouts before this one swapped photos too, so the slots start from the list's order.
                Object firstPhoto = first.getTag();
                // The tags are recorded so the swap can be checked against both slots and the
                // list.
                Object lastPhoto = last.getTag();
                // A drop from another app carries no local state and leaves the slots alone.
                DragEvent foreign = ReflectionHelpers.callStaticMethod(DragEvent.class, "obtain");
                // DragEvent has no public constructor, so the no-argument obtain is called by
                // reflection and its fields are set directly.
                ReflectionHelpers.setField(foreign, "mAction", DragEvent.ACTION_DROP);
                ReflectionHelpers.setField(foreign, "mLocalState", null);
                // A null local state means the drop did not start in this app, and the slot must
                // keep its drawable.
                last.dispatchDragEvent(foreign);
                assertSame(tag, lastImage, last.getDrawable());
                // The long click must start the drag and report it as handled.
                assertTrue(tag, first.performLongClick());
                // The drop as the platform delivers it: ACTION_DROP carrying the drag's local state.
                DragEvent drop = ReflectionHelpers.callStaticMethod(DragEvent.class, "obtain");
                ReflectionHelpers.setField(drop, "mAction", DragEvent.ACTION_DROP);
                // The local state a real drag carries is read from the root view's parent, where
                // the long click's drag stored it.
                ReflectionHelpers.setField(drop, "mLocalState",
                        ReflectionHelpers.getField(first.getRootView().getParent(), "mLocalDragState"));
                last.dispatchDragEvent(drop);
                // The drawables swap by identity, not as copies.
                assertSame(tag, lastImage, first.getDrawable());
                assertSame(tag, firstImage, last.getDrawable());
                assertEquals(tag, lastPhoto, first.getTag());
                assertEquals(tag, firstPhoto, last.getTag());
                // The editor's list follows the slots, which the next layout then shows.
                assertEquals(tag, lastPhoto, pathOf((Uri) CollageEditingActivity.selectedUris.get(0)));
                // Tags hold paths and the list holds Uris, so the list entries go through pathOf
                // before comparing.
                assertEquals(tag, firstPhoto, pathOf((Uri) CollageEditingActivity.selectedUris.get(slots.length - 1)));
            }
        });
    }
}
