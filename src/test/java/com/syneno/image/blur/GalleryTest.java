/*
 * Drives the collage picker and the single-photo picker under Robolectric over a media store of
 * five images in two albums. It checks album listing, grid navigation, selection limits, and what
 * each picker starts or returns. setUp clears static state in NetworkUtil, GalleryScanner and
 * ThumbnailLoader, grants storage permissions and fills the media store before any activity
 * exists. open builds an activity, waits for the scanner's queued work to finish and idles the
 * main looper. tapAlbum and tapPhoto then click list and grid rows, while text and uris read back
 * what is shown or what is expected.
 */
package com.syneno.image.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syneno.image.blur.blur_smart.BlurDemoActivity;
import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.gallery.PhotoChooseBarView;
import com.syneno.image.blur.gallery.Photo_CollagePhotoSelector;
import com.syneno.image.blur.gallery.Photo_Single_BlurActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.NetworkUtil;
import app.photopicker.BucketAdapter;
import app.photopicker.GalleryScanner;
import app.photopicker.PhotoGridFragment;
import app.photopicker.PhotoItem;
import app.photopicker.ThumbnailLoader;

/** The photo pickers over a test media store: albums "Camera" (photos 1-3) and "Screenshots" (4-5). */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Before
    public void setUp() {
        // These statics can carry values from an earlier test in the same run, so each is reset
        // before the media store is filled and a picker is built.
        NetworkUtil.bucketStore = null;
        NetworkUtil.collageType = 0;
        NetworkUtil.strictCount = false;
        GalleryScanner.instance = null;
        ThumbnailLoader.instance = null;
        // Granted before any activity is built, so the pickers find storage readable as they
        // start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestMedia.install();
        // The two albums get different image shapes, 64x48 landscape for Camera and 40x80 portrait
        // for Screenshots, added in id order.
        for (int i = 0; i < 3; i++) {
            TestMedia.addImage("Camera", 64, 48);
        }
        for (int i = 0; i < 2; i++) {
            TestMedia.addImage("Screenshots", 40, 80);
        }
    }

    static void idle() {
        // Advances the paused main looper by 100 ms of virtual time, so posted and slightly
        // delayed UI work, such as a fragment change after a tap, runs before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Starts the picker with the opener's intent and lets the album scan finish. */
    static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Null once the scan's callback has run already.
        GalleryScanner scanner = GalleryScanner.getInstance();
        // Submitting an empty task and blocking on its Future waits until the tasks queued before
        // it on the scanner's executor have run, if that executor runs one task at a time. Only
        // then does idle deliver the scan result on the main thread.
        if (scanner != null) {
            scanner.executor.submit(new Runnable() {
                @Override
                public void run() {
                }
            }).get();
        }
        idle();
        return activity;
    }

    static Photo_CollagePhotoSelector openCollage() throws Exception {
        // MainActivity.startSelectedMode, mode 0: no extras.
        return open(Photo_CollagePhotoSelector.class,
                new Intent(RuntimeEnvironment.getApplication(), Photo_CollagePhotoSelector.class));
    }

    /**
     * A null pos leaves the extra out, so the picker reads whatever default it uses for a missing
     * pos. The tests pass 10 for the blur flow and 3 or 4 for the editor flows.
     */
    static Photo_Single_BlurActivity openSingle(Integer pos) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Photo_Single_BlurActivity.class);
        if (pos != null) {
            intent.putExtra("pos", pos.intValue());
        }
        return open(Photo_Single_BlurActivity.class, intent);
    }

    static void tapAlbum(ListView list, BucketAdapter adapter, String name) {
        // Matches each bucket by the bucket name of its first photo and clicks that row at its
        // index, then idles so the grid fragment is shown. It throws when no bucket matches, so a
        // mistyped name fails the test instead of doing nothing.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.buckets.get(i).get(0).bucketName.equals(name)) {
                list.performItemClick(list.getChildAt(i), i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no album " + name);
    }

    static void tapPhoto(PhotoGridFragment grid, int position) {
        GridView view = grid.gridView;
        // getChildAt(position) needs the cell to be laid out; with at most three photos per album,
        // every cell is. No idle follows, and the assertions after a tap read the bar and the
        // counter straight away.
        view.performItemClick(view.getChildAt(position), position, view.getItemIdAtPosition(position));
    }

    static String text(Activity activity, String name) {
        // Resolves the id by name at run time instead of through R, and returns the view's current
        // text.
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static List<String> uris(int... ids) {
        List<String> list = new ArrayList<String>();
        for (int id : ids) {
            // Turns media ids into the string form found in the uris extra, so whole lists compare
            // equal element by element and in order.
            list.add(TestMedia.uriOf(id).toString());
        }
        return list;
    }

    @Test
    public void albumsListOpensEachAlbumGridAndBackReturns() throws Exception {
        Photo_CollagePhotoSelector picker = openCollage();
        ListView list = picker.listView;
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        String title = ((TextView) row.findViewById(picker.getResources().getIdentifier("title", "id", picker.getPackageName()))).getText().toString();
        String info = ((TextView) row.findViewById(picker.getResources().getIdentifier("info", "id", picker.getPackageName()))).getText().toString();
        // Row 0 may be either album, so the expected count is chosen from its title: Camera must
        // show (3) and Screenshots (2).
        assertEquals(title.equals("Camera") ? "(3)" : "(2)", info);

        tapAlbum(list, picker.bucketAdapter, "Camera");
        assertEquals("Camera", text(picker, "tx_title"));
        assertEquals(3, picker.gridFragment.gridView.getAdapter().getCount());
        assertTrue(picker.gridFragment.isVisible());

        // The back button returns the title to Albums and hides the grid fragment rather than
        // removing it, so the same fragment shows the next album.
        picker.backButton.performClick();
        idle();
        assertEquals("Albums", text(picker, "tx_title"));
        assertTrue(picker.gridFragment.isHidden());

        tapAlbum(list, picker.bucketAdapter, "Screenshots");
        assertEquals("Screenshots", text(picker, "tx_title"));
        assertFalse(picker.gridFragment.isHidden());
        assertEquals(2, picker.gridFragment.gridView.getAdapter().getCount());
        // Newest first: the second screenshot (photo 5) leads the grid.
        assertEquals(TestMedia.uriOf(5), ((PhotoItem) picker.gridFragment.gridView.getAdapter().getItem(0)).getUri());

        // The device's back key leaves an open album as the back button does.
        picker.onBackPressed();
        idle();
        assertTrue(picker.gridFragment.isHidden());
        // The first back press only closes the album; the following back button click, made from
        // the album list, finishes the activity.
        assertFalse(picker.isFinishing());
        picker.backButton.performClick();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void albumCoversAndGridCellsShowThePhotos() throws Exception {
        Photo_CollagePhotoSelector picker = openCollage();
        BucketAdapter adapter = picker.bucketAdapter;
        // Cover thumbnails load off the main thread, so this polls up to 50 times, sleeping 20 ms
        // and idling, until loadedKeys has one entry per album, for about one second at most.
        for (int i = 0; i < 50 && adapter.loadedKeys.size() < 2; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(2, adapter.loadedKeys.size());

        tapAlbum(picker.listView, adapter, "Camera");
        ImageView cell = (ImageView) picker.gridFragment.gridView.getChildAt(0)
                .findViewById(picker.getResources().getIdentifier("imgView", "id", picker.getPackageName()));
        for (int i = 0; i < 50 && cell.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        // The grid cell must be laid out and square even though the Camera photos are 64x48.
        assertTrue(cell.getWidth() > 0 && cell.getWidth() == cell.getHeight());
        assertNotNull(cell.getDrawable());
    }

    @Test
    public void collagePicksIntoBarRemovesOneAndOpensEditor() throws Exception {
        Photo_CollagePhotoSelector picker = openCollage();
        tapAlbum(picker.listView, picker.bucketAdapter, "Camera");
        // The grid is newest first, so positions 0, 1 and 2 pick photos 3, 2 and 1 in that order.
        tapPhoto(picker.gridFragment, 0);
        tapPhoto(picker.gridFragment, 1);
        tapPhoto(picker.gridFragment, 2);
        assertEquals("3/9", text(picker, "tx_middle"));

        ViewGroup bar = (ViewGroup) picker.chooseBar.scrollView.getChildAt(0);
        assertEquals(3, bar.getChildCount());
        // Clicking the middle thumbnail in the choose bar drops photo 2 and leaves photos 3 and 1
        // in pick order, which is the uris order checked below.
        bar.getChildAt(1).performClick();
        assertEquals(2, bar.getChildCount());
        assertEquals("2/9", text(picker, "tx_middle"));

        picker.okButton.performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(CollageEditingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(uris(3, 1), next.getStringArrayListExtra("uris"));
        // collageType ends up equal to the number of photos sent, 2 here and 9 in the next test.
        assertEquals(2, NetworkUtil.collageType);
    }

    @Test
    public void collagePickerTakesAtMostNine() throws Exception {
        Photo_CollagePhotoSelector picker = openCollage();
        tapAlbum(picker.listView, picker.bucketAdapter, "Camera");
        // Ten taps cycle over positions 0, 1 and 2, so the same photo is picked more than once.
        // The counter stops at 9/9, so the tenth tap adds nothing.
        for (int i = 0; i < 10; i++) {
            tapPhoto(picker.gridFragment, i % 3);
        }
        assertEquals("9/9", text(picker, "tx_middle"));
        picker.okButton.performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(9, next.getStringArrayListExtra("uris").size());
        assertEquals(9, NetworkUtil.collageType);
    }

    @Test
    public void okWithNothingChosenOnlyToasts() throws Exception {
        Photo_CollagePhotoSelector picker = openCollage();
        picker.okButton.performClick();
        // An empty selection leaves the picker open with only a toast and starts no activity.
        assertEquals("Please select photo", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void emptyMediaStoreShowsNoPicture() throws Exception {
        // Calling install again leaves the media store with no images, so the scan finds no albums
        // and the list view gets no adapter at all.
        TestMedia.install();
        Photo_CollagePhotoSelector picker = openCollage();
        assertEquals("No picture!", ShadowToast.getTextOfLatestToast());
        assertNull(picker.listView.getAdapter());
    }

    @Test
    public void blurPickerTakesOnePhotoAndOpensBlurEditor() throws Exception {
        // MainActivity.startSelectedMode, mode 1.
        Photo_Single_BlurActivity picker = openSingle(10);
        tapAlbum(picker.listView, picker.bucketAdapter, "Screenshots");
        // Position 1 is photo 4 and position 0 is photo 5. The counter stays at 1/1 and photo 4 is
        // sent, so in single mode the second tap does not replace the first.
        tapPhoto(picker.gridFragment, 1);
        tapPhoto(picker.gridFragment, 0);
        assertEquals("1/1", text(picker, "tx_middle"));
        picker.okButton.performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(BlurDemoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(uris(4), next.getStringArrayListExtra("uris"));
        // With pos 10 the picker starts the blur editor and stays open behind it.
        assertFalse(picker.isFinishing());
    }

    @Test
    public void editorsSwapPhotoGetsItBackAsResult() throws Exception {
        // EditActivity_1.openGallery sends pos 3, ImageEditActivity.openGallery pos 4.
        for (int pos : new int[] {3, 4}) {
            // With pos 3 or 4 the picker returns its choice instead of starting a screen. It
            // finishes with RESULT_OK and puts photo 3, the newest Camera photo, in the result's
            // uris.
            Photo_Single_BlurActivity picker = openSingle(pos);
            tapAlbum(picker.listView, picker.bucketAdapter, "Camera");
            tapPhoto(picker.gridFragment, 0);
            picker.okButton.performClick();
            assertTrue(picker.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            assertEquals(uris(3), shadowOf(picker).getResultIntent().getStringArrayListExtra("uris"));
            assertNull(shadowOf(picker).getNextStartedActivity());
        }
    }
}
