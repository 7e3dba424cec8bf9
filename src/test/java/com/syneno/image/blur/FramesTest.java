/*
 * Tests the frame flow against a local HTTP server, from the category grid through download and
 * unzip to the frame editor, its touch, filter, sticker and save controls, and the failure paths.
 * Each test starts FramesServer on a free port and passes its URL through the "frames.url" system
 * property. setUp clears the static caches so lists and scanners are rebuilt for each test.
 * Network, unzip and loading work finish off the main thread, so waitFor alternates looper runs
 * with short sleeps. The helpers chain as openCategory, frameList, download and openEditor, each
 * starting from the state the previous one leaves.
 */
package com.syneno.image.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.syneno.image.blur.frame.EditActivity_1;
import com.syneno.image.blur.frame.FrameCatagoryActivity;
import com.syneno.image.blur.frame.PanZoomViewDraw;
import com.syneno.image.blur.frame.SubCategoriesActivity;
import com.syneno.image.blur.gallery.Photo_Single_BlurActivity;
import com.syneno.image.blur_smart.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import app.NetworkUtil;
import app.photopicker.GalleryScanner;
import app.photopicker.ThumbnailLoader;
import frameserver.FramesServer;

/**
 * The frame flow from home's Frame button target, against the frames server stand-in (started on a
 * free port for each test). Category 16 holds f_161 (round window at 120,120, 480 units wide) and f_162.
 */
@RunWith(RobolectricTestRunner.class)
public class FramesTest {

    /**
     * Replaced by a new server in the server-error test, so tearDown always stops the live one.
     */
    HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back on the next line.
        server = FramesServer.start(0);
        // The URL is built from the actual port, so it must be set before any activity asks for
        // frames.
        System.setProperty("frames.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/frames/frames.php");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Static lists and singletons survive between tests. Clearing them forces a fresh fetch
        // and a fresh gallery scan.
        SubCategoriesActivity.categories.clear();
        NetworkUtil.bucketStore = null;
        GalleryScanner.instance = null;
        ThumbnailLoader.instance = null;
        TestMedia.install();
        // The one photo the picker offers. Its 64 px width is checked in the editor test.
        TestMedia.addImage("Camera", 64, 48);
    }

    @After
    public void tearDown() {
        // Stops without a grace delay and removes the property so nothing later reads a dead URL.
        server.stop(0);
        System.clearProperty("frames.url");
    }

    /** Runs the main looper until the background work (Volley, AsyncTask, threads) makes the condition true. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 400 rounds of idle plus a 25 ms sleep, about 10 s. A condition still false after
        // that fails the test.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    static View row(RecyclerView list, int position, int id) {
        // The holder must already be bound. An unbound position gives a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position, id)).getText().toString();
    }

    /** Home's Frame button target: the category grid; taps category `position` and opens the frame list it starts. */
    static SubCategoriesActivity openCategory(int position) throws Exception {
        // The category grid is built with no intent, as home starts it.
        FrameCatagoryActivity home = Robolectric.buildActivity(FrameCatagoryActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler_category);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SubCategoriesActivity.class.getName(), next.getComponent().getClassName());
        // The frame list is built from the intent the tap recorded, so it gets that category's
        // extras.
        return Robolectric.buildActivity(SubCategoriesActivity.class, next).setup().get();
    }

    static RecyclerView frameList(final SubCategoriesActivity frames, final int count) throws Exception {
        final RecyclerView grid = frames.findViewById(R.id.recycler_top6);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for both the loading dialog to close and the adapter to hold the expected
                // number of frames.
                return !frames.progressDialog.dialog.isShowing() && grid.getAdapter().getItemCount() == count;
            }
        });
        return grid;
    }

    static void download(final RecyclerView grid, final int position) throws Exception {
        // Taps the row's download control, then waits until "use now" shows, which happens only
        // after the frame is unzipped.
        row(grid, position, R.id.linear_layout_wallpaper_activity_download).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return row(grid, position, R.id.usenow11).getVisibility() == View.VISIBLE;
            }
        });
    }

    /** Category "Love", frame f_161 downloaded, "use now", the first photo picked: the frame editor it opens. */
    static EditActivity_1 openEditor() throws Exception {
        // Category 0 lists f_161 and f_162, and f_161 at position 0 is the frame used.
        SubCategoriesActivity frames = openCategory(0);
        RecyclerView grid = frameList(frames, 2);
        download(grid, 0);
        row(grid, 0, R.id.usenow11).performClick();
        // The picker is driven with GalleryTest's helpers: the Camera album, then its first photo.
        Photo_Single_BlurActivity picker = GalleryTest.open(Photo_Single_BlurActivity.class, shadowOf(frames).getNextStartedActivity());
        GalleryTest.tapAlbum(picker.listView, picker.bucketAdapter, "Camera");
        GalleryTest.tapPhoto(picker.gridFragment, 0);
        picker.okButton.performClick();
        Intent intent = shadowOf(picker).getNextStartedActivity();
        final EditActivity_1 editor = Robolectric.buildActivity(EditActivity_1.class, intent).setup().get();
        // The editor is ready once the frame image is set and the photo view has been laid out
        // with a width.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // LoadFrameTask has put the frame up and laid the photo out in the mask's place.
                return ((ImageView) editor.findViewById(R.id.iv_mobyImage)).getDrawable() != null
                        && EditActivity_1.panZoomView.getWidth() > 0;
            }
        });
        return editor;
    }

    /**
     * Builds one event from several pointers. Pointer i gets id i, and the action may carry a
     * pointer index in its upper bits.
     */
    static void touch(View view, int action, float[]... points) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        for (int i = 0; i < points.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        long now = SystemClock.uptimeMillis();
        // Fixed fields are zero except x and y precision of 1. Down and event time are both now.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, points.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    static float[] matrixValues(PanZoomViewDraw view) {
        // Copies the nine entries of the photo view's image matrix, read through the Matrix index
        // constants.
        float[] values = new float[9];
        view.imageMatrix.getValues(values);
        return values;
    }

    @Test
    public void categoryListOpensItsFramesFromServer() throws Exception {
        FrameCatagoryActivity home = Robolectric.buildActivity(FrameCatagoryActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler_category);
        // The server lists three categories, and row 1 is "Birthday".
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Birthday", rowText(list, 1, R.id.text_title));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping a row stores its id in a static field, here "17".
        assertEquals("17", FrameCatagoryActivity.categoryId);
        SubCategoriesActivity frames = Robolectric.buildActivity(SubCategoriesActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Category 17 has a single frame, f_171, which starts out not downloaded.
        RecyclerView grid = frameList(frames, 1);
        assertEquals("f_171", rowText(grid, 0, R.id.txt_app_view));
        assertEquals(View.VISIBLE, row(grid, 0, R.id.linear_layout_wallpaper_activity_download).getVisibility());

        home.findViewById(R.id.iv_back_category).performClick();
        // The back control finishes the grid.
        assertTrue(home.isFinishing());
    }

    @Test
    public void downloadUnzipsFrameAndUseNowOpensPicker() throws Exception {
        SubCategoriesActivity frames = openCategory(0);
        RecyclerView grid = frameList(frames, 2);
        download(grid, 1);
        // After the wait the row's progress text reads "100%".
        assertEquals("100%", rowText(grid, 1, R.id.text_view_wallpaper_activity_download_progress));
        File folder = new File(frames.getFilesDir(), "unzipFileFolder/files/f_162");
        for (String name : new String[] {"family.json", "frame0.png", "mask0.png"}) {
            // Each unzipped file must match the server's file byte for byte. The source path is
            // relative to the test's working directory.
            assertTrue(Arrays.equals(Files.readAllBytes(new File("stubs/frameserver/frames/16/f_162", name).toPath()),
                    Files.readAllBytes(new File(folder, name).toPath())));
        }
        // Downloading f_162 leaves f_161's row still showing its download control.
        assertEquals(View.VISIBLE, row(grid, 0, R.id.linear_layout_wallpaper_activity_download).getVisibility());

        row(grid, 1, R.id.usenow11).performClick();
        Intent next = shadowOf(frames).getNextStartedActivity();
        assertEquals(Photo_Single_BlurActivity.class.getName(), next.getComponent().getClassName());
        // The frame flow opens the picker without a "pos" extra, unlike the slot editor's gallery
        // request.
        assertFalse(next.hasExtra("pos"));
        // The chosen frame's folder name is passed through the static NetworkUtil.folderName.
        assertEquals("f_162", NetworkUtil.folderName);
    }

    @Test
    public void editorShowsPhotoInsideFrameThroughMask() throws Exception {
        EditActivity_1 editor = openEditor();
        int side = editor.screenWidth;
        // f_161's window: 480 units wide at (120, 120) of 720.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) EditActivity_1.panZoomView.getLayoutParams();
        // Integer scaling of the 720-unit frame. For example, side 1080 gives width 1080 × 480 /
        // 720 = 720 and margins 180.
        assertEquals(side * 480 / 720, params.width);
        assertEquals(side * 120 / 720, params.leftMargin);
        assertEquals(side * 120 / 720, params.topMargin);
        // The mask is scaled to the window's width.
        assertEquals(params.width, EditActivity_1.panZoomView.mask.getWidth());
        // The photo bitmap keeps the 64 px width it was added with.
        assertEquals(64, EditActivity_1.panZoomView.bitmap.getWidth());
        Bitmap frame = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.iv_mobyImage)).getDrawable()).getBitmap();
        // The frame image is stretched to the full side.
        assertEquals(side, frame.getWidth());
    }

    @Test
    public void photoMovesAndZoomsUnderFingers() throws Exception {
        EditActivity_1 editor = openEditor();
        PanZoomViewDraw view = EditActivity_1.panZoomView;
        float[] before = matrixValues(view);
        // Dragged on the editor square: the touch passes the sticker layer and the frame on top.
        View square = editor.findViewById(R.id.FlnFrame);
        // A drag of (60, 10) on the square must add exactly 60 and 10 to the matrix translation.
        touch(square, MotionEvent.ACTION_DOWN, new float[] {100, 100});
        touch(square, MotionEvent.ACTION_MOVE, new float[] {160, 110});
        touch(square, MotionEvent.ACTION_UP, new float[] {160, 110});
        float[] moved = matrixValues(view);
        assertEquals(before[Matrix.MTRANS_X] + 60, moved[Matrix.MTRANS_X], 0.01);
        assertEquals(before[Matrix.MTRANS_Y] + 10, moved[Matrix.MTRANS_Y], 0.01);

        touch(view, MotionEvent.ACTION_DOWN, new float[] {60, 100});
        // The second finger goes down with its index, 1, shifted into the action.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[] {60, 100}, new float[] {140, 100});
        // The fingers spread from 200 to 400 px apart (the pinch starts past the minimum span).
        touch(view, MotionEvent.ACTION_MOVE, new float[] {0, 100}, new float[] {200, 100});
        // The first spread sets the starting span of 200, and this one makes it 400. The scale
        // after the drag must double.
        touch(view, MotionEvent.ACTION_MOVE, new float[] {-100, 100}, new float[] {300, 100});
        touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[] {-100, 100}, new float[] {300, 100});
        touch(view, MotionEvent.ACTION_UP, new float[] {-100, 100});
        assertEquals(moved[Matrix.MSCALE_X] * 2, matrixValues(view)[Matrix.MSCALE_X], 0.01);
    }

    @Test
    public void filterRecoloursPhoto() throws Exception {
        final EditActivity_1 editor = openEditor();
        editor.findViewById(R.id.filter).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.filter_layout).getVisibility());
        final RecyclerView filters = editor.findViewById(R.id.recycler_view);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for seven items ("Normal" plus six filters) and for holder 1 to be bound.
                return filters.getAdapter().getItemCount() == 7 && filters.findViewHolderForAdapterPosition(1) != null;
            }
        });
        // "Grey" is the first filter after "Normal".
        filters.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The filter result goes to the photo view's bitmap, while currentBitmap keeps the source.
        Bitmap shown = EditActivity_1.panZoomView.bitmap;
        assertNotEquals(editor.currentBitmap, shown);
        int pixel = shown.getPixel(10, 10);
        // Grey gives red, green and blue within 1 of each other. The next check confirms the
        // source pixel was not already grey.
        assertEquals(Color.red(pixel), Color.green(pixel), 1);
        assertEquals(Color.green(pixel), Color.blue(pixel), 1);
        assertNotEquals(Color.red(editor.currentBitmap.getPixel(10, 10)), Color.blue(editor.currentBitmap.getPixel(10, 10)));
    }

    @Test
    public void stickerFromPickerIsAdded() throws Exception {
        EditActivity_1 editor = openEditor();
        editor.findViewById(R.id.sticker).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(StickerActivity.class.getName(), intent.getComponent().getClassName());
        StickerActivity picker = Robolectric.buildActivity(StickerActivity.class, intent).setup().get();
        // Selection is called directly with index 2. The picker must finish itself.
        picker.onStickerSelect(2);
        assertTrue(picker.isFinishing());
        // Delivering the result adds exactly one sticker to the editor's static sticker view.
        shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals(1, EditActivity_1.stickerView.stickers.size());
    }

    @Test
    public void saveWritesJpegAndOpensSaveScreen() throws Exception {
        final EditActivity_1 editor = openEditor();
        editor.findViewById(R.id.bsave).performClick();
        // The saved path is published in a static field, under Pictures/Auto Blur.
        File saved = new File(EditActivity_1.savedFilePath);
        assertTrue(saved.getParentFile().getPath().endsWith("Pictures/Auto Blur"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // The JPEG is a square of the editor's side.
        assertEquals(editor.screenWidth, jpeg.getWidth());
        assertEquals(editor.screenWidth, jpeg.getHeight());
        final Intent[] next = new Intent[1];
        // The save screen starts later, so the test waits until a started activity appears.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(editor).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertEquals(SaveImageActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void serverErrorLeavesLoadingDialogAndNoList() throws Exception {
        // No server: the error is ignored, the loading dialog stays and no list is made.
        FrameCatagoryActivity.categoryId = "16";
        // Built with no intent, so the category id comes from the static field set just above.
        server.stop(0);
        final SubCategoriesActivity failed = Robolectric.buildActivity(SubCategoriesActivity.class).setup().get();
        // Gives the failed request time to return before the looper runs.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(failed.progressDialog.dialog.isShowing());
        // With no response the grid never gets an adapter.
        assertNull(((RecyclerView) failed.findViewById(R.id.recycler_top6)).getAdapter());
        // A new server, so tearDown has a running one to stop.
        server = FramesServer.start(0);
    }

    @Test
    public void failedDownloadOrMissingFrameOpensNothing() throws Exception {
        SubCategoriesActivity frames = openCategory(0);
        RecyclerView grid = frameList(frames, 2);
        // The frame was not downloaded: its thumbnail asks to try again.
        row(grid, 0, R.id.img_thumb).performClick();
        // Before any download, tapping the thumbnail only shows "try again" and starts nothing.
        assertEquals("try again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(frames).getNextStartedActivity());

        // The zip is gone from the server: nothing is unzipped, "use now" stays hidden.
        SubCategoriesActivity.categories.get(0).filePath += ".missing";
        // The category's path is altered in the static list, so the download asks for a file the
        // server does not have.
        row(grid, 0, R.id.linear_layout_wallpaper_activity_download).performClick();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // No folder is unzipped and "use now" stays hidden.
        assertFalse(new File(frames.getFilesDir(), "unzipFileFolder/files/f_161").exists());
        assertEquals(View.GONE, row(grid, 0, R.id.usenow11).getVisibility());
    }
}
