/*
 * Holds the package name, the developer name and the ad placement keys that the ad helpers read.
 * It also provides two store actions: a rating prompt and a search for the developer's apps.
 */
package com.ixsavo.androidtv.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Ad placement ids and store links. The ids are placeholders, as the ad SDKs are stand-ins.
 */
public class CommonUtilities {

    public static final String PACKNAME = "com.ixsavo.androidtv";
    public static final String DEVELOPER = "Ixsavo";

    /**
     * These keys are plain static fields, not constants, so any code can replace them before the
     * ad helpers read them.
     */
    public static String startAppKey = "000000000";
    public static String TestDeviceFB = "test-device";
    public static String BG_Native_KEY = "000000000000000_native";
    public static String BG_NativeBanner_KEY = "000000000000000_native_banner";
    public static String BG_Banner_KEY = "000000000000000_banner";
    public static String BG_Interstitial_KEY = "000000000000000_interstitial";

    /**
     * Asks the user to rate the app; Yes opens its store page.
     */
    public static void ratingDialog(final String packageName, final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Rate us")
                .setMessage("Do you like this remote? Please rate it.")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the store page of the package passed in, which need not be
                        // PACKNAME. The dialog dismisses itself after the click.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Opens the developer's page in the store.
     */
    public static void moreApps(Activity activity) {
        // The query is built from DEVELOPER, so changing that constant changes which store listing
        // appears.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + DEVELOPER)));
    }
}
