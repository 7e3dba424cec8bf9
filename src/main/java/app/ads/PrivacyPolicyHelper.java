/*
 * Opens AdConfig.aboutUrl with a view intent. When no activity on the device can handle it, a
 * short toast is shown instead of a crash.
 */
package app.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens the privacy-policy page (AdConfig.aboutUrl) in a browser.
 */
public class PrivacyPolicyHelper {
    public static void open(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.aboutUrl)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Unable to open the page", Toast.LENGTH_SHORT).show();
        }
    }
}
