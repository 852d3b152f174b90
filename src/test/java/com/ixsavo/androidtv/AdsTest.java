/*
 * Robolectric tests that open the main menu, category and home screens and check the ad calls
 * through their log lines and views.
 */
package com.ixsavo.androidtv;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdView;
import com.ixsavo.androidtv.data.MainMenuActivity;
import com.ixsavo.androidtv.data.SelecActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad stand-ins serve no ad, so every screen must open and fall back as the code says.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Counts the log lines under tag whose message contains part. The assertions depend on these
     * exact texts.
     */
    static long logged(String tag, String part) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.contains(part)).count();
    }

    @Test
    public void mainMenuFallsBackToStartAppAndShowsTheBanner() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // Runs pending main-thread work, so the asynchronous ad callbacks have logged before
        // anything is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, logged("AudienceNetwork", "NativeAd"));
        assertEquals(1, logged("AudienceNetwork", "InterstitialAd"));
        assertEquals(1, logged("StartApp", "native ad (1 ads"));
        // The banner helper must have put an AdView first in the container.
        assertTrue(((ViewGroup) menu.findViewById(R.id.adViewContainer)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void categoryScreenHidesItsNativeAdAndLoadsTheOfferwallOnBack() {
        SelecActivity categories = Robolectric.buildActivity(SelecActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, categories.findViewById(R.id.native_ad_container1).getVisibility());

        categories.onBackPressed();
        // Back must both finish the category screen and log the offerwall request.
        assertTrue(categories.isFinishing());
        assertEquals(1, logged("StartApp", "OFFERWALL"));
    }

    @Test
    public void homeSmallAndLargeNativeAdsFallBackToStartApp() {
        Robolectric.buildActivity(DefaultActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, logged("AudienceNetwork", "NativeBannerAd"));
        // Two StartApp log lines mentioning two ads are expected here, against one Audience
        // Network native banner line.
        assertEquals(2, logged("StartApp", "native ad (2 ads"));
    }
}
