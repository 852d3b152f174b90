/*
 * Calls super.onCreate, then reads the "firstt" boolean (default true) from private preferences.
 */
package com.ixsavo.androidtv.application;

import android.app.Application;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        getSharedPreferences("firstt", MODE_PRIVATE).getBoolean("firstt", true);
    }
}
