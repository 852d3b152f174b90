// Stand-in for Audience Network's AdSettings: test devices only matter to a real ad server.
package com.facebook.ads;

public class AdSettings {

    public static void addTestDevice(String deviceIdHash) {
    }
}
