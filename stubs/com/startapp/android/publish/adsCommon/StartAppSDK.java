// Stand-in for the StartApp SDK (com.startapp), which is not served here: nothing to initialise.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
