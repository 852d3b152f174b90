/*
 * Puts a small native banner ad into a caller's FrameLayout. A Facebook NativeBannerAd is tried
 * first, and a StartApp native ad is the fallback. NativeBannerAdd starts the Facebook load. On
 * success its listener renders a HEIGHT_120 template into the container; on error it calls
 * CustomSmallNativeStartAdd, which inflates the small custom layout and fills it from the first
 * StartApp ad. Two static fields carry the StartApp loader and chosen ad between the request and
 * its callback.
 */
package com.ixsavo.androidtv.Utils;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.ixsavo.androidtv.R;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class SmallNativeAdsOptimization {

    /**
     * Each fallback call replaces this loader, and the callback reads its ad list from whichever
     * instance the field holds when it runs.
     */
    static StartAppNativeAd startAppNativeAd;
    /**
     * The ad chosen by the latest receive; it is shared across calls and kept unchanged when a
     * load returns no ads.
     */
    static NativeAdDetails snativeAd = null;

    /**
     * The layout is added and bound only inside onReceiveAd, so a failed load adds nothing.
     */
    private static void CustomSmallNativeStartAdd(final Context context, final FrameLayout frameLayout) {

        startAppNativeAd = new StartAppNativeAd(context);

        // Two ads are requested with automatic bitmap download, so the image is ready for
        // setImageBitmap; only index 0 is used.
        startAppNativeAd.loadAd(new NativeAdPreferences().setAdsNumber(2).setAutoBitmapDownload(true).setPrimaryImageSize(2), new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds();
                if (nativeAdsList.size() > 0) {
                    snativeAd = nativeAdsList.get(0);
                }

                LayoutInflater inflater = LayoutInflater.from(context);
                // attachToRoot false gives the view the container's layout params, and the addView
                // call just below attaches it.
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.startapp_small_native_ads, frameLayout, false);
                frameLayout.addView(adView);

                // Notify StartApp of the impression
                snativeAd.sendImpression(context);
                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.imgFreeApp);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.txtFreeApp);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.txtDesc);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);


                nativeAdIcon.setEnabled(true);
                nativeAdTitle.setEnabled(true);

                // Set data to the views
                nativeAdIcon.setImageBitmap(snativeAd.getImageBitmap());
                nativeAdTitle.setText(snativeAd.getTitle());
                nativeAdSocialContext.setText(snativeAd.getDescription());
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {

            }
        });

    }

    /**
     * The banner is built from CommonUtilities.BG_NativeBanner_KEY; the result reaches the
     * container only through the listener.
     */
    public static void NativeBannerAdd(final Context context, final FrameLayout BannerContainer) {
        try {
            final NativeBannerAd nativeBannerAd = new NativeBannerAd(context, CommonUtilities.BG_NativeBanner_KEY);
            NativeAdListener listener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                }

                // Any Facebook error sends the same context and container to the StartApp
                // fallback.
                @Override
                public void onError(com.facebook.ads.Ad ad, AdError adError) {
                    // Fall back to a StartApp native ad
                    CustomSmallNativeStartAdd(context, BannerContainer);
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    // The SDK template at HEIGHT_120 is used instead of a custom layout, and each
                    // success appends one more view.
                    View adView = NativeBannerAdView.render(context, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_120);
                    Log.e("Native Ad", "Loaded");
                    BannerContainer.addView(adView);
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                }
            };
            nativeBannerAd.setAdListener(listener);
            // The load runs asynchronously; exceptions from building or starting it are caught
            // below, while load errors arrive in onError.
            nativeBannerAd.loadAd();
        } catch (Exception ex) {
        }
    }
}
