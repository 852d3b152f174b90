// Stand-in for Audience Network's Ad: what every placement reports back to its listener.
package com.facebook.ads;

public interface Ad {

    String getPlacementId();
}
