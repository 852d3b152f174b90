// Part of the Audience Network stand-in: no ad server is reached, so every load is answered, as
// the real SDK answers, later on the main thread, with AdError.NO_FILL.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public abstract class NoFillAd implements Ad {

    private final String placementId;
    private AdListener listener;

    NoFillAd(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        answer(this, listener);
    }

    public void destroy() {
        listener = null;
    }

    static void answer(final Ad ad, final AdListener listener) {
        Log.i("AudienceNetwork", ad.getClass().getSimpleName() + " " + ad.getPlacementId() + ": no ad served");
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ad, AdError.NO_FILL);
            }
        });
    }
}
