// Stand-in for StartApp's Ad: what a load reports back to its AdEventListener.
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
}
