/*
 * Loads a large native ad into a caller's FrameLayout. Facebook Audience Network is tried first,
 * and StartApp is the fallback. NativeBannerAdd starts the Facebook load. Its listener either
 * renders the ad into the container or, on error, calls CustomLargeNativeStartAdd, which loads
 * StartApp ads and binds them to a custom layout. Both paths finish in listeners, so the view is
 * added after the public method has returned.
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
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.ixsavo.androidtv.R;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class LargeNativeAdsOptimization {

    /**
     * The StartApp ad taken from the latest successful load; it is static, so every call of this
     * class shares it and each receive overwrites it.
     */
    static NativeAdDetails snativeAd = null;


    /**
     * Only onReceiveAd adds a view, so a failed StartApp load leaves the container as it was.
     */
    private static void CustomLargeNativeStartAdd(final Context context, final FrameLayout frameLayout) {

        final StartAppNativeAd startAppNativeAd = new StartAppNativeAd(context);

        // Two ads are requested with bitmaps downloaded automatically, so getImageBitmap can be
        // read in the callback; only the first one is shown.
        startAppNativeAd.loadAd(new NativeAdPreferences().setAdsNumber(2).setAutoBitmapDownload(true).setPrimaryImageSize(2), new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds();
                // If the list is empty, the field keeps the value an earlier load stored.
                if (nativeAdsList.size() > 0) {
                    snativeAd = nativeAdsList.get(0);
                }
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflating with attachToRoot false applies the container's layout params without
                // attaching, and addView then appends the view.
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.startapp_large_native_ads, frameLayout, false);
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
     * The ad is built with CommonUtilities.BG_Native_KEY; the container is filled later by the
     * listener, not by this method.
     */
    public static void NativeBannerAdd(final Context context, final FrameLayout BannerContainer) {
        try {
            final NativeAd nativeAd = new NativeAd(context, CommonUtilities.BG_Native_KEY);
            NativeAdListener listener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                }

                // On a load error, the same context and container are passed to the StartApp path.
                @Override
                public void onError(com.facebook.ads.Ad ad, AdError adError) {

                    // Fall back to a StartApp native ad
                    CustomLargeNativeStartAdd(context, BannerContainer);
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {

                    // Uses the SDK's template renderer at HEIGHT_300; since views are appended,
                    // repeated calls stack ads in the container.
                    View adView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300);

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
            nativeAd.setAdListener(listener);

            // The load is asynchronous; exceptions thrown while building or starting it are caught
            // below, while failures reported later arrive in onError.
            nativeAd.loadAd();
        } catch (Exception ex) {
        }
    }

}
