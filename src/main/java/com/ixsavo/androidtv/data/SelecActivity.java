/*
 * Shows a menu of device categories (set-top box, TV, AC, AV receiver, DVD player, projector,
 * camera), where each tile opens its own selection screen, with a banner ad and a native ad around
 * it. onCreate sets the layout and starts the StartApp and Facebook SDKs and the audience ad
 * loader. It then requests the banner and the native ad before wiring the click handlers. The
 * native ad fills native_ad_container1 later through its listener, so that field is assigned
 * before the request is made. Leaving the screen by the system back key or the back icon also
 * starts a StartApp offerwall load.
 */
package com.ixsavo.androidtv.data;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.ixsavo.androidtv.R;
import com.ixsavo.androidtv.Utils.AddOptimization;
import com.ixsavo.androidtv.Utils.BannerAdsOptimization;
import com.ixsavo.androidtv.Utils.CommonUtilities;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

public class SelecActivity extends AppCompatActivity {
    /**
     * Each tile is looked up and given its click listener in onCreate, so these fields are null
     * until then.
     */
    LinearLayout layoutsettopbox, layouttv, layoutac, layoutavreciver, layoutdvdplayer, layoutprojector, layoutcamera;
    /**
     * Set to the running instance in onCreate so other code can reach the activity without being
     * passed a reference. Each new instance overwrites it.
     */
    public static SelecActivity selecActivity;

    /**
     * Holds the native ad card. It is hidden when loading fails and made visible when an ad
     * arrives.
     */
    LinearLayout native_ad_container1;

    /**
     * Builds a Facebook NativeAd for the BG_Native_KEY placement and starts loading it. The card
     * is only built inside onAdLoaded, so nothing appears until the ad network answers.
     */
    public void CustomNativeAdd() {
        final NativeAd nativeAd = new NativeAd(this, CommonUtilities.BG_Native_KEY);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // GONE rather than INVISIBLE, so a failed ad leaves no empty gap in the layout.
                native_ad_container1.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                native_ad_container1.setVisibility(View.VISIBLE);

                if (nativeAd != null) {
                    // Drops any views bound to this ad earlier before binding it to the new card.
                    nativeAd.unregisterView();
                }

                LayoutInflater inflater = LayoutInflater.from(SelecActivity.this);
                // Inflated with attachToRoot false and then added explicitly, so each loaded ad
                // appends one card to the container.
                CardView adView = (CardView) inflater.inflate(R.layout.netive_add, native_ad_container1, false);
                native_ad_container1.addView(adView);

                AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                TextView sponsored_label = adView.findViewById(R.id.sponsored_label);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE keeps the button's space, so the card looks the same whether or not
                // the ad has a call to action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsored_label.setText(nativeAd.getSponsoredTranslation());

                // Only the title and the call-to-action button react to clicks. The media and icon
                // views are handed to the SDK as separate arguments.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeAd.registerViewForInteraction(
                        adView,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews);
            }
            @Override
            public void onAdClicked(Ad ad) {

            }
            @Override
            public void onLoggingImpression(Ad ad) {

            }
            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        // Initiate a request to load an ad.
        nativeAd.loadAd();
    }

    /**
     * Asks BannerAdsOptimization to fill adViewContainer. Any exception is swallowed, so a banner
     * problem cannot stop onCreate from finishing.
     */
    private void BannerAdd() {
        try {
            RelativeLayout BannerContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            BannerAdsOptimization.BannerAdd(this, BannerContainer);
        } catch (Exception ignored) {
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        /**   Start_app_ADD    **/
        StartAppSDK.init(this, CommonUtilities.startAppKey, true);

        /**   FACEBOOK_ADS    **/
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Runs after sdkInitialize so that the Facebook SDK is set up before app activation is
        // logged.
        AppEventsLogger.activateApp(this);// for analytics
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB); // for test Ads

        /**   AUDIENCE_ADS    **/
        new AddOptimization(this);
        AddOptimization.loadADAudience();

        /**   FACEBOOK_NATIVE_ADS    **/
        native_ad_container1 = findViewById(R.id.native_ad_container1);
        /**   Banner_Ad    **/
        BannerAdd();
        // Called only after native_ad_container1 is assigned above, because the ad listener writes
        // to that field.
        CustomNativeAdd();
        layouttv = findViewById(R.id.layouttv);
        selecActivity = this;
        layouttv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tile starts a separate activity and leaves this one on the back stack
                // underneath it.
                startActivity(new Intent(SelecActivity.this, SelectTVActivity.class));
            }
        });

        ImageView back = (ImageView) findViewById(R.id.id_back);
        ImageView id_more = (ImageView) findViewById(R.id.id_more);

        id_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(SelecActivity.this, AddTicketActivity.class);
                startActivity(in);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden onBackPressed, which finishes the screen and loads
                // the offerwall. The activity is then passed to StartAppAd.onBackPressed.
                onBackPressed();
                StartAppAd.onBackPressed(SelecActivity.this);
            }
        });

        layoutsettopbox = findViewById(R.id.layoutsettopbox);
        layoutsettopbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The set-top box tile maps to SelectNETBOXActivity. The remaining tiles below
                // follow the same find-then-listen pattern.
                startActivity(new Intent(SelecActivity.this, SelectNETBOXActivity.class));
            }
        });
        layoutac = findViewById(R.id.layoutac);
        layoutac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SelecActivity.this, SelectACActivity.class));
            }
        });
        layoutavreciver = findViewById(R.id.layoutavreciver);
        layoutavreciver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SelecActivity.this, SelectAVActivity.class));
            }
        });
        layoutdvdplayer = findViewById(R.id.layoutdvdplayer);
        layoutdvdplayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SelecActivity.this, SelectDVDActivity.class));
            }
        });
        layoutprojector = findViewById(R.id.layoutprojector);
        layoutprojector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SelecActivity.this, SelectPROJActivity.class));
            }
        });
        layoutcamera = findViewById(R.id.layoutcamera);
        layoutcamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SelecActivity.this, SelectDSLRActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A new StartAppAd is created on each back press and asked to load in OFFERWALL mode after
        // super has already begun finishing the activity.
        StartAppAd startAppAd = new StartAppAd(this);
        startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
        StartAppAd.onBackPressed(this);
    }

    /**
     * Only defers to the superclass, so no ad or view state is refreshed on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
