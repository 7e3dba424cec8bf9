/*
 * Robolectric tests that drive the blur editor, its save screen and the My Creations list through
 * their real activities and views. The activities hand bitmaps and paths to each other through
 * static fields, so reset() clears them before each test and openSaveScreen() fills them in as an
 * editor would before building SaveImageActivity. noisyPhoto() writes a seeded grey-noise PNG into
 * a media-store item and stats() measures it, so blurring is checked as a drop in variance with
 * the mean kept. Screens started off the main thread are caught by polling in nextStarted(); the
 * others are read straight from the shadow activity.
 */
package com.syneno.image.blur;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.NetworkUtil;
import app.creation.gallery.CreationAdapter;

import com.syneno.image.blur.blur_smart.BlurDemoActivity;
import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.creation.CreationActivity;
import com.syneno.image.blur.creation.CreationClickActivity;
import com.syneno.image.blur.frame.EditActivity_1;
import com.syneno.image.blur_smart.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Blur one photo -> save screen (preview, full-screen view, share, home, back) and My Creations.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowScriptIntrinsicBlur.class)
public class BlurSaveTest {

    /**
     * Static handoff fields can still hold bitmaps or paths from an earlier test, which would
     * change what the save screen shows or whether it closes, so they are nulled first;
     * showRatePrompt is cleared so the home test proves the click set it.
     */
    @Before
    public void reset() {
        TestMedia.install();
        CollageEditingActivity.collageBitmap = null;
        BlurDemoActivity.savedBitmap = null;
        BlurDemoActivity.savedImagePath = null;
        EditActivity_1.savedBitmap = null;
        NetworkUtil.showRatePrompt = false;
    }

    /**
     * Folder the saved images are expected in, under the public Pictures directory; tests compare
     * a saved file's parent with it and write creations into it.
     */
    static File autoBlur() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Auto Blur");
    }

    /** A photo of random grey pixels (high variance), as a media-store item. */
    static Bitmap noisyPhoto(Uri[] uriOut) throws Exception {
        // Fixed seed 7 gives the same pixels every run; values uniform over 0..255 give a variance
        // near (256² − 1) / 12 ≈ 5461, the figure the blur checks compare against.
        Random random = new Random(7);
        Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 90; y++) {
            for (int x = 0; x < 120; x++) {
                int v = random.nextInt(256);
                // The same v in red, green and blue keeps the pixel grey and opaque; v = 0x80
                // gives 0xff808080.
                photo.setPixel(x, y, 0xff000000 | v << 16 | v << 8 | v);
            }
        }
        // The registered 120×90 size matches the bitmap; the item's backing file is then
        // overwritten with the noise as a PNG.
        uriOut[0] = TestMedia.addImage("Camera", 120, 90);
        FileOutputStream out = new FileOutputStream(TestMedia.fileOf(uriOut[0]));
        // PNG is lossless, so the editor decodes exactly these pixels; the quality argument has no
        // effect for PNG.
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return photo;
    }

    /** {mean, variance} of the grey level (green channel). */
    static double[] stats(Bitmap b) {
        // Variance is the mean of squares minus the square of the mean; g * g is at most 65025, so
        // the int product cannot overflow. Two pixels 0 and 255 give mean 127.5, sq / n 32512.5
        // and variance 32512.5 − 16256.25 = 16256.25.
        double sum = 0, sq = 0;
        int n = b.getWidth() * b.getHeight();
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                // Bits 8 to 15 are the green channel; for the grey noise it equals red and blue.
                int g = (b.getPixel(x, y) >> 8) & 0xff;
                sum += g;
                sq += g * g;
            }
        }
        double mean = sum / n;
        return new double[] {mean, sq / n - mean * mean};
    }

    static Bitmap shown(Activity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    /** The editors and the creation list open the next screen from a Timer thread. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        // Up to 200 rounds of idling the main looper and sleeping 10 ms, about two seconds, give
        // the other thread time to post the start; on timeout null is returned and the caller
        // fails on the null intent.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(10);
        }
        return null;
    }

    static SaveImageActivity openSaveScreen() {
        // The path is only text for the screen, since this helper writes no file there; the 40×30
        // bitmap is the image handed over.
        BlurDemoActivity.savedBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        BlurDemoActivity.savedImagePath = "/sdcard/Pictures/Auto Blur/Image-1.jpg";
        return Robolectric.buildActivity(SaveImageActivity.class).setup().get();
    }

    @Test
    public void blurPhotoAtTwoStrengthsSavesBlurredJpegAndShowsIt() throws Exception {
        Uri[] uri = new Uri[1];
        double[] source = stats(noisyPhoto(uri));
        // As Photo_Single_BlurActivity (pos 10) opens the editor.
        ArrayList<String> uris = new ArrayList<String>();
        uris.add(uri[0].toString());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BlurDemoActivity.class)
                .putStringArrayListExtra("uris", uris);
        BlurDemoActivity blur = Robolectric.buildActivity(BlurDemoActivity.class, open).setup().get();
        // Before any bar change the shown image keeps the source variance within 1, so it starts
        // unblurred.
        assertEquals(source[1], stats(shown(blur, R.id.blur_image))[1], 1);

        SeekBar bar = blur.findViewById(R.id.blur_seekbar);
        // The image is read straight after each setProgress, so the blur is expected to be applied
        // synchronously; 3 and 20 serve as a light and a strong strength.
        bar.setProgress(3);
        double[] light = stats(shown(blur, R.id.blur_image));
        bar.setProgress(20);
        double[] strong = stats(shown(blur, R.id.blur_image));
        // Blurring keeps the mean grey and lowers the variance, more at the higher strength.
        assertEquals(source[0], light[0], 10);
        assertEquals(source[0], strong[0], 10);
        // With the source variance near 5461, the light result must fall below about 2730.
        assertTrue(light[1] < source[1] / 2);
        assertTrue(strong[1] < light[1]);

        blur.findViewById(R.id.blur_save).performClick();
        Intent next = nextStarted(blur);
        assertEquals(SaveImageActivity.class.getName(), next.getComponent().getClassName());
        // The save click sets savedImagePath to the written file.
        File saved = new File(BlurDemoActivity.savedImagePath);
        assertEquals(autoBlur(), saved.getParentFile());
        byte[] head = new byte[3];
        InputStream in = new FileInputStream(saved);
        in.read(head);
        in.close();
        // Every JPEG starts with the bytes FF D8 FF, so this proves the file is a JPEG whatever
        // its name.
        assertArrayEquals(new byte[] {(byte) 0xff, (byte) 0xd8, (byte) 0xff}, head);
        double[] jpeg = stats(BitmapFactory.decodeFile(saved.getPath()));
        // JPEG is lossy, so the mean is only held to within 10 of the strong blur's mean.
        assertEquals(strong[0], jpeg[0], 10);
        assertTrue(jpeg[1] < source[1] / 2);

        SaveImageActivity save = Robolectric.buildActivity(SaveImageActivity.class, next).setup().get();
        assertEquals(saved.getPath(), ((TextView) save.findViewById(R.id.txt_path)).getText().toString());
        Bitmap preview = shown(save, R.id.img1);
        // The preview may be scaled but must keep the photo's shape: 120 / 90 ≈ 1.333, within
        // 0.02.
        assertEquals(120f / 90f, preview.getWidth() / (float) preview.getHeight(), 0.02f);
    }

    @Test
    public void shareGoesToEachAppOrTheChooserWithTheImage() throws Exception {
        SaveImageActivity save = openSaveScreen();
        int[] buttons = {R.id.img_instagram, R.id.img_facebook, R.id.img_whatsapp, R.id.img_more};
        // null for the More button means its share intent names no package, so any app may take
        // it.
        String[] packages = {"com.instagram.android", "com.facebook.katana", "com.whatsapp", null};
        for (int i = 0; i < buttons.length; i++) {
            save.findViewById(buttons[i]).performClick();
            // None of the apps is installed here: the chooser still opens (and lists nothing).
            Intent chooser = shadowOf(save).getNextStartedActivity();
            // getNextStartedActivity takes the intent off the queue, so each round sees only the
            // chooser of the button just clicked.
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/jpeg", send.getType());
            assertEquals(packages[i], send.getPackage());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The shared Uri must open through the content resolver and decode to an image as wide
            // as the preview.
            InputStream in = save.getContentResolver().openInputStream(stream);
            Bitmap shared = BitmapFactory.decodeStream(in);
            in.close();
            assertEquals(shown(save, R.id.img1).getWidth(), shared.getWidth());
        }
    }

    @Test
    public void fullScreenViewClosesOnBackThenBackLeavesAndClears() {
        SaveImageActivity save = openSaveScreen();
        View big = save.findViewById(R.id.ll_big);
        save.findViewById(R.id.view_image).performClick();
        assertEquals(View.VISIBLE, big.getVisibility());
        // The first back only hides the full-screen view; the second finishes the screen and must
        // clear the blur statics.
        save.onBackPressed();
        assertEquals(View.GONE, big.getVisibility());
        assertFalse(save.isFinishing());
        save.onBackPressed();
        assertTrue(save.isFinishing());
        assertNull(BlurDemoActivity.savedBitmap);
        assertNull(BlurDemoActivity.savedImagePath);
        // opened again with no image handed over (as after the process was restarted), it closes
        assertTrue(Robolectric.buildActivity(SaveImageActivity.class).setup().get().isFinishing());
    }

    @Test
    public void homeOpensMainWithRatePromptAndClears() {
        SaveImageActivity save = openSaveScreen();
        save.findViewById(R.id.home).performClick();
        Intent next = shadowOf(save).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // reset() set it false, so true here means the home click raised it.
        assertTrue(NetworkUtil.showRatePrompt);
        assertTrue(save.isFinishing());
        assertNull(BlurDemoActivity.savedBitmap);
    }

    @Test
    public void saveScreenShowsCollageResultBeforeBlurAndFrame() {
        // All three statics are set at once; a 0.5 aspect can only come from the 30×60 collage
        // bitmap, not the 40×30 blur or the 60×30 frame bitmap, and the path shown must be the
        // collage's.
        CollageEditingActivity.collageBitmap = Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888);
        CollageEditingActivity.savedImagePath = "/sdcard/Pictures/Auto Blur/Image-2.jpg";
        EditActivity_1.savedBitmap = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        SaveImageActivity save = openSaveScreen();
        assertEquals("/sdcard/Pictures/Auto Blur/Image-2.jpg",
                ((TextView) save.findViewById(R.id.txt_path)).getText().toString());
        Bitmap preview = shown(save, R.id.img1);
        assertEquals(0.5f, preview.getWidth() / (float) preview.getHeight(), 0.02f);
    }

    @Test
    public void myCreationsIsEmptyWithoutSavedImages() {
        CreationActivity list = Robolectric.buildActivity(CreationActivity.class).setup().get();
        // Nothing is written to the Auto Blur folder in this test, so the grid's adapter is
        // expected to be empty.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.creation_grid)).getAdapter().getItemCount());
    }

    @Test
    public void myCreationsListsSavedImagesAndTapShowsOne() throws Exception {
        autoBlur().mkdirs();
        File older = new File(autoBlur(), "Image-11.jpg");
        File newer = new File(autoBlur(), "Image-22.jpg");
        for (File f : new File[] {older, newer}) {
            FileOutputStream out = new FileOutputStream(f);
            // Widths 50 and 70 let the tapped image be told apart later by its width.
            Bitmap.createBitmap(f == older ? 50 : 70, 40, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        }
        // The newer file gets the later modification time, so the expected first entry, Image-22,
        // is the most recent one.
        older.setLastModified(1000000000000L);
        newer.setLastModified(1500000000000L);
        // As MainActivity's My Creations button opens it.
        CreationActivity list = Robolectric.buildActivity(CreationActivity.class).setup().get();
        RecyclerView grid = list.findViewById(R.id.creation_grid);
        // A RecyclerView creates child views only once measured and laid out; without this
        // getChildAt(0) returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        assertEquals(2, grid.getAdapter().getItemCount());
        View first = grid.getChildAt(0);
        assertEquals("Image-22.jpg", ((TextView) first.findViewById(R.id.image_path)).getText().toString());

        first.findViewById(R.id.galleryImage).performClick();
        Intent next = nextStarted(list);
        assertEquals(CreationClickActivity.class.getName(), next.getComponent().getClassName());
        // The tap stores the full path of the tapped file in the static selectedPath.
        assertEquals(newer.getPath(), CreationAdapter.selectedPath);
        CreationClickActivity one = Robolectric.buildActivity(CreationClickActivity.class, next).setup().get();
        // 70 is the width of Image-22, so the shown image is the tapped one.
        assertEquals(70, shown(one, R.id.creation_click_image).getWidth());
        // Back is expected to start CreationActivity explicitly.
        one.findViewById(R.id.creation_click_back).performClick();
        assertEquals(CreationActivity.class.getName(),
                shadowOf(one).getNextStartedActivity().getComponent().getClassName());
    }
}
