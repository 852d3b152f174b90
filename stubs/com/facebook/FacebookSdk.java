// Stand-in for the Facebook SDK's entry point (com.facebook:facebook-android-sdk), which is not
// served here: there is no SDK to start, so initialising does nothing.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
