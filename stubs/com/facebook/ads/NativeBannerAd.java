// Stand-in for Audience Network's NativeBannerAd.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends NoFillAd {

    public NativeBannerAd(Context context, String placementId) {
        super(placementId);
    }
}
