/*
 * Drives the app's start screens in Robolectric: splash, home buttons, storage permission,
 * in-house ad, more menu, rate dialog, offline dialog, exit screen and promo store. A local promo
 * HTTP server runs for the whole class, and its URL is published as the promo.url system property.
 * Each test starts from an empty AdConfig.ads, the rate prompt off and storage permissions
 * granted. The helpers idle the main looper and poll with short sleeps, because some screens open
 * from timer threads or after network answers.
 */
package com.syneno.image.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;
import com.syneno.image.blur.creation.CreationActivity;
import com.syneno.image.blur.frame.FrameCatagoryActivity;
import com.syneno.image.blur.gallery.Photo_CollagePhotoSelector;
import com.syneno.image.blur.gallery.Photo_Single_BlurActivity;
import com.syneno.image.blur.store.PlayStoreActivity;
import com.syneno.image.blur_smart.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import app.NetworkUtil;
import app.ads.AdConfig;
import app.ads.AdsManager;
import promo.PromoServer;

/** Start, home, exit, rate, privacy, offline dialog and promo store, against the promo list stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartHomeTest {
    /**
     * Shared by every test; started once before the first test and stopped after the last.
     */
    static HttpServer promo;

    @BeforeClass
    public static void startPromoServer() throws Exception {
        promo = PromoServer.start(0);
        System.setProperty("promo.url", PromoServer.url(promo));
    }

    @AfterClass
    public static void stopPromoServer() {
        // Zero delay, so the server stops at once instead of waiting for open exchanges.
        promo.stop(0);
    }

    @Before
    public void setUp() {
        // Static list shared across tests, so it is replaced each time; waitForPromoList depends
        // on it starting empty to notice a load.
        AdConfig.ads = new ArrayList<>();
        // Off by default, so the rate dialog appears only in the test that turns it on.
        NetworkUtil.showRatePrompt = false;
        // Both storage permissions start granted; the permission test denies READ afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a screen started from a Timer thread or after a network answer. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent next = null;
        // Up to 300 rounds of idle plus a 10 ms sleep, so about 3 seconds at most; returns null if
        // no activity was started.
        for (int i = 0; i < 300 && next == null; i++) {
            idle();
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) Thread.sleep(10);
        }
        return next;
    }

    /**
     * Builds MainActivity with an explicit intent and runs it through setup, so its create, start
     * and resume code has run when this returns.
     */
    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online means a connected Wi-Fi NetworkInfo; offline clears the active network to null.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    static void waitForPromoList() throws InterruptedException {
        // Stops as soon as AdConfig.ads is non-empty or after about 3 seconds, whichever comes
        // first; a timeout is not reported here.
        for (int i = 0; i < 300 && AdConfig.ads.isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    @Test
    public void splashGoesHomeWhenTheInterstitialFails() {
        Activity splash = Robolectric.buildActivity(SpleshActivity.class).setup().get();
        idle();
        // The idle() above runs posted main-looper work, so the splash's start of MainActivity is
        // recorded by now.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing()); // back on the home screen does not return here
    }

    @Test
    public void homeButtonsOpenTheirScreens() throws Exception {
        MainActivity home = home();
        // ids and screens are parallel arrays: the button at index i must open the screen at index
        // i.
        int[] ids = {R.id.blur, R.id.collage, R.id.lay_frame, R.id.creation, R.id.play};
        Class<?>[] screens = {Photo_Single_BlurActivity.class, Photo_CollagePhotoSelector.class,
                FrameCatagoryActivity.class, CreationActivity.class, PlayStoreActivity.class};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            Intent next = nextStarted(home);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Each started screen is built from its own intent, so its creation code runs before
            // the next button is tried.
            Robolectric.buildActivity((Class<? extends Activity>) screens[i], next).setup();
            // Only the blur entry is checked for pos 10 and the single-blur flag; getIntExtra's
            // default of 0 makes a missing extra fail.
            if (i == 0) {
                assertEquals(10, next.getIntExtra("pos", 0));
                assertTrue(NetworkUtil.isSingleBlur);
            }
        }
        // The flag set by the blur button must be cleared again after the later screens have
        // opened.
        assertFalse(NetworkUtil.isSingleBlur);
    }

    @Test
    public void withoutStoragePermissionBlurAsksAndOpensNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity home = home();
        home.findViewById(R.id.blur).performClick();
        // Polls up to 100 times at 10 ms for request code 102, giving the click about a second to
        // reach the permission request.
        for (int i = 0; i < 100 && shadowOf(home).getLastRequestedPermission().requestCode != 102; i++) {
            Thread.sleep(10);
        }
        assertEquals(102, shadowOf(home).getLastRequestedPermission().requestCode);
        // Drains every recorded start; any that remain must be implicit (no component), so no app
        // screen was opened.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertNull(next.getComponent());
        }
    }

    @Test
    public void homeFallsBackToTheInHouseAdWhoseInstallOpensItsLink() throws Exception {
        // Loads ads for this app's own package, then waits until the promo list has arrived before
        // home is built.
        AdsManager.load(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getPackageName());
        waitForPromoList();
        MainActivity home = home();
        LinearLayout ad = home.findViewById(R.id.app_ad);
        // The ad slot holds exactly one inflated ad view.
        assertEquals(1, ad.getChildCount());
        String title = ((TextView) ad.findViewById(R.id.ad_title)).getText().toString();
        ad.findViewById(R.id.install_now).performClick();
        String link = shadowOf(home).getNextStartedActivity().getData().toString();
        String expected = null;
        // Looks up the clicked ad by its shown title; with duplicate titles the last match wins,
        // and with none, expected stays null and the test fails.
        for (app.ads.AdInfo info : AdConfig.ads) {
            if (info.title.equals(title)) expected = info.clickUrl;
        }
        assertEquals(expected, link);
    }

    @Test
    public void moreMenuRatesAndOpensThePrivacyPolicy() {
        MainActivity home = home();
        // Set before the privacy item is clicked; the VIEW intent must carry exactly this URL.
        AdConfig.aboutUrl = "https://privacy.example/policy.html";
        home.findViewById(R.id.more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.rate));
        assertEquals("market://details?id=com.syneno.image.blur_smart",
                shadowOf(home).getNextStartedActivity().getData().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.privacy_policy));
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(AdConfig.aboutUrl, page.getData().toString());

        // The first two clicks ran with the default network state; going offline makes rate start
        // nothing and show a toast instead.
        setOnline(false);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.rate));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("No Internet Connection Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateDialogYesOpensTheMarketAndIsNotAskedAgain() {
        NetworkUtil.showRatePrompt = true;
        MainActivity home = home();
        // Advances the main looper clock by 500 ms, so a delayed post of the rate dialog has time
        // to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((RatingBar) dialog.findViewById(R.id.rate_bar)).setRating(4);
        dialog.findViewById(R.id.yes).performClick();
        assertEquals("market://details?id=com.syneno.image.blur_smart",
                shadowOf(home).getNextStartedActivity().getData().toString());
        assertFalse(dialog.isShowing());
        assertFalse(NetworkUtil.showRatePrompt);

        NetworkUtil.showRatePrompt = true;
        home();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Although the flag is set again, the second home screen shows no new dialog: the latest
        // one is still the first.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineHomeShowsNoInternetDialogUntilRetryOnline() {
        // Offline must be set before home() so the no-internet dialog shows during setup.
        setOnline(false);
        home();
        Dialog dialog = AdsManager.internetDialog;
        assertTrue(dialog.isShowing());
        // The view with id img_views serves as the retry control.
        View retry = dialog.findViewById(R.id.img_views);
        retry.performClick();
        assertEquals("Please Connect Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The same retry click now closes the dialog.
        setOnline(true);
        retry.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backOpensExitWhereCancelReturnsAndOkLeaves() throws Exception {
        MainActivity home = home();
        home.onBackPressed();
        Intent exit = nextStarted(home);
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());

        Activity cancel = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        cancel.findViewById(R.id.btn_cancel).performClick();
        assertTrue(cancel.isFinishing());

        // A second, separate ExitActivity from the same intent, so the OK path is checked apart
        // from the cancel path.
        Activity ok = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        ok.findViewById(R.id.btn_ok).performClick();
        assertTrue(ok.isFinishing());
        // Index 0 is the first broadcast the application recorded, so the cancel path must not
        // have sent one before it.
        assertEquals("ACTION_CLOSE", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void promoStoreListsTheStandInsAppsAndInstallOpensTheLink() throws Exception {
        PlayStoreActivity store = Robolectric.buildActivity(PlayStoreActivity.class).setup().get();
        RecyclerView grid = store.findViewById(R.id.recycler_view);
        // Waits up to about 3 seconds for the grid adapter, which is set only after the promo list
        // arrives.
        for (int i = 0; i < 300 && grid.getAdapter() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        // 7 apps served, the app itself left out: 4 on the pager pages, the other 2 in the grid.
        assertEquals(6, AdConfig.ads.size());
        assertEquals(2, grid.getAdapter().getItemCount());
        ViewPager pager = store.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        View page = pager.getChildAt(0);
        assertEquals(AdConfig.ads.get(0).title, ((TextView) page.findViewById(R.id.txt_title)).getText().toString());
        page.findViewById(R.id.txt_install).performClick();
        assertEquals(AdConfig.ads.get(0).clickUrl, shadowOf(store).getNextStartedActivity().getData().toString());

        // Measuring and laying out gives the RecyclerView room to create its item views; without
        // it, getChildAt returns nothing.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1000);
        // The second grid item is the sixth app overall (index 5), after the four pager apps at
        // indices 0 to 3 and the first grid app at index 4.
        grid.getChildAt(1).performClick();
        assertEquals(AdConfig.ads.get(5).clickUrl, shadowOf(store).getNextStartedActivity().getData().toString());

        // With exactly four apps the last page still shows the fourth.
        AdConfig.ads.subList(4, AdConfig.ads.size()).clear();
        // Moving to the last page and idling lets the pager create that page and its neighbours.
        pager.setCurrentItem(3);
        idle();
        String titles = "";
        // Joins every created page's title with a trailing "|", so the check below cannot match a
        // title that is only a prefix of another.
        for (int i = 0; i < pager.getChildCount(); i++) {
            titles += ((TextView) pager.getChildAt(i).findViewById(R.id.txt_title)).getText() + "|";
        }
        assertTrue(titles, titles.contains(AdConfig.ads.get(3).title + "|"));
        // The back image finishes the store screen.
        store.findViewById(R.id.img_back).performClick();
        assertTrue(store.isFinishing());
    }
}
