/*
 * Application start-up: onCreate initializes AdsManager, shows the interstitial, then setupAds
 * builds adView. The field adView is created with a size taken from the screen width in dp, and
 * attachAdView later moves that single instance into whatever layout asks for it.
 */
package com.syneno.image.blur;

import android.app.Application;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import b.f.b.a.a.d_2;
import b.f.b.a.a.e_2;
import b.f.b.a.a.f;
import app.ads.AdsManager;

import com.ru.admaster.Google_Intertitial;

public class App extends Application {

    public f adView;

    // Ad size computed from the screen width in dp.
    public final e_2 createAdSize() {
        // Width in dp is pixels divided by density, truncated. For example, 1080 px at density 3.0
        // gives 360, which is passed to e_2.a.
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        float widthPixels = (float) metrics.widthPixels;
        float density = metrics.density;
        int widthDp = (int) (widthPixels / density);
        return e_2.a(this, widthDp);
    }

    public void attachAdView(LinearLayout layout) {
        // setupAds must already have run so adView exists. A View can have only one parent, so it
        // is removed from its current one before being added again.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }

        layout.addView(adView);
    }

    public final void setupAds() {
        e_2 adSize = createAdSize();
        adView = new f(App.this);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        d_2.a_2 builder = new d_2.a_2();
        builder.a("YOUR_TEST_DEVICE_ID");
        d_2 request = builder.a();

        // The size from createAdSize is set on adView before adView.a is called with the built
        // request.
        adView.setAdSize(adSize);
        adView.a(request);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // AdsManager is initialized with the application context and package name before the
        // interstitial is shown and adView is set up.
        AdsManager.init(this.getApplicationContext(), this.getPackageName());
        Google_Intertitial.showAd(this.getApplicationContext());
        this.getApplicationContext();
        this.setupAds();
    }


}
