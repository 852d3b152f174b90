/*
 * Per-context wrapper that asks NetworkManager whether the device is connected, for callers that
 * keep an instance instead of a context.
 */
package com.ixsavo.androidtv.exit.services;

import android.content.Context;

import com.ixsavo.androidtv.data.NetworkManager;

public class ConnectionDetector {

    private final Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        return NetworkManager.isInternetConnected(context);
    }
}
