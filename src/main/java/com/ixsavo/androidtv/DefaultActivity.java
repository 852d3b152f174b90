/*
 * Home screen. On creation it stores itself in a static field, starts the background load of
 * promoted apps, wires the menu button and fills two native ad containers. The menu button
 * replaces this screen with the main menu. Back opens the exit screen with an extra and leaves
 * this screen running, so that screen can close it.
 */
package com.ixsavo.androidtv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.ixsavo.androidtv.Utils.LargeNativeAdsOptimization;
import com.ixsavo.androidtv.Utils.SmallNativeAdsOptimization;
import com.ixsavo.androidtv.data.MainMenuActivity;
import com.ixsavo.androidtv.exit.SettingActivity;
import com.ixsavo.androidtv.exit.services.SettingService;

/**
 * Home screen that the main menu and the exit screen return to. Back opens the exit screen, which
 * closes this one through the static activity field.
 */
public class DefaultActivity extends AppCompatActivity {

    /**
     * Holds the most recently created instance. onCreate overwrites it, and nothing here clears
     * it.
     */
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        activity = this;
        // The promoted apps load now, so the exit screen has them when it opens.
        startService(new Intent(this, SettingService.class));

        findViewById(R.id.open_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DefaultActivity.this, MainMenuActivity.class));
                // Finishing here means back from the menu does not return to this screen.
                finish();
            }
        });
        SmallNativeAdsOptimization.NativeBannerAdd(this, (FrameLayout) findViewById(R.id.small_native_container));
        LargeNativeAdsOptimization.NativeBannerAdd(this, (FrameLayout) findViewById(R.id.large_native_container));
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, SettingActivity.class);
        // The exit screen checks this key. Without it, that screen's back button returns home
        // instead, as the tests show.
        intent.putExtra("Exit Dialog", "Exit");
        startActivity(intent);
    }
}
