/*
 * Runs the main menu, where four image buttons lead to remote selection, the saved-remotes list, a
 * rating dialog and a more-apps page, with ads around them. onCreate requests a Facebook native
 * ad, which is rendered into the BannerContainer frame once it loads. If Facebook reports an
 * error, onError requests a single StartApp native ad and its bitmap goes into imgFreeApp. Each of
 * the two navigation buttons also sets the shared Share.remote flag.
 */
package com.ixsavo.androidtv.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.appevents.AppEventsLogger;
import com.ixsavo.androidtv.DefaultActivity;
import com.ixsavo.androidtv.R;
import com.ixsavo.androidtv.Utils.AddOptimization;
import com.ixsavo.androidtv.Utils.BannerAdsOptimization;
import com.ixsavo.androidtv.Utils.CommonUtilities;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

/**
 * The activity is its own Facebook ad listener, so onError and onAdLoaded below receive nativeAd's
 * callbacks.
 */
public class MainMenuActivity extends Activity implements AdListener, NativeAdListener {


    /**
     * Set to this in onCreate and used as the Intent context in openSavedRemotes.
     */
    MainMenuActivity activity;

    //############## Startapp  Ads ############
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * Holds the most recent StartApp native ad received, and stays null until one arrives.
     */
    private NativeAdDetails nativeAdDetails = null;
    AdEventListener adlistener;
    NativeAdPreferences nativePrefs;
    ImageView imgFreeApp;


    //############# Native Ads#################
    public static NativeAd nativeAd;
    FrameLayout frameLayout;
    /**
     * Set true in onResume and false in onStop and onDestroy.
     */
    private boolean isInForeGround = false;

    @Override
    protected void onResume() {
        super.onResume();
        isInForeGround = true;
    }

    private void BannerAdd() {
        try {
            RelativeLayout BannerContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            BannerAdsOptimization.BannerAdd(this, BannerContainer);
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView is called.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_menu);

        StartAppSDK.init(MainMenuActivity.this, CommonUtilities.startAppKey, true);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        new AddOptimization(this);
        AddOptimization.loadADAudience();
        BannerAdd();

        frameLayout = (FrameLayout) findViewById(R.id.BannerContainer);
        imgFreeApp = (ImageView) findViewById(R.id.imgFreeApp);

        // Facebook native ad first; Startapp native ad is loaded as fallback on error
        try {
            // The static field is shared by every instance of this screen. The ad is built with
            // this activity as its context and listener.
            nativeAd = new NativeAd(this, CommonUtilities.BG_Native_KEY);
            nativeAd.setAdListener(this);
            nativeAd.loadAd();
            // Builds the StartApp request for one ad with its bitmap downloaded automatically.
            // Only onError sends this request.
            nativePrefs = new NativeAdPreferences().setAdsNumber(1).setAutoBitmapDownload(true).setPrimaryImageSize(3);
            adlistener = new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds();    // get NativeAds list
                    // If the list is empty, nativeAdDetails keeps any earlier ad and nothing new is
                    // shown.
                    if (nativeAdsList.size() > 0) {
                        nativeAdDetails = nativeAdsList.get(0);
                    }

                    // This null check covers the case where no StartApp ad has ever been received.
                    if (nativeAdDetails != null) {
                        // Send the impression
                        nativeAdDetails.sendImpression(MainMenuActivity.this);

                        // imgFreeApp is enabled only once an ad image is available to put in it.
                        if (imgFreeApp != null) {
                            imgFreeApp.setEnabled(true);
                            imgFreeApp.setImageBitmap(nativeAdDetails.getImageBitmap());
                        }
                    }
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                    // A failure is only logged, and imgFreeApp keeps whatever image it already
                    // had.
                    Log.e("StartApp Native", "Error while loading Native Ad");
                }

            };
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        activity = this;

        ImageView splash_start, splash_rate, splash_free, splash_more;

        splash_start = (ImageView) findViewById(R.id.splash_start);
        splash_rate = (ImageView) findViewById(R.id.splash_rate);
        splash_free = (ImageView) findViewById(R.id.splash_free);
        splash_more = (ImageView) findViewById(R.id.splash_more);

        splash_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainMenuActivity.this, SelecActivity.class));
                // Share.remote is set just after startActivity. The started activity is created
                // later, so it sees the new value (false on this path, true via openSavedRemotes).
                Share.remote = false;
            }
        });

        splash_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens MainActivity, the list of saved remotes.
                openSavedRemotes();
            }
        });

        splash_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the rating dialog for the package named by CommonUtilities.PACKNAME.
                CommonUtilities.ratingDialog(CommonUtilities.PACKNAME, MainMenuActivity.this);
            }
        });

        splash_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the more-apps page through CommonUtilities.
                CommonUtilities.moreApps(MainMenuActivity.this);
            }
        });
    }

    /**
     * Opens the saved-remotes list.
     */
    private void openSavedRemotes() {
        // Uses the activity field set in onCreate as the Intent context.
        startActivity(new Intent(activity, MainActivity.class));
        Share.remote = true;
    }

    /**
     * The default handling finishes the menu, and DefaultActivity is then started in its place.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, DefaultActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isInForeGround = false;
        // The static ad holds this screen as its context and listener.
        nativeAd.destroy();
        // Nulled so the static field no longer points at the destroyed ad.
        nativeAd = null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isInForeGround = false;
    }

    /**
     * A Facebook failure triggers the StartApp fallback, using the preferences and listener built
     * in onCreate.
     */
    @Override
    public void onError(com.facebook.ads.Ad ad, AdError adError) {
        startAppNativeAd.loadAd(nativePrefs, adlistener);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {
        // Only the ad for BG_Native_KEY is handled. It is rendered with the HEIGHT_300 native
        // template and appended to the frame layout.
        if (ad.getPlacementId().equals(CommonUtilities.BG_Native_KEY)) {
            // Add native ad to frame layout
            View adView = NativeAdView.render(this, nativeAd, NativeAdView.Type.HEIGHT_300);
            Log.e("Native Ad", "Loaded");
            frameLayout.addView(adView);
        }
    }

    @Override
    public void onAdClicked(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onLoggingImpression(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onMediaDownloaded(com.facebook.ads.Ad ad) {

    }
}
