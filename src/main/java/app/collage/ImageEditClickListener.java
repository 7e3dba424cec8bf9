/*
 * Click handler that hides the image-edit activity's filter panel and blur bar, sets its busy
 * flags, then opens the gallery, first asking for read-storage access on API 23 and later.
 */
package app.collage;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.syneno.image.blur.collage.ImageEditActivity;

public class ImageEditClickListener implements View.OnClickListener
{

    public final ImageEditActivity activity;

    public ImageEditClickListener(ImageEditActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
            // The flags are set before the permission check, so they are already true when the
            // click ends in a permission request rather than the gallery.
            this.activity.filterPanel.setVisibility(View.GONE);
            this.activity.isBusy = true;
            this.activity.blurSeekBar.setVisibility(View.GONE);
            this.activity.processing = true;
            this.activity.hasPendingResult = true;
        if(Build.VERSION.SDK_INT >=23)
        {
            if(this.activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {
                if (this.activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // The answer comes back to the activity's permission-result callback with
                    // request code 1; the gallery is not opened here.
                    this.activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
            }
            else
            {
                this.activity.openGallery();
            }
        }
        else
        {
            // Before API 23 the permission is granted at install time, so no runtime check is
            // made.
            this.activity.openGallery();
        }
    }
}
