// Stand-in for Audience Network's InterstitialAd: loads serve no ad, so show is never reached.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends NoFillAd {

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public boolean show() {
        // Never shows, unlike the SDK.
        return false;
    }
}
