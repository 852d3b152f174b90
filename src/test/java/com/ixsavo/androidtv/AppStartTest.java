/*
 * Checks that the manifest launches the main menu under the App application class and that every
 * declared activity can be created and shown.
 */
package com.ixsavo.androidtv;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.ixsavo.androidtv.application.App;
import com.ixsavo.androidtv.data.MainMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherIsTheMainMenuUnderApp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertTrue(app instanceof App);
        assertEquals(MainMenuActivity.class.getName(), launch.getComponent().getClassName());

        // The launch intent itself is used, so the menu opens as it would from the launcher.
        Activity menu = Robolectric.buildActivity(MainMenuActivity.class, launch).setup().get();
        assertTrue(menu.findViewById(R.id.splash_start).isShown());
        assertTrue(menu.findViewById(R.id.splash_more).isShown());
    }

    @Test
    public void everyScreenOfTheManifestOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Home is created first, so its static activity field is set before the other screens
        // start.
        Robolectric.buildActivity(DefaultActivity.class).setup();
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // The manifest must declare exactly 27 activities, so adding or removing one means
        // updating this number.
        assertEquals(27, activities.length);
        for (ActivityInfo info : activities) {
            // One intent carries every extra these screens read, so the same intent can start each
            // of them.
            Intent intent = new Intent().putExtra("remote_name", "Sony").putExtra("androidtv", "obj3.txt")
                    .putExtra("Exit Dialog", "Exit");
            // info.name must be a fully qualified class name for Class.forName to load it.
            Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(info.name, activity.getWindow().getDecorView().isShown());
        }
    }
}
