// Stand-in for StartApp's NativeAdDetails: one served native ad (none is served here).
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;

public interface NativeAdDetails {

    void sendImpression(Context context);

    Bitmap getImageBitmap();

    String getTitle();

    String getDescription();
}
