/*
 * The TV brand picker, retargeted to cameras through the fields set below.
 */
package com.ixsavo.androidtv.data;

/**
 * Brand picker for cameras: tapping a brand opens CameraRemoteMatchActivity with its asset file
 * "controls<n>.txt".
 */
public class SelectDSLRActivity extends SelectTVActivity {

    public static SelectDSLRActivity selectDSLRActivity;

    {
        header = "Select Camera Brand";
        file = "controls";
        matchActivity = CameraRemoteMatchActivity.class;
        // For example, the sixth entry here is opened with controls6.txt.
        names2 = new String[]{"Canon", "Nikon", "Sony", "Pentax", "Olympus", "Fujifilm"};
    }

    @Override
    void register() {
        selectDSLRActivity = this;
    }
}
