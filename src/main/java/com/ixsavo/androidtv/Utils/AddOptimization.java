/*
 * Requests one interstitial for the context the constructor saved and shows it as soon as it
 * loads. Load errors, clicks and impressions are ignored.
 */
package com.ixsavo.androidtv.Utils;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;

/**
 * Audience Network interstitial for the screen that was last given, shown as soon as it loads.
 */
public class AddOptimization {

    /**
     * All instances share this field, and each construction overwrites it, so loadADAudience must
     * run after the constructor for the current screen.
     */
    static Context context;

    public AddOptimization(Context context) {
        AddOptimization.context = context;
    }

    public static void loadADAudience() {
        final InterstitialAd interstitialAd = new InterstitialAd(context, CommonUtilities.BG_Interstitial_KEY);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown from the load callback, so it appears whenever loading
                // completes.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }
}
