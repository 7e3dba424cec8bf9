/*
 * Home screen that sets up ads and wires the feature tiles. onCreate either loads ads or shows a
 * non-cancelable no-internet dialog and registers a connectivity receiver. It also starts a
 * blinking animation, loads a native ad and may schedule a rate reminder. The blur, collage and
 * frame tiles and the back key all show the interstitial, then poll the static Google_Intertitial
 * flags on a Timer before opening their screen. showRateReminder counts visits in
 * SharedPreferences and posts RateReminderTask to open showRateDialog. A positive answer stores
 * "chack_rate", which stops further reminders.
 */
package com.syneno.image.blur;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import b.g.a.a.a_2;
import app.NetworkUtil;
import app.ads.AdsManager;
import app.ads.RetryClickListener;
import app.ads.NativeAdLoader;
import app.ads.PrivacyPolicyHelper;
import app.ads.LogoHelper;
import app.ads.AdConfig;

import com.syneno.image.blur.creation.CreationActivity;
import com.syneno.image.blur.frame.FrameCatagoryActivity;
import com.syneno.image.blur.gallery.Photo_CollagePhotoSelector;
import com.syneno.image.blur.gallery.Photo_Single_BlurActivity;
import com.syneno.image.blur.store.PlayStoreActivity;
import com.syneno.image.blur_smart.R;
import com.ru.admaster.Google_Intertitial;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {

    public LinearLayout blurLayout, collageLayout, frameLayout, creationLayout;
    public ImageView playButton, moreButton;
    /**
     * Last value reported by the rate dialog's RatingBar, written by its listener and read by the
     * OK click. It starts at 0.0f.
     */
    public float rating;

    /**
     * prefs is only assigned in showRateReminder. The rate dialog's OK handler writes "chack_rate"
     * through it.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public String prefsName;
    public String firstRunKey;

    /**
     * Chooses the screen startSelectedMode opens: 0 opens the collage photo selector and 1 opens
     * single blur. Each tile's timer sets it just before calling startSelectedMode.
     */
    public int mode;

    public void startSelectedMode() {
        // A result of 0 is PackageManager.PERMISSION_GRANTED. Without read access, both storage
        // permissions are requested under request code 102 and no screen is started by this call.
        if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == 0)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
        } else {
            // Any mode other than 0 or 1 does nothing. Each case sets the shared static flags
            // NetworkUtil.isFrameMode and isSingleBlur before starting its screen.
            switch (this.mode) {
                case 0:
                    NetworkUtil.isFrameMode = false;
                    NetworkUtil.isSingleBlur = false;
                    startActivity(new Intent(getApplicationContext(), Photo_CollagePhotoSelector.class));
                    return;
                case 1:
                    NetworkUtil.isFrameMode = false;
                    NetworkUtil.isSingleBlur = true;
                    Intent intent = new Intent(this, Photo_Single_BlurActivity.class);
                    // Single blur is started with the extra "pos" set to 10.
                    intent.putExtra("pos", 10);
                    startActivity(intent);
                    return;
            }
        }
    }


    /**
     * Runs on every onResume. It passes the write and read storage permissions, a message, and
     * settings whose fields b and c are "Info" and "Warning". The callback's a() has an empty
     * body, so nothing follows the result.
     */
    public void showPermissionDialog() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        b.g.a.a.b_2.a_2 settings = new b.g.a.a.b_2.a_2();
        settings.b = "Info";
        settings.c = "Warning";
        b.g.a.a.b_2.a(this, permissions, "Please provide location permission so that you can ...", settings, new a_2() {
            @Override
            public void a() {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();

        // The package name is stored both in AdsManager.packageName and in the local used for
        // AdsManager.load below.
        String packagename = AdsManager.packageName = getPackageName();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen width in pixels goes into AdConfig.retryCount and the density into
        // AdConfig.ratio, before any ad loading starts.
        AdConfig.retryCount = metrics.widthPixels;
        AdConfig.ratio = metrics.density;
        // If online, ads load immediately. Otherwise a no-internet dialog is built and shown
        // instead.
        if (AdsManager.isConnected(MainActivity.this)) {
            AdsManager.load(MainActivity.this, packagename);
        } else {
            AdsManager.internetDialog = new Dialog(MainActivity.this, app.ads.R.style.UserDialog);
            // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, or
            // Android rejects the request.
            AdsManager.internetDialog.requestWindowFeature(1);
            // Non-cancelable, so back and outside touches cannot dismiss it; only the retry
            // image's listener handles it.
            AdsManager.internetDialog.setCancelable(false);
            AdsManager.internetDialog.setContentView(app.ads.R.layout.dialog_internet);
            if (!AdsManager.isConnected(MainActivity.this)) {
                try {
                    // A receiver for Wi-Fi state and connectivity change broadcasts is stored in
                    // AdsManager.networkReceiver. Any exception while registering is ignored.
                    AdsManager.networkReceiver = new AdsManager.NetworkReceiver();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    MainActivity.this.registerReceiver(AdsManager.networkReceiver, filter);
                } catch (Exception e) {
                }
            }
            ((ImageView) AdsManager.internetDialog.findViewById(app.ads.R.id.img_views)).setOnClickListener(new RetryClickListener(MainActivity.this));
            // Connectivity is checked again just before showing, so the dialog stays hidden if the
            // network came up meanwhile.
            if (!AdsManager.isConnected(MainActivity.this)) {
                AdsManager.internetDialog.show();
            }
            // A ColorDrawable of 0 is fully transparent, so only the dialog layout's own drawing
            // is visible.
            AdsManager.internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

        LogoHelper.init(this, R.drawable.logo_128);

        blurLayout = (LinearLayout) findViewById(R.id.blur);
        collageLayout = (LinearLayout) findViewById(R.id.collage);
        frameLayout = (LinearLayout) findViewById(R.id.lay_frame);
        creationLayout = (LinearLayout) findViewById(R.id.creation);
        playButton = (ImageView) findViewById(R.id.play);
        moreButton = (ImageView) findViewById(R.id.more);

        final View blinkingView = (View) playButton;
        // Alpha goes from 0 to 1 over 250 ms after a 20 ms offset. REVERSE with INFINITE repeats
        // makes the play button fade in and out forever.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(250);
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        blinkingView.startAnimation(anim);

        NativeAdLoader.loadNativeAd(MainActivity.this, (FrameLayout) findViewById(R.id.frame), (LinearLayout) findViewById(R.id.app_ad));

        // Static flag that is cleared after use, so the reminder runs once until something sets it
        // true again.
        if (NetworkUtil.showRatePrompt) {
            showRateReminder();
            NetworkUtil.showRatePrompt = false;
        }

        blurLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The interstitial is requested first. The timer below decides when to leave this
                // screen.
                Google_Intertitial.showAd(MainActivity.this);

                // Poll until the interstitial is not showing or has been closed.
                final Timer timer = new Timer();
                // Each click makes a new Timer that checks every 3 ms from time 0 on the Timer's
                // background thread. It proceeds once no ad is showing or the ad was closed. Both
                // flags are then reset so the next click starts clean, and cancel stops further
                // checks.
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        if (!Google_Intertitial.isAdShowing || Google_Intertitial.isAdClosed) {
                            Google_Intertitial.isAdClosed = false;
                            Google_Intertitial.isAdShowing = false;
                            timer.cancel();
                            // mode is set just before startSelectedMode reads it, so the blur tile
                            // always runs case 1.
                            mode = 1;
                            startSelectedMode();
                        }

                    }
                }, 0, 3);

            }


        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, PlayStoreActivity.class);
                startActivity(intent);
            }
        });

        collageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Google_Intertitial.showAd(MainActivity.this);

                final Timer timer = new Timer();
                // Same polling as the blur tile, but it sets mode to 0 for the collage selector.
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        if (!Google_Intertitial.isAdShowing || Google_Intertitial.isAdClosed) {
                            Google_Intertitial.isAdClosed = false;
                            Google_Intertitial.isAdShowing = false;
                            timer.cancel();
                            mode = 0;
                            startSelectedMode();
                        }
                    }
                }, 0, 3);

            }


        });

        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Google_Intertitial.showAd(MainActivity.this);

                final Timer timer = new Timer();
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        // The nested form gives the same rule as the other tiles: wait only while
                        // an ad is showing and not yet closed. Here the frame category screen
                        // opens directly, with no storage permission check.
                        if (Google_Intertitial.isAdShowing) {
                            if (!Google_Intertitial.isAdClosed) {
                                return;
                            } else {
                                Google_Intertitial.isAdClosed = false;
                                Google_Intertitial.isAdShowing = false;
                                timer.cancel();
                                startActivity(new Intent(MainActivity.this, FrameCatagoryActivity.class));
                            }
                        } else {
                            Google_Intertitial.isAdClosed = false;
                            Google_Intertitial.isAdShowing = false;
                            timer.cancel();
                            startActivity(new Intent(MainActivity.this, FrameCatagoryActivity.class));
                        }
                    }
                }, 0, 3);


            }
        });

        // The creation tile opens its screen at once, without an interstitial.
        creationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, CreationActivity.class);
                startActivity(intent);
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the more button and inflated from poupup_menu on every
                // click.
                PopupMenu dropDownMenu = new PopupMenu(MainActivity.this, moreButton);
                MenuInflater menuInflater = dropDownMenu.getMenuInflater();
                menuInflater.inflate(R.menu.poupup_menu, dropDownMenu.getMenu());
                dropDownMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Returns true for the two handled items. Any other item returns false,
                        // leaving it unhandled.
                        switch (item.getItemId()) {
                            case R.id.rate:
                                rateApp(MainActivity.this);
                                return true;

                            case R.id.privacy_policy:
                                PrivacyPolicyHelper.open(MainActivity.this);
                                return true;

                            default:
                                return false;
                        }
                    }
                });
                dropDownMenu.show();

            }
        });

    }

    public static void rateApp(MainActivity activity) {
        activity.openMarket();
    }

    /**
     * Builds the activity's rate dialog on the given context. RateReminderTask passes the activity
     * itself for both arguments.
     */
    public static void showRateDialogFrom(MainActivity activity, Context context) {
        activity.showRateDialog(context);
    }

    public final void showRateDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dailog_rate);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Touching outside does not dismiss the dialog; only the yes and no images close it.
        dialog.setCanceledOnTouchOutside(false);

        final ImageView imgok = (ImageView) dialog.findViewById(R.id.yes);
        RatingBar rating_bar = (RatingBar) dialog.findViewById(R.id.rate_bar);
        ImageView imgno = (ImageView) dialog.findViewById(R.id.no);

        rating_bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                MainActivity.this.rating = rating;
            }
        });

        imgok.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(View view) {
                // A market link for this package is opened. The dialog is dismissed right there
                // only if startActivity succeeds. A missing market app shows a short toast, since
                // 0 is Toast.LENGTH_SHORT.
                if (rating >= 0.0f) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName()));
                        try {
                            startActivity(intent);
                            dialog.dismiss();
                        } catch (ActivityNotFoundException unused) {
                            Toast.makeText(MainActivity.this, "Unable to find market app", 0).show();
                        }
                    } catch (Exception e) {
                    }
                } else {
                    dialog.dismiss();
                }
                // On every OK click, "chack_rate" is saved as true, and commit writes it
                // synchronously. After this, showRateReminder skips all prompting.
                prefsEditor = prefs.edit();
                prefsEditor.putBoolean("chack_rate", true);
                prefsEditor.commit();
                dialog.dismiss();
            }
        });

        imgno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing with "no" leaves "chack_rate" unset, so later reminders can still
                // appear.
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    public final void openMarket() {
        // Connectivity is checked first. Offline, only a toast is shown and no intent is fired.
        if (NetworkUtil.isNetworkAvailable(this)) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName()));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Unable to find market app", 0).show();
                }
            } catch (Exception e2) {
            }
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection Available", 0).show();
        }
    }


    public void showRateReminder() {
        // "chack_rate" being true ends the method with no further changes.
        prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        boolean check_later = prefs.getBoolean("chack_rate", false);
        if (!check_later) {
            // "Counter_Later_Now" is the limit, default 0, and "iii" is the visit count, default
            // 0. Below the limit the count goes up by one; otherwise "iii" is removed. Example:
            // limit 5 with iii 4 stores 5. With no limit stored, 0 < 0 fails and "iii" is removed.
            int second_rate_for = prefs.getInt("Counter_Later_Now", 0);
            int ii = 0;
            ii = prefs.getInt("iii", ii);
            if (ii < second_rate_for) {
                ii++;
                prefsEditor = prefs.edit();
                prefsEditor.putInt("iii", ii);
            } else {
                prefsEditor = prefs.edit();
                prefsEditor.remove("iii");
            }
            prefsEditor.commit();
            ii = 0;
            // The count is re-read after the commit, so a removed "iii" reads back as 0.
            ii = prefs.getInt("iii", ii);
            boolean hasRun = prefs.contains(firstRunKey);
            // When firstRunKey is absent, the dialog is posted 500 ms later on the main-thread
            // Handler created here in onCreate.
            if (!hasRun) {
                new Handler().postDelayed(new RateReminderTask(), 500);
            }

            // At exactly 5, every key in this preferences file is cleared, including the limit and
            // "chack_rate", and the dialog is posted. In the example above, iii reaching 5
            // triggers this.
            if (ii == 5) {
                prefsEditor = prefs.edit();
                prefsEditor.clear();
                prefsEditor.commit();
                new Handler().postDelayed(new RateReminderTask(), 500);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does not close this screen directly. After
        // the interstitial, the same polling rule as the frame tile opens ExitActivity.
        Google_Intertitial.showAd(this);
        final Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (Google_Intertitial.isAdShowing) {
                    if (!Google_Intertitial.isAdClosed) {
                        return;
                    } else {
                        Google_Intertitial.isAdClosed = false;
                        Google_Intertitial.isAdShowing = false;
                        timer.cancel();
                        startActivity(new Intent(MainActivity.this, ExitActivity.class));
                    }
                } else {
                    Google_Intertitial.isAdClosed = false;
                    Google_Intertitial.isAdShowing = false;
                    timer.cancel();
                    startActivity(new Intent(MainActivity.this, ExitActivity.class));
                }
            }
        }, 0, 3);

    }


    /**
     * Posted with a delay from showRateReminder. The isFinishing check keeps the dialog from
     * opening on an activity that is already closing.
     */
    public class RateReminderTask implements Runnable {
        @Override
        public void run() {
            if (!isFinishing()) {
                MainActivity.showRateDialogFrom(MainActivity.this, MainActivity.this);
            }
        }
    }

    @Override
    public void onResume() {
        // The permission dialog is shown on every resume, before super.onResume.
        showPermissionDialog();
        super.onResume();
    }
}
