/*
 * Drives the main menu and checks what each control starts by reading the intents queued on the
 * activity's shadow. The menu sets the static flag Share.remote as a side effect: false on Start,
 * true on the path to MainActivity. The rating dialog queues nothing until its positive button is
 * pressed and the main looper is idled.
 */
package com.ixsavo.androidtv;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.ixsavo.androidtv.data.MainActivity;
import com.ixsavo.androidtv.data.MainMenuActivity;
import com.ixsavo.androidtv.data.SelecActivity;
import com.ixsavo.androidtv.data.Share;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void eachControlOpensItsScreenAndBackGoesHome() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(menu);

        // getNextStartedActivity takes the oldest queued intent, so each click is checked before
        // the next click queues another.
        menu.findViewById(R.id.splash_start).performClick();
        assertEquals(SelecActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertFalse(Share.remote);

        menu.findViewById(R.id.splash_rate).performClick();
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(Share.remote);

        menu.findViewById(R.id.splash_free).performClick();
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rating.isShowing());
        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.ixsavo.androidtv", store.getDataString());

        menu.findViewById(R.id.splash_more).performClick();
        assertEquals("market://search?q=pub:Ixsavo", shadow.getNextStartedActivity().getDataString());

        // Back is expected both to finish the menu and to start DefaultActivity.
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
        assertEquals(DefaultActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
