/*
 * Runs the app's start path once under Robolectric and prints what happens instead of asserting
 * it. The promo server is started and stopped through StartHomeTest's class hooks, so the promo
 * list comes from a local HTTP server. start builds the launcher activity and follows the intent
 * it starts into MainActivity. It answers any permission request as granted, waits for the promo
 * list, and prints the visible home buttons and whether an ad view was added. label supplies a
 * button's text.
 */
package com.syneno.image.blur;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syneno.image.blur_smart.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.AdConfig;

/**
 * Starts the app as the launcher does (App, then the launcher activity SpleshActivity), with the promo list
 * stand-in answering, grants the storage permission when the home screen asks, and prints what the home shows.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @BeforeClass
    public static void startPromoServer() throws Exception {
        // Reuses StartHomeTest's setup, which also sets the promo.url system property, so this
        // class fetches from the same kind of local server.
        StartHomeTest.startPromoServer();
    }

    @AfterClass
    public static void stopPromoServer() {
        StartHomeTest.stopPromoServer();
    }

    @Test
    public void start() throws Exception {
        // Robolectric has made the manifest's application (App) and run its onCreate; the launcher opens its
        // MAIN/LAUNCHER activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SpleshActivity.class, launch).setup().get();
        // Idling lets the splash's posted work run so it starts its next activity, whose intent is
        // then read back.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("launcher -> " + splash.getClass().getSimpleName() + " -> "
                + next.getComponent().getShortClassName());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // Robolectric never answers a permission request, so the test grants the asked permissions
        // itself and calls onRequestPermissionsResult with every result granted, as after a user
        // accepts.
        if (asked != null) {
            System.out.println("asks for " + Arrays.toString(asked.requestedPermissions) + ": granted");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            int[] results = new int[asked.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        }
        // Polls up to 300 times at 10 ms, about three seconds, for AdConfig.ads to fill; a list
        // still empty after that is printed as 0 apps.
        for (int i = 0; i < 300 && AdConfig.ads.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("promo list from the stand-in: " + AdConfig.ads.size() + " apps");

        List<String> buttons = new ArrayList<>();
        for (int id : new int[]{R.id.blur, R.id.collage, R.id.lay_frame, R.id.creation, R.id.play, R.id.more}) {
            View view = home.findViewById(id);
            // Only shown buttons are listed: image buttons by their content description, other
            // views by the first text found inside them.
            if (view.isShown()) {
                buttons.add(view instanceof ImageView ? String.valueOf(view.getContentDescription()) : label(view));
            }
        }
        LinearLayout inHouseAd = home.findViewById(R.id.app_ad);
        System.out.println("home screen (" + home.getClass().getSimpleName() + ") shows the buttons " + buttons
                + (inHouseAd.getChildCount() > 0 ? " and an in-house ad" : ""));
    }

    static String label(View view) {
        // Depth-first search for the first TextView's text under the view; it returns null when
        // the subtree has no TextView.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = label(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
