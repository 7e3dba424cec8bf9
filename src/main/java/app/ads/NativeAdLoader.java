package app.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.f.b.a.f.a.b22;
import b.f.b.a.f.a.d3;
import b.f.b.a.f.a.i9;
import b.f.b.a.f.a.m3;
import b.f.b.a.f.a.u12;
import b.f.b.a.f.a.x02;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;
import java.util.Random;

/**
 * Loads a Google native ad into a frame layout, falling back to an in-house ad in a linear layout.
 */

public class NativeAdLoader extends Activity{

    public static LinearLayout bigAdView;

    /**
     * Shows a random in-house ad; with no configured ads nothing is inflated or added.
     */
    public static void loadBigAd(Activity activity, LinearLayout adContainer) {
        if (AdConfig.ads == null || AdConfig.ads.size() == 0) return;

        // Inflated with attachToRoot false and added explicitly, so each call appends another ad
        // view and overwrites bigAdView.
        bigAdView = (LinearLayout) LayoutInflater.from(activity).inflate(Layouts.app_big_ad, adContainer, false);
        adContainer.addView(bigAdView);

        ImageView adBanner = bigAdView.findViewById(ViewIds.image_banner);
        ImageView adLogo = bigAdView.findViewById(ViewIds.ad_app_icon);
        TextView adTitle = bigAdView.findViewById(ViewIds.ad_title);
        TextView adDes = bigAdView.findViewById(ViewIds.ad_des);
        Button adInstall = bigAdView.findViewById(ViewIds.install_now);
        // One random index drives every field, so the image, icon, text and link all come from the
        // same entry.
        int index = new Random().nextInt(AdConfig.ads.size());
        b.b.a.b_2.a(activity).load(AdConfig.ads.get(index).imageUrl).into(adBanner);
        b.b.a.b_2.a(activity).load(AdConfig.ads.get(index).iconUrl).into(adLogo);

        // Appending to an empty builder turns a null title or description into the text "null"
        // instead of throwing.
        adTitle.setText(new StringBuilder().append("").append(AdConfig.ads.get(index).title).toString());
        adDes.setText(new StringBuilder().append("").append(AdConfig.ads.get(index).description).toString());
        adInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is re-read at click time, so changing AdConfig.ads afterwards changes
                // or invalidates the target.
                Uri uri = Uri.parse(new StringBuilder().append("").append(AdConfig.ads.get(index).clickUrl).toString());
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Opens the link in a separate, unremembered task; if no handler accepts these
                // flags, the catch retries with a plain view intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(new StringBuilder().append("").append(AdConfig.ads.get(index).clickUrl).toString())));
                }
            }
        });
    }


    /**
     * Requests a Google native ad for frameLayout; on a load error, an in-house ad goes into
     * mAdView instead.
     */
    public static void loadNativeAd(final Activity activity, final FrameLayout frameLayout, final LinearLayout mAdView) {

        b.a.b.v.e_2.a(activity, "context cannot be null");
        b22 builder1 = u12.j.b_4.a(activity, "ca-app-pub-0000000000000000/1111111111", new i9());

        b.f.b.a.a.n.j.b_2 loadedListener = new b.f.b.a.a.n.j.b_2() {
            @Override
            public void a(b.f.b.a.a.n.j unifiedNativeAd) {

                UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView)
                        activity.getLayoutInflater().inflate(Layouts.google_native, null);
                // Populated before being attached, so the frame never shows an empty template.
                populateNativeAdView(unifiedNativeAd, unifiedNativeAdView);
                // Clears the frame so only the newest ad is visible.
                frameLayout.removeAllViews();
                frameLayout.addView(unifiedNativeAdView);
            }
        };
        try {
            builder1.a(new m3(loadedListener));
        } catch (RemoteException e) {
            b.a.b.v.e_2.d("Failed to add google native ad listener", e);
        }

        // Show an in-house ad when the Google ad fails to load.
        b.f.b.a.a.b_2 adListener = new b.f.b.a.a.b_2() {
            @Override
            public void a(int errorCode) {
                // Runs on every load error code, not only no-fill.
                loadBigAd(activity, mAdView);
            }
        };
        try {
            builder1.a(new x02(adListener));
        } catch (RemoteException e) {
            b.a.b.v.e_2.d("Failed to set AdListener.", e);
        }

        b.f.b.a.a.c_2 adLoader;
        try {
            adLoader = new b.f.b.a.a.c_2(activity, builder1.l0());
        } catch (RemoteException e) {
            b.a.b.v.e_2.c("Failed to build AdLoader.", e);
            // If building fails, adLoader stays null and the following load call throws.
            adLoader = null;
        }
        adLoader.a(new b.f.b.a.a.d_2.a_2().a());
    }

    /**
     * Binds the ad's assets to the template; views with missing assets are hidden rather than left
     * blank.
     */
    public static void populateNativeAdView(b.f.b.a.a.n.j nativeAd, UnifiedNativeAdView unifiedNativeAdView) {

        b.f.b.a.a.k vc = nativeAd.h();

        // Empty video callback: video events are received and ignored.
        vc.a(new b.f.b.a.a.k.a_2() {

            @Override
            public void a() {
            }
        });

        MediaView mediaView = unifiedNativeAdView.findViewById(ViewIds.ad_media);

        ImageView mainImageView = unifiedNativeAdView.findViewById(ViewIds.ad_image);

        // Video ads use the media view and hide the static image, otherwise the reverse.
        if (vc.a()) {
            unifiedNativeAdView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            unifiedNativeAdView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            List<b.f.b.a.a.n.b_2.b_3> images = ((d3) nativeAd).b_4;
            // A missing or empty image list is ignored so the rest of the ad still binds.
            try {
                mainImageView.setImageDrawable(images.get(0).a());
            } catch (Exception ignore) {
            }
        }

        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(ViewIds.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(ViewIds.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(ViewIds.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(ViewIds.ad_app_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(ViewIds.ad_price));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(ViewIds.ad_store));

        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAd.d());

        ((TextView) unifiedNativeAdView.getBodyView()).setText(nativeAd.b());
        ((Button) unifiedNativeAdView.getCallToActionView()).setText(nativeAd.c());

        d3 adImpl = (d3) nativeAd;
        // Without an icon the view is GONE, but price and store use INVISIBLE so the layout keeps
        // its space.
        if (adImpl.c == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(
                    adImpl.c.b_4);
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.e() == null) {
            unifiedNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getPriceView()).setText(nativeAd.e());
        }

        if (nativeAd.g() == null) {
            unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getStoreView()).setText(nativeAd.g());
        }

        // Must come last, once all asset views are registered and filled.
        unifiedNativeAdView.setNativeAd(nativeAd);
    }

}
