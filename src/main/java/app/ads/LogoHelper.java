/*
 * Stores a drawable resource id in a static field for other code to read.
 */
package app.ads;

import android.app.Activity;

/**
 * Keeps the app logo (a drawable id) for the ads module.
 */
public class LogoHelper {
    public static int logo;

    public static void init(Activity activity, int drawableRes) {
        logo = drawableRes;
    }
}
