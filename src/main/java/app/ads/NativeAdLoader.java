/*
 * Shows one ad in layouts the caller supplies. loadNativeAd requests a native ad for a fixed unit
 * id. On success it inflates google_native, fills it through populateNativeAdView and places it in
 * the frame layout. On failure it calls loadBigAd on the linear layout, which binds a random
 * AdConfig.ads entry and makes its button open that entry's click URL.
 */
package app.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;
import java.util.Random;

/**
 * Loads a Google native ad into a frame layout, falling back to an in-house ad in a linear layout.
 */

public class NativeAdLoader extends Activity{

    public static LinearLayout bigAdView;

    public static void loadBigAd(Activity activity, LinearLayout adContainer) {
        // A null or empty list returns before anything is inflated, so the container stays
        // unchanged.
        if (AdConfig.ads == null || AdConfig.ads.size() == 0) return;

        // Passing the container as parent with attachToRoot false gives the view layout params
        // without attaching it, and addView then appends it, so repeated calls stack views.
        bigAdView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.app_big_ad, adContainer, false);
        adContainer.addView(bigAdView);

        ImageView adBanner = bigAdView.findViewById(R.id.image_banner);
        ImageView adLogo = bigAdView.findViewById(R.id.ad_app_icon);
        TextView adTitle = bigAdView.findViewById(R.id.ad_title);
        TextView adDes = bigAdView.findViewById(R.id.ad_des);
        Button adInstall = bigAdView.findViewById(R.id.install_now);
        // One random index from 0 to size minus one is reused for every field, so all the images
        // and texts come from the same entry; with three ads it is 0, 1 or 2.
        int index = new Random().nextInt(AdConfig.ads.size());
        Glide.with(activity).load(AdConfig.ads.get(index).imageUrl).into(adBanner);
        Glide.with(activity).load(AdConfig.ads.get(index).iconUrl).into(adLogo);

        // Appending to an empty StringBuilder turns a null title or description into the text
        // "null" instead of throwing.
        adTitle.setText(new StringBuilder().append("").append(AdConfig.ads.get(index).title).toString());
        adDes.setText(new StringBuilder().append("").append(AdConfig.ads.get(index).description).toString());
        adInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read again at click time with the index chosen at load time.
                Uri uri = Uri.parse(new StringBuilder().append("").append(AdConfig.ads.get(index).clickUrl).toString());
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // If no activity handles the flagged intent, one plain ACTION_VIEW retry is
                    // made; a second failure is swallowed and the click does nothing.
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(new StringBuilder().append("").append(AdConfig.ads.get(index).clickUrl).toString())));
                    } catch (ActivityNotFoundException ignore) {
                    }
                }
            }
        });
    }


    /**
     * Both callbacks are registered on the builder before builder1.a() builds the loader, and the
     * request is then issued once.
     */
    public static void loadNativeAd(final Activity activity, final FrameLayout frameLayout, final LinearLayout mAdView) {

        b.f.b.a.a.c_2.a_2 builder1 = new b.f.b.a.a.c_2.a_2(activity, "ca-app-pub-0000000000000000/1111111111");

        b.f.b.a.a.n.j.b_2 loadedListener = new b.f.b.a.a.n.j.b_2() {
            @Override
            public void a(b.f.b.a.a.n.j unifiedNativeAd) {

                UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView)
                        activity.getLayoutInflater().inflate(R.layout.google_native, null);
                populateNativeAdView(unifiedNativeAd, unifiedNativeAdView);
                // Clearing first keeps a single native ad view in frameLayout when loads repeat.
                frameLayout.removeAllViews();
                frameLayout.addView(unifiedNativeAdView);
            }
        };
        builder1.a(loadedListener);

        // Show an in-house ad when the Google ad fails to load.
        b.f.b.a.a.b_2 adListener = new b.f.b.a.a.b_2() {
            @Override
            public void a(int errorCode) {
                // The error code is not examined, so every failure tries the in-house ad, which
                // appears only if AdConfig.ads has entries.
                loadBigAd(activity, mAdView);
            }
        };
        builder1.a(adListener);

        b.f.b.a.a.c_2 adLoader = builder1.a();
        adLoader.a(new b.f.b.a.a.d_2.a_2().a());
    }

    /**
     * The casts below assume the google_native ids hold a TextView, a Button and an ImageView as
     * used, or a ClassCastException results.
     */
    public static void populateNativeAdView(b.f.b.a.a.n.j nativeAd, UnifiedNativeAdView unifiedNativeAdView) {

        b.f.b.a.a.k vc = nativeAd.h();

        vc.a(new b.f.b.a.a.k.a_2() {

            @Override
            public void a() {
            }
        });

        MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);

        ImageView mainImageView = unifiedNativeAdView.findViewById(R.id.ad_image);

        // Exactly one of the media view and the image view is registered, chosen by vc.a(); the
        // other is hidden with GONE so it takes no space.
        if (vc.a()) {
            unifiedNativeAdView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            unifiedNativeAdView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            List<b.f.b.a.a.n.b_2.b_3> images = nativeAd.getImages();
            // Only the first image is drawn; an empty or null list throws inside the try and is
            // ignored, leaving the image view blank.
            try {
                mainImageView.setImageDrawable(images.get(0).a());
            } catch (Exception ignore) {
            }
        }

        // These views are registered first because getHeadlineView and the other getters below
        // return what is set here.
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));

        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAd.d());

        ((TextView) unifiedNativeAdView.getBodyView()).setText(nativeAd.b());
        ((Button) unifiedNativeAdView.getCallToActionView()).setText(nativeAd.c());

        b.f.b.a.a.n.b_2.b_3 icon = nativeAd.getIcon();
        // A missing icon uses GONE and frees its space, while a missing price or store below uses
        // INVISIBLE and keeps its space.
        if (icon == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(
                    icon.a());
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

        unifiedNativeAdView.setNativeAd(nativeAd);
    }

}
