package com.ixsavo.androidtv.application;

import android.app.Application;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Mode 0 is MODE_PRIVATE, so only this app reads "firstt".
        getSharedPreferences("firstt", 0).getBoolean("firstt", true);
    }
}
