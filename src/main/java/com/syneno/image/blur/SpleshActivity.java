/*
 * Full-screen start screen that starts the NativeAdPreloader and BannerAd loads and then builds,
 * requests and listens on the object from loadAd. Only the listener's a() and a(int) callbacks
 * leave the screen, each opening MainActivity and finishing. Back is ignored, so the user stays
 * here until one of them fires.
 */
package com.syneno.image.blur;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import b.f.b.a.a.b_2;
import b.f.b.a.a.d_2;
import b.f.b.a.a.i;
import app.ads.BannerAd;
import app.ads.NativeAdPreloader;

import com.eyalbira.loadingdots.LoadingDots;
import com.syneno.image.blur_smart.R;

public class SpleshActivity extends Activity {
    public i interstitialAd;

    /**
     * Left empty so back cannot close the splash before a callback moves on.
     */
    @Override

    public void onBackPressed() {

    }

    @Override
    public void onCreate(@Nullable android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splesh);

        NativeAdPreloader.load(this);
        BannerAd.load(this);

        LoadingDots loadingDots=findViewById(R.id.dots);
        loadAd();
    }
    /**
     * Creates the object with this activity, passes it the id string, builds a request with the
     * nested builder, hands over the request's field, then registers the listener.
     */
    public void loadAd() {
        interstitialAd = new i(this);
        interstitialAd.a("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        d_2 request = new d_2.a_2().a();
        interstitialAd.a.a(request.a);
        interstitialAd.a(new b_2() {
            @Override
            public void d() {
                // Calls c() on the inner field of the same object that loadAd created.
                interstitialAd.a.c();
            }

            // Both this callback and a(int) open MainActivity and finish this activity, so back on
            // the home screen does not return to the splash.
            @Override
            public void a() {
                startActivity(new Intent(SpleshActivity.this, MainActivity.class));
                finish();
            }
            @Override
            public void a(int i) {
                startActivity(new Intent(SpleshActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
