/*
 * Tests the home and exit screens together: what home starts, how back and the menu button behave,
 * how the exit screen's Yes and No close things, and what happens offline. Each exit screen is
 * built with the "Exit Dialog" extra through openExitScreen, unless a test needs the extra
 * missing.
 */
package com.ixsavo.androidtv;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.ixsavo.androidtv.data.MainMenuActivity;
import com.ixsavo.androidtv.exit.SettingActivity;
import com.ixsavo.androidtv.exit.services.SettingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeAndExitTest {

    /**
     * Builds the exit screen with the same extra that home's back button sends.
     */
    static SettingActivity openExitScreen() {
        Intent intent = new Intent().putExtra("Exit Dialog", "Exit");
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    @Test
    public void homeLoadsTheAppsReopensTheMenuAndBackOpensTheExitScreen() {
        DefaultActivity home = Robolectric.buildActivity(DefaultActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(home);
        // Home's onCreate must have started the service that loads the promoted apps.
        assertEquals(SettingService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        home.onBackPressed();
        Intent exit = shadow.getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), exit.getComponent().getClassName());
        assertEquals("Exit", exit.getStringExtra("Exit Dialog"));
        // Back only starts the exit screen; home stays open until something finishes it.
        assertFalse(home.isFinishing());

        home.findViewById(R.id.open_menu).performClick();
        assertEquals(MainMenuActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The menu button both starts the menu and finishes home.
        assertTrue(home.isFinishing());
    }

    @Test
    public void exitScreenClosesHomeAndYesExitsWhileNoReturnsHome() {
        DefaultActivity home = Robolectric.buildActivity(DefaultActivity.class).setup().get();
        SettingActivity exit = openExitScreen();
        // Home is created first, so opening the exit screen while connected finishes it through
        // the static field.
        assertTrue(home.isFinishing());
        assertEquals(View.VISIBLE, exit.findViewById(R.id.ExitMenu).getVisibility());

        exit.findViewById(R.id.btnYes).performClick();
        assertTrue(exit.isFinishing());
        // Yes finishes the exit screen and starts no other activity.
        assertNull(shadowOf(exit).getNextStartedActivity());

        SettingActivity again = openExitScreen();
        again.findViewById(R.id.btnNo).performClick();
        assertTrue(again.isFinishing());
        // No finishes the exit screen and starts home again.
        assertEquals(DefaultActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutTheExitExtraBackReturnsHome() {
        Robolectric.buildActivity(DefaultActivity.class).setup();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Without the extra, back from this screen goes home instead of exiting.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertEquals(DefaultActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineTheExitScreenWarnsAndContinueLoadsTheApps() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline before any screen is created.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        DefaultActivity home = Robolectric.buildActivity(DefaultActivity.class).setup().get();
        // Drops the service that home's onCreate started, so the final check sees only the one
        // started by the dialog's button.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

        SettingActivity exit = openExitScreen();
        // Offline, the exit screen leaves home open and first shows a warning dialog.
        assertFalse(home.isFinishing());
        SweetAlertDialog warning = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());

        warning.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(exit.isFinishing());
        // Confirming the warning finishes the exit screen and starts the app-loading service.
        assertEquals(SettingService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }
}
