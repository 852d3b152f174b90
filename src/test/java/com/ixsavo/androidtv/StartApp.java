/*
 * Boots the app under Robolectric and prints its launcher screen. start() loads the activity class
 * that the launch intent names, runs it from create to resume with setup(), and drains the main
 * looper so work posted during startup has run. It then hands the decor view to print(), which
 * walks the view tree depth first.
 */
package com.ixsavo.androidtv;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host as a device would: the launcher activity named by the manifest is
 * built and resumed, and what its screen shows is printed. Run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is null if the manifest declares no launcher activity, so the test needs one.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs what startup posted to the main thread, so the printed screen reflects it.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(app.getClass().getName() + " started " + launcher.getName() + ", which shows:");
        print(activity.getWindow().getDecorView(), "");
    }

    /**
     * One line per shown view that has an id or a text, indented by depth.
     */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        // A view with neither an id nor a text is skipped, but its children are still visited, and
        // each level adds two spaces whether it was printed or not.
        if (!id.isEmpty() || !text.isEmpty()) {
            // Prints, for example, TextView #title "Hello".
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id)
                    + (text.isEmpty() ? "" : " \"" + text + "\""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
