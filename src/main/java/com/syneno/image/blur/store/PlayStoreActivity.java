/*
 * Shows a promo page of apps and a native ad, with a back button that closes it. The static
 * AdConfig.ads list acts as a cache across visits. fetchAppData reuses it when it is non-empty and
 * otherwise posts a Volley request whose response fills it through AdsManager.addApps. Only after
 * that does setupViews build the auto-scrolling pager, its dot indicator and a three-column grid.
 * The ad is requested in parallel, and its callback styles the my_template view and hands it the
 * received object.
 */
package com.syneno.image.blur.store;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdConfig;
import app.ads.AdInfo;
import app.ads.AdsManager;
import app.promo.apps.AppListAdapter;
import app.ui.widget.apps.AppPagerAdapter;
import app.ui.widget.TextStyle;

import b.f.b.a.a.c_2;
import b.f.b.a.a.d_2;
import b.f.b.a.a.n.j;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.syneno.image.blur_smart.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class PlayStoreActivity extends AppCompatActivity {
    /**
     * Filled by setupViews with the cached entries from index 4 on, and replaced with an empty
     * list on back press.
     */
    public ArrayList<AdInfo> moreApps = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_store);
        getSupportActionBar().hide();

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fetchAppData(this);
        c_2.a_2 builder = new c_2.a_2(this, "YOUR_AD_UNIT_ID");

        // Callback gives the template a white panel background before the received object is set
        // on it, so the styles are in place when it is shown.
        j.b_2 listener = new j.b_2() {
            @Override
            public void a(j nativeAd) {
                ColorDrawable background = new ColorDrawable(ContextCompat.getColor(PlayStoreActivity.this, R.color.white));
                TextStyle t = new TextStyle();
                t.panelBackground = background;
                TemplateView template = findViewById(R.id.my_template);
                template.setStyles(t);
                template.setNativeAd(nativeAd);
            }
        };

        builder.a(listener);

        c_2 adLoader = builder.a();
        adLoader.a(new d_2.a_2().a());

    }

    /**
     * Static entry point used by the Volley callback to reach this activity's setupViews.
     */
    public static void showLoadedApps(PlayStoreActivity playStoreActivity) {
        playStoreActivity.setupViews();
    }

    public void fetchAppData(Context context) {
        if (AdConfig.ads == null)
            AdConfig.ads = new ArrayList<>();

        // Only an empty cache triggers a network request; a list filled on an earlier visit is
        // shown at once.
        if (AdConfig.ads.size() < 1) {
            AdConfig.ads = new ArrayList<>();

            // Request method 1 with the form parameters from getParams(); the response is read as a JSON
            // object whose "data" array holds one entry per app.
            Volley.newRequestQueue(context).add(new StringRequest(1, System.getProperty("promo.url", "https://www.promo-apps.example/appdata/all_native_data.php"), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    String json = (String) response;
                    try {
                        // Volley delivers this on the main thread, so setupViews can touch views
                        // directly. A JSONException, like a network error below, is ignored and
                        // leaves the page without pager or grid.
                        AdsManager.addApps(context, json);
                        showLoadedApps(PlayStoreActivity.this);
                    } catch (JSONException e) {

                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {

                @Override
                public Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("appkey", "YOUR_APP_KEY");
                    params.put("device", "0");
                    return params;
                }
            });
        } else {
            setupViews();
        }
    }


    public final void setupViews() {

        AutoScrollViewPager viewPager = (AutoScrollViewPager) findViewById(R.id.viewpager);
        viewPager.startAutoScroll();
        // The pager advances every 3000 ms, wraps from the last page to the first, and pauses
        // while touched.
        viewPager.setInterval(3000L);
        viewPager.setCycle(true);
        viewPager.setStopScrollWhenTouch(true);
        viewPager.setAdapter(new AppPagerAdapter(getSupportFragmentManager()));


        DotsIndicator dotsIndicator = (DotsIndicator) findViewById(R.id.dots_indicator);

        dotsIndicator.setViewPager(viewPager);


        RecyclerView recycler = findViewById(R.id.recycler_view);

        if (AdConfig.ads != null && AdConfig.ads.size() > 0) {
            // The grid skips the first four entries; with ten cached apps it gets indices 4 to 9,
            // six items in two rows of three.
            for (int i = 4; i < AdConfig.ads.size(); i++) {
                moreApps.add(AdConfig.ads.get(i));
            }
            recycler.setLayoutManager(new GridLayoutManager(this, 3));
            recycler.setAdapter(new AppListAdapter(this, moreApps));
        }
    }

    @Override
    public void onBackPressed() {
        // Drops the grid list before closing.
        moreApps = new ArrayList<>();
        finish();
    }
}
