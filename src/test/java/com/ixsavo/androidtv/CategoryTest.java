/*
 * Clicks each row of the category screen and checks which screen gets started: a brand picker, or
 * the support screen for the last row.
 */
package com.ixsavo.androidtv;

import com.ixsavo.androidtv.data.AddTicketActivity;
import com.ixsavo.androidtv.data.SelecActivity;
import com.ixsavo.androidtv.data.SelectACActivity;
import com.ixsavo.androidtv.data.SelectAVActivity;
import com.ixsavo.androidtv.data.SelectDSLRActivity;
import com.ixsavo.androidtv.data.SelectDVDActivity;
import com.ixsavo.androidtv.data.SelectNETBOXActivity;
import com.ixsavo.androidtv.data.SelectPROJActivity;
import com.ixsavo.androidtv.data.SelectTVActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Test
    public void eachCategoryOpensItsBrandListAndMoreOpensSupport() {
        // Built through setup, so the click listeners are attached before any row is clicked.
        SelecActivity categories = Robolectric.buildActivity(SelecActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(categories);
        // rows and screens are parallel arrays: the entry at each index must be the screen that
        // row starts, so the two must change together.
        int[] rows = {R.id.layouttv, R.id.layoutsettopbox, R.id.layoutac, R.id.layoutavreciver,
                R.id.layoutdvdplayer, R.id.layoutprojector, R.id.layoutcamera, R.id.id_more};
        Class<?>[] screens = {SelectTVActivity.class, SelectNETBOXActivity.class, SelectACActivity.class,
                SelectAVActivity.class, SelectDVDActivity.class, SelectPROJActivity.class, SelectDSLRActivity.class,
                AddTicketActivity.class};
        for (int i = 0; i < rows.length; i++) {
            categories.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against its own start and not an earlier one.
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
    }
}
