/*
 * Save button handler for the image editor: it captures mainFrame as a bitmap, stores it in the
 * static ImageEditActivity.sharedBitmap, writes it as a quality-100 JPEG into Image/Auto Blur
 * under the external storage root, and asks the media scanner to index the file. On success it
 * sets the static CollageEditingActivity.isEnabled and outputUri and finishes with RESULT_OK; if
 * the write throws it finishes with RESULT_CANCELED instead. The busy flags and hidden seek bar
 * are set first in both cases.
 */
package app.collage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import app.util.ImageUtils;

import com.syneno.image.blur.collage.CollageEditingActivity;
import com.syneno.image.blur.collage.ImageEditActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageEditSaveClickListener implements View.OnClickListener {
    public final ImageEditActivity activity;

    public ImageEditSaveClickListener(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.isBusy = true;
        this.activity.blurSeekBar.setVisibility(View.GONE);
        this.activity.processing = true;
        this.activity.hasPendingResult = true;

        // getDrawingCache returns the rendered view only while caching is enabled; the copy is
        // taken before caching is switched off again, because disabling it lets the view discard
        // the cached bitmap.
        this.activity.mainFrame.setDrawingCacheEnabled(true);
        Bitmap bitmap = this.activity.mainFrame.getDrawingCache().copy(
                Bitmap.Config.ARGB_8888, true);
        // The copy is already ARGB_8888; setConfig exists from API 19.
        if (Build.VERSION.SDK_INT >= 19) {
            bitmap.setConfig(
                    Bitmap.Config.ARGB_8888);
        }
        this.activity.mainFrame.setDrawingCacheEnabled(false);
        ImageEditActivity.sharedBitmap = bitmap;
        Bitmap cachedBitmap = ImageEditActivity.sharedBitmap;

        // Write the edited image to external storage
        Log.v("TAG", "saveImageInCache is called");
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        String absolutePath = externalStorageDirectory.getAbsolutePath();
        File directory = new File(absolutePath + "/Image/Auto Blur");
        // The return value is ignored; if the directory cannot be made, the write below throws and
        // the editor is closed without a result.
        directory.mkdirs();
        new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The static counter goes up before the write, so a failed write still uses up its number;
        // with saveCounter at 4 the file becomes GridEdit_5.jpeg.
        CollageEditingActivity.saveCounter++;
        String fileName = ImageUtils.stringBuilderOf("GridEdit_")
                .append(CollageEditingActivity.saveCounter).append(".jpeg").toString();
        File imageFile = new File(directory, fileName);
        imageFile.renameTo(imageFile);
        String fileUri = "file://" + externalStorageDirectory.getAbsolutePath()
                + "/Image/Auto Blur/" + fileName;
        // Stored as a plain path without a scheme; outputUri below is parsed from this string, not
        // from fileUri.
        this.activity.imagePath = externalStorageDirectory.getAbsolutePath()
                + "/Image/Auto Blur/" + fileName;
        Log.d("cache uri=", fileUri);
        try {
            FileOutputStream stream = new FileOutputStream(imageFile);
            cachedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();
            // The scan broadcast gets the new file indexed by the media store without waiting for
            // a full scan.
            this.activity.sendBroadcast(new Intent(
                    "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                    Uri.fromFile(imageFile)));
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.setResult(Activity.RESULT_CANCELED);
            this.activity.finish();
            return;
        }

        // Set only after the write succeeded.
        CollageEditingActivity.isEnabled = true;
        CollageEditingActivity.outputUri = Uri.parse(
                this.activity.imagePath);
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
