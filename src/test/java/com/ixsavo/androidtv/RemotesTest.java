/*
 * Walks every device category from brand list through match screen to remote, comparing what is
 * sent with codes read from the same asset files the app reads. Sends are seen only as log lines
 * under the tag InfraRed. sent() drains those lines, and transmitted() builds the line a code
 * string should produce. ShadowLog is cleared before each press so that earlier output is not
 * counted.
 */
package com.ixsavo.androidtv;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsavo.androidtv.data.ACREMOTEActivity;
import com.ixsavo.androidtv.data.ACRemoteMatchActivity;
import com.ixsavo.androidtv.data.AVREMOTEActivity;
import com.ixsavo.androidtv.data.AVRemoteMatchActivity;
import com.ixsavo.androidtv.data.CAMERAREMOTEActivity;
import com.ixsavo.androidtv.data.CameraRemoteMatchActivity;
import com.ixsavo.androidtv.data.DVDREMOTEActivity;
import com.ixsavo.androidtv.data.DVDRemoteMatchActivity;
import com.ixsavo.androidtv.data.PROJRemoteMatchActivity;
import com.ixsavo.androidtv.data.PROREMOTEActivity;
import com.ixsavo.androidtv.data.STBREMOTEActivity;
import com.ixsavo.androidtv.data.STBRemoteMatchActivity;
import com.ixsavo.androidtv.data.SelectACActivity;
import com.ixsavo.androidtv.data.SelectAVActivity;
import com.ixsavo.androidtv.data.SelectDSLRActivity;
import com.ixsavo.androidtv.data.SelectDVDActivity;
import com.ixsavo.androidtv.data.SelectNETBOXActivity;
import com.ixsavo.androidtv.data.SelectPROJActivity;
import com.ixsavo.androidtv.data.SelectTVActivity;
import com.ixsavo.androidtv.data.Share;
import com.ixsavo.androidtv.data.TVREMOTEActivity;
import com.ixsavo.androidtv.data.TVRemoteMatchActivity;
import com.ixsavo.androidtv.data.TinyDB;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Brand list, match screen and remote of every category, joined as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class RemotesTest {

    /**
     * Brand list, a brand holding three code sets, its file and folder, its match screen, its
     * remote, and the key the match screen sends.
     */
    static final Object[][] CATEGORIES = {
            {SelectTVActivity.class, "Samsung", "obj1.txt", "obj/", TVRemoteMatchActivity.class, TVREMOTEActivity.class, "power"},
            {SelectNETBOXActivity.class, "Airtel", "sounds1.txt", "sou/", STBRemoteMatchActivity.class, STBREMOTEActivity.class, "power"},
            {SelectACActivity.class, "Americool", "fonts1.txt", "fonts/", ACRemoteMatchActivity.class, ACREMOTEActivity.class, "Power Off"},
            {SelectAVActivity.class, "Denon", "ani1.txt", "ani/", AVRemoteMatchActivity.class, AVREMOTEActivity.class, "power"},
            {SelectDVDActivity.class, "Aiwa", "customs1.txt", "cust/", DVDRemoteMatchActivity.class, DVDREMOTEActivity.class, "power"},
            {SelectPROJActivity.class, "Acer HP", "proj1.txt", "proj/", PROJRemoteMatchActivity.class, PROREMOTEActivity.class, "power"},
            {SelectDSLRActivity.class, "Canon", "controls1.txt", "controls/", CameraRemoteMatchActivity.class, CAMERAREMOTEActivity.class, "power"},
    };

    /**
     * As on the way from the main menu's Start, which leaves the selection screens open.
     */
    @Before
    public void fromStart() {
        // Share.remote is static state that the main menu sets to true on its other path.
        // Resetting it keeps every test on the Start path.
        Share.remote = false;
    }

    /**
     * Runs the tasks already posted to the main looper, so work posted by a click or touch has
     * finished before the assertions.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends one event at 0,0 and then idles. A held press is a DOWN, then a clock advance, then an
     * UP.
     */
    static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        idle();
    }

    /**
     * The codes of set index in an asset file.
     */
    static JSONObject codeSet(String file, String folder, int index) throws Exception {
        // Each array entry holds one object keyed by its own index as a string, so entry 2 is
        // keyed "2". A missing entry or key throws.
        return Share.getJSONObjectFromFile(RuntimeEnvironment.getApplication(), file, folder)
                .getJSONObject(index).getJSONObject(String.valueOf(index));
    }

    /**
     * What the transmitter logs for a "carrier,cycles..." code: each count of carrier cycles
     * lasts count * 1000000 / carrier microseconds.
     */
    static String transmitted(String code) {
        // numbers[0] is the carrier and the rest are counts. At 39857 Hz a count of 96 gives
        // round(96 * 1000000 / 39857) = round(2408.6) = 2409.
        String[] numbers = code.split(",");
        List<Long> microseconds = new ArrayList<>();
        for (int i = 1; i < numbers.length; i++) {
            microseconds.add(Math.round(Integer.parseInt(numbers[i]) * 1000000.0 / Integer.parseInt(numbers[0])));
        }
        // List.toString gives the bracketed form, such as [2409, 602], which must match the logged
        // text exactly.
        return "transmit " + numbers[0] + " Hz " + microseconds;
    }

    /**
     * Returns all InfraRed messages in order and clears the whole log, so the next call sees only
     * new sends.
     */
    static List<String> sent() {
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InfraRed")) {
            sent.add(item.msg);
        }
        ShadowLog.clear();
        return sent;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void everyCategoryFindsItsCodeSetAndItsRemoteSendsEachButton() throws Exception {
        TinyDB tinyDB = new TinyDB(RuntimeEnvironment.getApplication());
        for (Object[] category : CATEGORIES) {
            // Row layout: 0 brand list, 1 brand, 2 file, 3 folder, 4 match screen, 5 remote, 6 key
            // that the match screen sends.
            String brand = (String) category[1], file = (String) category[2], folder = (String) category[3];

            Activity list = Robolectric.buildActivity((Class<? extends Activity>) category[0]).setup().get();
            ((EditText) list.findViewById(R.id.ed_search)).setText(brand);
            // The search must narrow the list to exactly one row. performItemClick also needs a
            // real row view, which is built from the adapter.
            ListView brands = list.findViewById(R.id.listviewACBrand);
            assertEquals(1, brands.getAdapter().getCount());
            brands.performItemClick(brands.getAdapter().getView(0, null, brands), 0, 0);
            // This intent, carrying the brand as remote_name and the asset file under androidtv,
            // is reused as-is to open the match screen.
            Intent pick = shadowOf(list).getNextStartedActivity();
            assertEquals(((Class<?>) category[4]).getName(), pick.getComponent().getClassName());
            assertEquals(brand, pick.getStringExtra("remote_name"));
            assertEquals(file, pick.getStringExtra("androidtv"));

            Activity match = Robolectric.buildActivity((Class<? extends Activity>) category[4], pick).setup().get();
            // The brand is the failure message, so a failing assertion names its category. The
            // screen opens on set 1 of 3, which is index 0.
            assertEquals(brand, "Test buttons (1/3)", text(match, R.id.testbutton));
            ShadowLog.clear();
            // Holding power for three seconds of clock time is expected to send the key of all
            // three sets in order, one send for each of indexes 0 to 2.
            touch(match.findViewById(R.id.id_test_power), MotionEvent.ACTION_DOWN);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            touch(match.findViewById(R.id.id_test_power), MotionEvent.ACTION_UP);
            List<String> expected = new ArrayList<>();
            for (int set = 0; set < 3; set++) {
                expected.add(transmitted(codeSet(file, folder, set).getString((String) category[6])));
            }
            assertEquals(brand, expected, sent());
            assertEquals(View.VISIBLE, match.findViewById(R.id.layout_dailog).getVisibility());

            // Yes opens the remote on the last set sent: index 2, with remote_name set to the
            // brand plus 3, which is index plus one.
            match.findViewById(R.id.layout_dailog_yes).performClick();
            Intent chosen = shadowOf(match).getNextStartedActivity();
            assertEquals(((Class<?>) category[5]).getName(), chosen.getComponent().getClassName());
            assertEquals(2, chosen.getIntExtra("index", -1));
            assertEquals(brand + " 3", chosen.getStringExtra("remote_name"));

            int savedBefore = tinyDB.getAdListObject_SaveModel(Share.key_save_remote).size();
            // The remote is built twice but only one new saved entry is expected, so reopening the
            // same remote must not save it again.
            Robolectric.buildActivity((Class<? extends Activity>) category[5], chosen).setup();
            Activity remote = Robolectric.buildActivity((Class<? extends Activity>) category[5], chosen).setup().get();
            assertEquals(brand, savedBefore + 1, tinyDB.getAdListObject_SaveModel(Share.key_save_remote).size());
            assertEquals(brand + " 3", text(remote, R.id.id_header));

            // Every key of set 2 that has a view tagged with the same name is clicked, and that
            // click must send exactly that key's code. Keys with no such view are skipped.
            JSONObject codes = codeSet(file, folder, 2);
            int buttons = 0;
            for (Iterator<String> keys = codes.keys(); keys.hasNext(); ) {
                String key = keys.next();
                View button = remote.getWindow().getDecorView().findViewWithTag(key);
                if (button != null) {
                    button.performClick();
                    assertEquals(key, List.of(transmitted(codes.getString(key))), sent());
                    buttons++;
                }
            }
            // The air-conditioner remote is excused because its controls are found by id and
            // pressed by touch, so none of its views may match a key tag.
            assertTrue(brand, buttons > 0 || remote instanceof ACREMOTEActivity);
        }
    }

    @Test
    public void brandListsAreSortedAndSearchShowsNoDataUntilTheCrossClearsIt() {
        for (Object[] category : CATEGORIES) {
            Activity list = Robolectric.buildActivity((Class<? extends Activity>) category[0]).setup().get();
            ListView brands = list.findViewById(R.id.listviewACBrand);
            int count = brands.getAdapter().getCount();
            // compareTo below zero requires ascending order with no duplicate names. A list with
            // zero or one row passes.
            for (int i = 1; i < count; i++) {
                String previous = (String) brands.getAdapter().getItem(i - 1), next = (String) brands.getAdapter().getItem(i);
                assertTrue(previous + " before " + next, previous.compareTo(next) < 0);
            }

            EditText search = list.findViewById(R.id.ed_search);
            // A search with no match hides the list and shows nodata. The cross clears the text,
            // restores the full count and hides both nodata and itself.
            search.setText("zzz");
            assertEquals(View.VISIBLE, list.findViewById(R.id.nodata).getVisibility());
            assertEquals(View.GONE, brands.getVisibility());
            list.findViewById(R.id.id_cross).performClick();
            assertEquals("", search.getText().toString());
            assertEquals(count, brands.getAdapter().getCount());
            assertEquals(View.GONE, list.findViewById(R.id.nodata).getVisibility());
            assertEquals(View.GONE, list.findViewById(R.id.id_cross).getVisibility());
        }
    }

    /**
     * Builds the same extras the brand list and the yes button pass: remote_name, the asset file
     * under androidtv, and the code-set index.
     */
    static Intent remoteIntent(String brand, String file, int index) {
        return new Intent().putExtra("remote_name", brand).putExtra("androidtv", file).putExtra("index", index);
    }

    @Test
    public void arrowsStepThroughTheSetsAndNoResumesFromTheNextOne() throws Exception {
        // Index 0 opens on 1/3 with the left arrow dimmed to 0.5. Two right clicks reach 3/3 and
        // swap the dimming, and one left click returns to 2/3.
        Activity match = Robolectric.buildActivity(DVDRemoteMatchActivity.class,
                remoteIntent("Aiwa", "customs1.txt", 0)).setup().get();
        View left = match.findViewById(R.id.id_leftArrow), right = match.findViewById(R.id.id_rightArrow);
        assertEquals(0.5f, left.getAlpha(), 0);
        assertEquals(1f, right.getAlpha(), 0);
        right.performClick();
        right.performClick();
        assertEquals("Test buttons (3/3)", text(match, R.id.testbutton));
        assertEquals(1f, left.getAlpha(), 0);
        assertEquals(0.5f, right.getAlpha(), 0);
        left.performClick();
        assertEquals("Test buttons (2/3)", text(match, R.id.testbutton));

        // A press with no clock advance sends only the shown set, index 1 for 2/3, and then shows
        // the confirmation layout. While that layout is up, the right arrow is ignored.
        ShadowLog.clear();
        touch(match.findViewById(R.id.id_test_power), MotionEvent.ACTION_DOWN);
        touch(match.findViewById(R.id.id_test_power), MotionEvent.ACTION_UP);
        assertEquals(List.of(transmitted(codeSet("customs1.txt", "cust/", 1).getString("power"))), sent());
        assertEquals(View.VISIBLE, match.findViewById(R.id.layout_dailog).getVisibility());
        right.performClick();
        assertEquals("Test buttons (2/3)", text(match, R.id.testbutton));

        // No hides the layout and moves to 3/3, index 2. A lone ACTION_DOWN already sends that
        // set's power, and yes then passes on index 2.
        match.findViewById(R.id.layout_dailog_no).performClick();
        assertEquals(View.GONE, match.findViewById(R.id.layout_dailog).getVisibility());
        assertEquals("Test buttons (3/3)", text(match, R.id.testbutton));
        touch(match.findViewById(R.id.id_test_power), MotionEvent.ACTION_DOWN);
        assertEquals(List.of(transmitted(codeSet("customs1.txt", "cust/", 2).getString("power"))), sent());
        match.findViewById(R.id.layout_dailog_yes).performClick();
        assertEquals(2, shadowOf(match).getNextStartedActivity().getIntExtra("index", -1));
    }

    @Test
    public void airConditionerKeepsPowerModeFanSwingAndTemperature() throws Exception {
        // The remote opens showing Off, and temperature up sends nothing while it is off.
        Activity ac = Robolectric.buildActivity(ACREMOTEActivity.class, remoteIntent("Carrier 1", "fonts2.txt", 1)).setup().get();
        JSONObject codes = codeSet("fonts2.txt", "fonts/", 1);
        assertEquals("Off", text(ac, R.id.id_tempture));
        ShadowLog.clear();
        touch(ac.findViewById(R.id.id_tempture_up), MotionEvent.ACTION_DOWN);
        assertEquals(List.of(), sent());

        // Power on sends Power On, shows 24° in Cool mode and reveals layout_off.
        touch(ac.findViewById(R.id.id_power), MotionEvent.ACTION_DOWN);
        assertEquals(List.of(transmitted(codes.getString("Power On"))), sent());
        assertEquals("24°", text(ac, R.id.id_tempture));
        assertEquals(View.VISIBLE, ac.findViewById(R.id.layout_off).getVisibility());
        assertEquals("Cool", text(ac, R.id.id_mode_view));

        // Seven presses from 24 stop at 30. Only six codes are sent, 25 through 30, so the press
        // past the top sends nothing. Codes are named by mode and temperature.
        for (int i = 0; i < 7; i++) {
            touch(ac.findViewById(R.id.id_tempture_up), MotionEvent.ACTION_DOWN);
        }
        assertEquals("30°", text(ac, R.id.id_tempture));
        List<String> up = sent();
        assertEquals(6, up.size());
        assertEquals(transmitted(codes.getString("Cool Temp 30")), up.get(5));
        touch(ac.findViewById(R.id.id_tempture_down), MotionEvent.ACTION_DOWN);
        assertEquals(List.of(transmitted(codes.getString("Cool Temp 29"))), sent());

        // Mode, fan and swing each step once, to Dry, Fan Low and Swing OFF. The swing press sends
        // the code named Swing 1.
        touch(ac.findViewById(R.id.id_mode), MotionEvent.ACTION_DOWN);
        touch(ac.findViewById(R.id.id_speed), MotionEvent.ACTION_DOWN);
        touch(ac.findViewById(R.id.id_swing), MotionEvent.ACTION_DOWN);
        assertEquals(List.of(transmitted(codes.getString("Dry")), transmitted(codes.getString("Fan Low")),
                transmitted(codes.getString("Swing 1"))), sent());
        assertEquals("Dry", text(ac, R.id.id_mode_view));
        assertEquals("Fan Low", text(ac, R.id.id_speed_view));
        assertEquals("Swing OFF", text(ac, R.id.id_swing_view));

        touch(ac.findViewById(R.id.id_power), MotionEvent.ACTION_DOWN);
        assertEquals(List.of(transmitted(codes.getString("Power Off"))), sent());
        assertEquals("Off", text(ac, R.id.id_tempture));
        assertEquals(View.GONE, ac.findViewById(R.id.layout_off).getVisibility());

        // Powering on again resets to 24°, Fan Auto and Swing ON, and back to Cool, because the
        // next up sends Cool Temp 25. Fan and swing then repeat their first step.
        touch(ac.findViewById(R.id.id_power), MotionEvent.ACTION_DOWN);
        assertEquals("24°", text(ac, R.id.id_tempture));
        assertEquals("Fan Auto", text(ac, R.id.id_speed_view));
        assertEquals("Swing ON", text(ac, R.id.id_swing_view));
        touch(ac.findViewById(R.id.id_tempture_up), MotionEvent.ACTION_DOWN);
        touch(ac.findViewById(R.id.id_speed), MotionEvent.ACTION_DOWN);
        touch(ac.findViewById(R.id.id_swing), MotionEvent.ACTION_DOWN);
        assertEquals(List.of(transmitted(codes.getString("Power On")), transmitted(codes.getString("Cool Temp 25")),
                transmitted(codes.getString("Fan Low")), transmitted(codes.getString("Swing 1"))), sent());
        assertEquals("25°", text(ac, R.id.id_tempture));
    }

    /**
     * Five presses cycle DSP, PRO, SELECT and SURROUND, then wrap to DSP, each press sending its
     * mode_ code.
     */
    @Test
    public void receiverModeButtonCyclesItsFourModes() throws Exception {
        Activity av = Robolectric.buildActivity(AVREMOTEActivity.class, remoteIntent("Denon 1", "ani1.txt", 0)).setup().get();
        JSONObject codes = codeSet("ani1.txt", "ani/", 0);
        ShadowLog.clear();
        for (int i = 0; i < 5; i++) {
            av.findViewById(R.id.mode).performClick();
        }
        List<String> expected = new ArrayList<>();
        for (String mode : new String[]{"mode_DSP", "mode_PRO", "mode_SELECT", "mode_SURROUND", "mode_DSP"}) {
            expected.add(transmitted(codes.getString(mode)));
        }
        assertEquals(expected, sent());
    }

    @Test
    public void prontoCodesAreSentAsTheirCycleForm() throws Exception {
        // This set stores power as space-separated hex words. Converting it gives the
        // carrier,cycles form, here 27 numbers: the carrier followed by 26 counts.
        String pronto = codeSet("obj3.txt", "obj/", 0).getString("power");
        assertTrue(pronto.startsWith("0000 0068 000D 0000 0060 0018 0030 0018 "));
        String cycles = Share.convertProntoHexStringToIntString(pronto);
        assertTrue(cycles, cycles.startsWith("39857,96,24,48,24,"));
        assertEquals(27, cycles.split(",").length);

        // The remote must send the converted form. At 39857 Hz, counts 96, 24 and 48 become 2409,
        // 602 and 1204 microseconds.
        Activity tv = Robolectric.buildActivity(TVREMOTEActivity.class, remoteIntent("Sony 1", "obj3.txt", 0)).setup().get();
        ShadowLog.clear();
        tv.getWindow().getDecorView().findViewWithTag("power").performClick();
        String sent = sent().get(0);
        assertEquals(transmitted(cycles), sent);
        assertTrue(sent, sent.startsWith("transmit 39857 Hz [2409, 602, 1204, 602, "));
    }
}
