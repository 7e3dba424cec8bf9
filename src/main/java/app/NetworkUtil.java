/*
 * Holds static fields that screens set and read to pass state to each other, and answers whether a
 * connected network is active.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.photopicker.BucketStore;

/** State that the screens hand to each other, and the one network check that they all use. */
public class NetworkUtil {
    public static BucketStore bucketStore;
    public static int collageType;
    public static boolean strictCount;
    public static boolean isFrameMode;
    public static boolean isSingleBlur;
    public static String folderName;
    public static int selectedMagazineId;
    public static Bitmap stickerBitmap;
    public static boolean showRatePrompt;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and the lack of an active network both lead to false, so
        // true comes only from a network reported as connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
