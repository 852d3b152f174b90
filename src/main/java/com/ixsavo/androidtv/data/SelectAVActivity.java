/*
 * The TV brand picker, with this category's own header, file prefix, brands and match screen.
 */
package com.ixsavo.androidtv.data;

/**
 * Brand picker for A/V receivers: tapping a brand opens AVRemoteMatchActivity with its asset file
 * "ani<n>.txt".
 */
public class SelectAVActivity extends SelectTVActivity {

    public static SelectAVActivity selectAVActivity;

    {
        // This block runs after the parent's field initializers and before onCreate, so these
        // values override the TV defaults.
        header = "Select A/V Receiver Brand";
        file = "ani";
        matchActivity = AVRemoteMatchActivity.class;
        names2 = new String[]{"Denon", "Marantz", "Onkyo", "Pioneer", "Yamaha", "Sony", "Harman Kardon"};
    }

    @Override
    void register() {
        selectAVActivity = this;
    }
}
