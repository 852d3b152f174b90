/*
 * Seeds three saved remotes under Share.key_save_remote before each test and then drives
 * MainActivity over them. shown() reads names in on-screen row order and stored() reads them in
 * stored order, so tests can compare display order with storage order. confirm() presses the
 * positive button of the newest dialog and idles, and is used to answer the delete prompts.
 */
package com.ixsavo.androidtv;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixsavo.androidtv.data.AddTicketActivity;
import com.ixsavo.androidtv.data.DVDREMOTEActivity;
import com.ixsavo.androidtv.data.MainActivity;
import com.ixsavo.androidtv.data.SaveRemoteModel;
import com.ixsavo.androidtv.data.SelecActivity;
import com.ixsavo.androidtv.data.Share;
import com.ixsavo.androidtv.data.TVREMOTEActivity;
import com.ixsavo.androidtv.data.TinyDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SavedRemotesTest {

    TinyDB tinyDB;

    /**
     * The category picks which remote a tap opens, the file and index pick the asset and code set,
     * and the image is always the tv drawable.
     */
    static SaveRemoteModel remote(String category, String name, String file, int index) {
        SaveRemoteModel model = new SaveRemoteModel();
        model.setCatagory_name(category);
        model.setCompany_name(name);
        model.setRemote_id(file);
        model.setIndex(index);
        model.setImageid(R.drawable.tv);
        return model;
    }

    /**
     * The company names shown, top row first.
     */
    static String shown(MainActivity activity) {
        // Idles first so that rows are laid out. Only rows currently attached as children are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.listSavedRemote);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.rc_name)).getText()).append(';');
        }
        return names.toString();
    }

    static String stored(TinyDB tinyDB) {
        StringBuilder names = new StringBuilder();
        for (SaveRemoteModel model : tinyDB.getAdListObject_SaveModel(Share.key_save_remote)) {
            names.append(model.getCompany_name()).append(';');
        }
        return names.toString();
    }

    static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stored oldest first, with the dvd entry saved last.
     */
    @Before
    public void saveThree() {
        tinyDB = new TinyDB(RuntimeEnvironment.getApplication());
        ArrayList<SaveRemoteModel> saved = new ArrayList<>();
        saved.add(remote("tv", "Sony 1", "obj3.txt", 0));
        saved.add(remote("ac", "LG 2", "fonts11.txt", 1));
        saved.add(remote("dvd", "Aiwa 1", "customs1.txt", 0));
        tinyDB.putAdListObject(Share.key_save_remote, saved);
    }

    @Test
    public void newestFirstAndATapOpensThatRemote() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Rows show the stored order reversed, so the top row is the entry saved last.
        assertEquals("Aiwa 1;LG 2;Sony 1;", shown(activity));

        ((RecyclerView) activity.findViewById(R.id.listSavedRemote)).getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DVDREMOTEActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("customs1.txt", opened.getStringExtra("androidtv"));
        assertEquals("Aiwa 1", opened.getStringExtra("remote_name"));
        assertEquals(0, opened.getIntExtra("index", -1));
        // The opened intent carries the stored file, name and index, plus a main extra that is
        // checked only for presence.
        assertTrue(opened.hasExtra("main"));
    }

    @Test
    public void deletingOneKeepsTheSavedOrderAndDeleteAllEmptiesTheList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Aiwa 1;LG 2;Sony 1;", shown(activity));
        ((RecyclerView) activity.findViewById(R.id.listSavedRemote)).getChildAt(1).performLongClick();
        confirm();
        assertEquals("Sony 1;Aiwa 1;", stored(tinyDB));

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Aiwa 1;Sony 1;", shown(activity));

        // del, once confirmed, empties storage and swaps yes_remote for no_remote.
        activity.findViewById(R.id.del).performClick();
        confirm();
        assertEquals("", stored(tinyDB));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_remote).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.yes_remote).getVisibility());
    }

    @Test
    public void openingARemoteKeepsASavedOneOfTheSameNameInAnotherCategory() {
        // Opening a tv remote whose name equals a saved ac entry appends a new entry. The ac entry
        // stays at position 1, so a duplicate name in another category is kept.
        Robolectric.buildActivity(TVREMOTEActivity.class, new Intent().putExtra("remote_name", "LG 2")
                .putExtra("androidtv", "obj2.txt").putExtra("index", 1)).setup();
        assertEquals("Sony 1;LG 2;Aiwa 1;LG 2;", stored(tinyDB));
        assertEquals("ac", tinyDB.getAdListObject_SaveModel(Share.key_save_remote).get(1).getCatagory_name());
    }

    @Test
    public void theEmptyListOffersAddRemoteAndSupport() {
        // With nothing saved, no_remote shows and del hides. layout_add_remote opens SelecActivity
        // and moreanddel opens AddTicketActivity.
        tinyDB.putAdListObject(Share.key_save_remote, new ArrayList<SaveRemoteModel>());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_remote).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.del).getVisibility());

        activity.findViewById(R.id.layout_add_remote).performClick();
        assertEquals(SelecActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.moreanddel).performClick();
        assertEquals(AddTicketActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
