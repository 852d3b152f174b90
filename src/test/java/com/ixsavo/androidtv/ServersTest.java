/*
 * Runs the support form and the promoted-apps flow against a StandInServer, started before each
 * test on the port named by the androidtv.server system property and stopped after it. The server
 * records form posts in requests and app taps in taps, and the tests read both directly. Replies
 * arrive asynchronously, so until() alternates idling the main looper with short sleeps until a
 * condition holds. answer() uses it to wait past the progress dialog for the reply dialog.
 */
package com.ixsavo.androidtv;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ixsavo.androidtv.data.AddTicketActivity;
import com.ixsavo.androidtv.exit.SettingActivity;
import com.ixsavo.androidtv.exit.services.Common;
import com.ixsavo.androidtv.exit.services.SettingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The support form and the promoted apps against the servers' stand-in, which the build's
 * androidtv.server setting points the code at.
 */
@RunWith(RobolectricTestRunner.class)
public class ServersTest {

    StandInServer server;

    @Before
    public void startStandIn() throws Exception {
        // Only the port is taken from the property. The server is given stubs/standin/apps.json to
        // answer the app list with.
        int port = URI.create(System.getProperty("androidtv.server")).getPort();
        server = new StandInServer(port, Paths.get("stubs/standin/apps.json"));
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        // Waits up to 500 rounds of 20 ms, about ten seconds of sleeping plus idling, and then
        // fails with timed out.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /**
     * Waits for the server's answer, shown in a dialog once the progress dialog is gone.
     */
    static AlertDialog answer() throws InterruptedException {
        // ProgressDialog is a subclass of AlertDialog, so the check skips it and returns the first
        // dialog shown after it.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Fills one field, presses submit and returns the latest toast. Fields stay filled between
     * calls, so each call adds one field to the form.
     */
    static String submit(AddTicketActivity form, int field, String value) {
        ((EditText) form.findViewById(field)).setText(value);
        form.findViewById(R.id.submit_ticket).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theFormChecksItsFieldsInOrderThenPostsThemAndOkClosesIt() throws Exception {
        AddTicketActivity form = Robolectric.buildActivity(AddTicketActivity.class).setup().get();
        // Mobile is filled first but is never asked for. Each later step fills the field the
        // previous toast asked for: name, brand, model, description, email, then email shape. No
        // request reaches the server while any check fails.
        assertEquals("Please enter name", submit(form, R.id.id_mobile, "5550100"));
        assertEquals("Please enter brand name", submit(form, R.id.id_name, "Ann"));
        assertEquals("Please enter model name", submit(form, R.id.id_brand_name, "Sony"));
        assertEquals("Please enter discription", submit(form, R.id.id_model_name, "KD-55"));
        assertEquals("Please enter email", submit(form, R.id.id_discription, "No code set works"));
        assertEquals("Please enter proper email", submit(form, R.id.id_email, "ann.example.com"));
        assertTrue(server.requests.isEmpty());

        // Once the email is valid the post goes through, and the reply carries request number 1.
        // The mobile number arrives as co_no.
        submit(form, R.id.id_email, "ann@example.com");
        AlertDialog dialog = answer();
        assertEquals("Thank you, your request #1 has been received.", shadowOf(dialog).getMessage().toString());
        Map<String, String> received = server.requests.get(0);
        assertEquals("Ann", received.get("name"));
        assertEquals("Sony", received.get("brand"));
        assertEquals("KD-55", received.get("model_name"));
        assertEquals("No code set works", received.get("description"));
        assertEquals("ann@example.com", received.get("email"));
        assertEquals("5550100", received.get("co_no"));

        // OK on the success reply finishes the form.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.isFinishing());
    }

    @Test
    public void aRefusalIsShownAndKeepsTheFormOpen() throws Exception {
        AddTicketActivity form = Robolectric.buildActivity(AddTicketActivity.class).setup().get();
        // A single-space name passes the form's own checks, so the refusal shown comes from the
        // server. OK then leaves the form open.
        submit(form, R.id.id_name, " ");
        submit(form, R.id.id_brand_name, "LG");
        submit(form, R.id.id_model_name, "OLED");
        submit(form, R.id.id_discription, "Missing brand");
        submit(form, R.id.id_email, "bo@example.com");

        AlertDialog dialog = answer();
        assertEquals("Please send name", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(form.isFinishing());
    }

    @Test
    public void offlineTheFormShowsTheNetworkDialogAndSendsNothing() throws Exception {
        // With no active network, submit shows the no-internet dialog before any field check. The
        // 200 ms sleep gives a stray request time to arrive before asserting that none did.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AddTicketActivity form = Robolectric.buildActivity(AddTicketActivity.class).setup().get();
        form.findViewById(R.id.submit_ticket).performClick();
        assertEquals("Internet not available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Thread.sleep(200);
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void promotedAppsLoadIntoTheExitScreenAndATapIsReported() throws Exception {
        // commonAllAppsArrayList is static, so it is cleared before SettingService fills it. The
        // service is expected to stop itself once the three apps are loaded.
        Common.commonAllAppsArrayList.clear();
        ServiceController<SettingService> service = Robolectric.buildService(SettingService.class).create().startCommand(0, 1);
        until(() -> Common.commonAllAppsArrayList.size() == 3);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals("Unit Converter", Common.commonAllAppsArrayList.get(1).getAppName());

        // DefaultActivity is set up first, then the exit screen with the Exit Dialog extra. Both
        // of its lists must hold the three loaded apps.
        Robolectric.buildActivity(DefaultActivity.class).setup();
        SettingActivity exit = Robolectric.buildActivity(SettingActivity.class,
                new Intent().putExtra("Exit Dialog", "Exit")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = exit.findViewById(R.id.AllApps_recycler_view);
        RecyclerView grid = exit.findViewById(R.id.horizontal_recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(3, grid.getAdapter().getItemCount());

        // Tapping the first app's image must report one tap for its package to the server and open
        // its store page.
        list.getChildAt(0).findViewById(R.id.imageview).performClick();
        until(() -> server.taps.getOrDefault("com.example.flashlight", 0) == 1);
        assertEquals("market://details?id=com.example.flashlight", shadowOf(exit).getNextStartedActivity().getDataString());
    }
}
