/*
 * Keeps the promoted-app list that the background service fills, opens store pages and reports
 * taps to the promotion server.
 */
package com.ixsavo.androidtv.exit.services;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixsavo.androidtv.data.Webservice;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The promoted apps and the promotion server they come from.
 */
public class Common {

    static final String AppsURL = "https://app-promotion.example/api/apps";
    static final String DownloadURL = "https://app-promotion.example/api/download";
    /**
     * server() runs only once here, when the class loads, so the property must be set before
     * Common is first used. The two request urls instead go through server() on every Send_data
     * call.
     */
    public static String PreviewURL = Webservice.server("https://app-promotion.example/images/");

    /**
     * Filled by SettingService.
     */
    public static ArrayList<CommonAllApp> commonAllAppsArrayList = new ArrayList<>();

    /**
     * Opens the app's store page.
     */
    public static void getApp(Context context, String packageName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    /**
     * Reports to the promotion server, in the background, that the app was tapped from this one.
     */
    public static void getDataSetDown(Context context, String packageName) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("package_name", packageName);
        map.put("from", context.getPackageName());
        // The post runs on its own thread because Send_data blocks. Failures are only printed, and
        // the caller never learns the result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Webservice.Send_data(map, DownloadURL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
