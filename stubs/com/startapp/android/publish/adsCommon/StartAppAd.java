// Stand-in for StartApp's full-screen StartAppAd: no ad server is reached, so no ad is loaded and
// none is shown on back.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class StartAppAd extends Ad {

    public enum AdMode {
        OFFERWALL
    }

    public StartAppAd(Context context) {
    }

    public void loadAd(AdMode adMode) {
        Log.i("StartApp", adMode + ": no ad served");
    }

    public static void onBackPressed(Activity activity) {
    }
}
