/*
 * Shows a settings screen that lists apps from the shared `Common.commonAllAppsArrayList`, or a
 * warning when there is no connection. `onCreate` stores the display width in a static field and
 * asks `ConnectionDetector` whether the device is online. When online, it fills a vertical banner
 * list (`WithoutBannerAdapter`) and a three-column icon grid (`AllAppsAdapter1`), then finishes
 * the activity held in `DefaultActivity.activity`. When offline, a dialog's confirm button closes
 * this screen and starts `SettingService`. An intent extra "Exit Dialog" equal to "Exit" shows the
 * exit menu and changes what Back does; the Yes and No buttons choose between simply finishing and
 * returning to `DefaultActivity`.
 */
package com.ixsavo.androidtv.exit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ixsavo.androidtv.DefaultActivity;
import com.ixsavo.androidtv.R;
import com.ixsavo.androidtv.exit.adapter.AllAppsAdapter1;
import com.ixsavo.androidtv.exit.adapter.WithoutBannerAdapter;
import com.ixsavo.androidtv.exit.services.Common;
import com.ixsavo.androidtv.exit.services.ConnectionDetector;
import com.ixsavo.androidtv.exit.services.SettingService;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {


    RecyclerView AllApps_recycler_view;
    Display display;
    /**
     * Public and static, so other classes can read it without a reference to this activity; each
     * `onCreate` overwrites it with the current default display width in pixels.
     */
    public static int displayWidth;
    ConnectionDetector cd;
    TextView btnNo, btnYes;

    WithoutBannerAdapter withoutBannerAdapter;

    RecyclerView horizontal_recycler_view;
    LinearLayout ExitMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);

        display = getWindowManager().getDefaultDisplay();
        displayWidth = display.getWidth();

        cd = new ConnectionDetector(this);


        if (cd.isConnectingToInternet()) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 0);
            // Both list setups fill their views only when the shared list has entries; with an
            // empty list the recycler views are left without an adapter.
            AllAppWithoutBanner();
            AllAppsData();
            // Finishing the `DefaultActivity` instance here means the back and No paths must start
            // a fresh `DefaultActivity` rather than return to one.
            DefaultActivity.activity.finish();
        } else {

            /**
             * No internet dialog
             */
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Network / Internet Problem !")
                    .setContentText("Themes might not work properly!")
                    .setConfirmText("Continue!")
                    .showCancelButton(false)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // The dialog is dismissed and this activity finished before the
                            // service is started, so `SettingService` runs after the screen is
                            // gone.
                            sDialog.cancel();
                            finish();
                            startService(new Intent(SettingActivity.this, SettingService.class));


                        }
                    }).show();
        }

        // This code runs in both branches, because the offline dialog is shown without blocking
        // `onCreate`.
        ExitMenu = (LinearLayout) findViewById(R.id.ExitMenu);

        btnYes = (TextView) findViewById(R.id.btnYes);
        btnNo = (TextView) findViewById(R.id.btnNo);

        btnNo.setOnClickListener(this);
        btnYes.setOnClickListener(this);

        // A failure reading the extra is printed, and the menu keeps its layout visibility.
        try {

            // Without the extra the menu keeps its layout visibility.
            if ("Exit".equals(getIntent().getStringExtra("Exit Dialog"))) {
                ExitMenu.setVisibility(View.VISIBLE);
            }
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    /**
     * All Apps Data
     */


    private void AllAppsData() {

        horizontal_recycler_view = (RecyclerView) findViewById(R.id.horizontal_recycler_view);
        // Three spans, vertical, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        horizontal_recycler_view.setLayoutManager(gridLayoutManager);
        // The layout manager is set even for an empty list, but an adapter is attached only when
        // there is data.
        if (Common.commonAllAppsArrayList.size() > 0) {
            AllAppsAdapter1 allAppsAdapter = new AllAppsAdapter1(Common.commonAllAppsArrayList, this);
            horizontal_recycler_view.setAdapter(allAppsAdapter);
        }

    }

    /**
     * All Apps Without Banner
     */
    private void AllAppWithoutBanner() {
        AllApps_recycler_view = (RecyclerView) findViewById(R.id.AllApps_recycler_view);
        if (Common.commonAllAppsArrayList.size() > 0) {
            withoutBannerAdapter = new WithoutBannerAdapter(Common.commonAllAppsArrayList, this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            AllApps_recycler_view.setLayoutManager(linearLayoutManager);
            AllApps_recycler_view.setAdapter(withoutBannerAdapter);
        }
    }

    @Override
    public void onBackPressed() {

        try {
            // With the "Exit" extra, Back shows the menu and then finishes at once, so this screen
            // closes without reopening `DefaultActivity`.
            if ("Exit".equals(getIntent().getStringExtra("Exit Dialog"))) {
                ExitMenu.setVisibility(View.VISIBLE);
                finish();

            } else {
                // Any other value, or none, closes this screen and returns to DefaultActivity with
                // a slide transition.
                finish();

                startActivity(new Intent(SettingActivity.this, DefaultActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // No takes the same path as Back without the extra: finish, start `DefaultActivity`,
            // slide transition.
            case R.id.btnNo:
                finish();
                startActivity(new Intent(SettingActivity.this, DefaultActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;

            // Yes only finishes this screen and does not start `DefaultActivity`.
            case R.id.btnYes:
                finish();
                break;

            default:
                break;
        }
    }
}
