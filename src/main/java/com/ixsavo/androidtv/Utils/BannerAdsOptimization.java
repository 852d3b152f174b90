/*
 * Creates a banner 50 dp high, attaches it to the given container and starts loading it. Each call
 * adds another banner.
 */
package com.ixsavo.androidtv.Utils;

import android.content.Context;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * Audience Network banner at the bottom of a screen.
 */
public class BannerAdsOptimization {

    public static void BannerAdd(Context context, RelativeLayout container) {
        AdView adView = new AdView(context, CommonUtilities.BG_Banner_KEY, AdSize.BANNER_HEIGHT_50);
        container.addView(adView);
        adView.loadAd();
    }
}
