// Stand-in for Audience Network's banner AdView: an empty layout, as its loads serve no ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {

    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void loadAd() {
        // Only logs; unlike the SDK, no listener is called.
        NoFillAd.answer(this, null);
    }
}
