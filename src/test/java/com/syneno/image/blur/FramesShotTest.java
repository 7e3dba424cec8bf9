package com.syneno.image.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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
import org.robolectric.annotation.GraphicsMode;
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
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramesShotTest {

    HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = FramesServer.start(0);
        System.setProperty("frames.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/frames/frames.php");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SubCategoriesActivity.categories.clear();
        NetworkUtil.bucketStore = null;
        GalleryScanner.instance = null;
        ThumbnailLoader.instance = null;
        TestMedia.install();
        TestMedia.addImage("Camera", 64, 48);
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("frames.url");
    }

    /** Runs the main looper until the background work (Volley, AsyncTask, threads) makes the condition true. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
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
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position, id)).getText().toString();
    }

    /** Home's Frame button target: the category grid; taps category `position` and opens the frame list it starts. */
    static SubCategoriesActivity openCategory(int position) throws Exception {
        FrameCatagoryActivity home = Robolectric.buildActivity(FrameCatagoryActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler_category);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SubCategoriesActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SubCategoriesActivity.class, next).setup().get();
    }

    static RecyclerView frameList(final SubCategoriesActivity frames, final int count) throws Exception {
        final RecyclerView grid = frames.findViewById(R.id.recycler_top6);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !frames.progressDialog.dialog.isShowing() && grid.getAdapter().getItemCount() == count;
            }
        });
        return grid;
    }

    static void download(final RecyclerView grid, final int position) throws Exception {
        row(grid, position, R.id.linear_layout_wallpaper_activity_download).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return row(grid, position, R.id.usenow11).getVisibility() == View.VISIBLE;
            }
        });
    }

    /** Category "Love", frame f_161 downloaded, "use now", the first photo picked: the frame editor it opens. */
    static EditActivity_1 openEditor() throws Exception {
        SubCategoriesActivity frames = openCategory(0);
        RecyclerView grid = frameList(frames, 2);
        download(grid, 0);
        row(grid, 0, R.id.usenow11).performClick();
        Photo_Single_BlurActivity picker = GalleryTest.open(Photo_Single_BlurActivity.class, shadowOf(frames).getNextStartedActivity());
        GalleryTest.tapAlbum(picker.listView, picker.bucketAdapter, "Camera");
        GalleryTest.tapPhoto(picker.gridFragment, 0);
        picker.okButton.performClick();
        Intent intent = shadowOf(picker).getNextStartedActivity();
        final EditActivity_1 editor = Robolectric.buildActivity(EditActivity_1.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // LoadFrameTask has put the frame up and laid the photo out in the mask's place.
                return ((ImageView) editor.findViewById(R.id.iv_mobyImage)).getDrawable() != null
                        && EditActivity_1.panZoomView.getWidth() > 0;
            }
        });
        return editor;
    }

    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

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
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, points.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    static float[] matrixValues(PanZoomViewDraw view) {
        float[] values = new float[9];
        view.imageMatrix.getValues(values);
        return values;
    }

    static void shot(Activity a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        Bitmap b = draw(v);
        java.io.FileOutputStream out = new java.io.FileOutputStream("/tmp/frames-shots/" + name + ".png");
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void shots() throws Exception {
        FrameCatagoryActivity home = Robolectric.buildActivity(FrameCatagoryActivity.class).setup().get();
        waitFor(new Callable<Boolean>() { public Boolean call() { return true; } });
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        shot(home, "categories");
        SubCategoriesActivity frames = openCategory(0);
        RecyclerView grid = frameList(frames, 2);
        download(grid, 0);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        shot(frames, "frames");
        EditActivity_1 editor = openEditor();
        editor.findViewById(R.id.sticker).performClick();
        NetworkUtil.stickerBitmap = BitmapFactory.decodeResource(editor.getResources(), R.drawable.sticker1);
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        shot(editor, "editor");
    }
}
