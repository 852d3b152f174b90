/*
 * Immutable value for one promoted app, built by the background service from the server's JSON and
 * read through getters.
 */
package com.ixsavo.androidtv.exit.services;

/**
 * One app of the promotion server's list. icon and promoBanner are paths under Common.PreviewURL.
 */
public class CommonAllApp {

    private final String appName;
    private final String packageName;
    private final String icon;
    private final String promoBanner;

    /**
     * Values are stored as given, with no checks. The service passes only values that its JSON
     * parsing required to be present.
     */
    public CommonAllApp(String appName, String packageName, String icon, String promoBanner) {
        this.appName = appName;
        this.packageName = packageName;
        this.icon = icon;
        this.promoBanner = promoBanner;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIcon() {
        return icon;
    }

    public String getPromoBanner() {
        return promoBanner;
    }
}
