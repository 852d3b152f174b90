/*
 * Lets the user control an air conditioner over infrared. onCreate binds the views, loads this
 * remote's JSON command table into currentRemote and records the remote in the saved-remotes list
 * kept by TinyDB. Presses on the six controls all go through onTouch. Each handler advances a
 * counter, chooses a command name and a label, and calls SendIRFunction. SendIRFunction looks the
 * name up in currentRemote, and sendIRCode parses the resulting code into a carrier frequency and
 * pulse values for the transmitter. The power flag gates every control except power itself, and
 * the transmitter is started in onResume and stopped in onDestroy.
 */
package com.ixsavo.androidtv.data;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.obd.infrared.InfraRed;
import com.obd.infrared.patterns.PatternAdapter;
import com.obd.infrared.patterns.PatternConverter;
import com.obd.infrared.patterns.PatternType;
import com.obd.infrared.transmit.TransmitterType;
import com.ixsavo.androidtv.R;
import com.ixsavo.androidtv.Utils.AddOptimization;
import com.ixsavo.androidtv.Utils.BannerAdsOptimization;
import com.ixsavo.androidtv.Utils.CommonUtilities;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One touch listener serves all six controls and tells them apart by view id, so a new control
 * needs both a setOnTouchListener call in onCreate and a case in onTouch.
 */
public class ACREMOTEActivity extends AppCompatActivity implements View.OnTouchListener {


    TextView id_header, id_tempture, id_speed_view, id_swing_view, id_mode_view;
    ImageView id_power, id_tempture_up, id_tempture_down, id_mode, temp_updown_img;
    LinearLayout id_speed, id_swing, layout_off;


    /**
     * Holds the fan step of the last press. Values 1 to 3 mean Low, Medium and High, and 4 sends
     * Auto and wraps back to 0.
     */
    private int counterFan = 0;
    private int counterMode = 0;
    /**
     * Alternates between 1 and 2 on each press and is reset to 0 after step 2, so the swing
     * toggles between two commands.
     */
    private int counterSwing = 0;
    /**
     * Holds the temperature currently shown. TempUp and TempDown keep it within 18 to 30, and it
     * starts at 24 to match the power-on display.
     */
    private int counterTemp = 24;

    String remote_name;
    int index;
    /**
     * Stays null when loadCurrentRemote fails, in which case every SendIRFunction call ends in a
     * caught exception and nothing is transmitted.
     */
    JSONObject currentRemote = null;

    /**
     * match records whether the saved list already contained this remote while onCreate updates
     * that list.
     */
    boolean flag = false, match = false;
    TinyDB tinyDB;

    /**
     * The app's own idea of whether the unit is on. It flips on every power press and is never
     * read back from the device.
     */
    Boolean power = false;

    Vibrator vibrator;
    /// INFRARED
    private InfraRed infraRed;
    /**
     * Built from the same transmitter type as the transmitter itself, so the transmit info it
     * creates fits the hardware that detect() found.
     */
    PatternAdapter patternAdapter;


    /**
     * Replaced in onCreate by the list read from TinyDB, unless the "main" extra is present.
     */
    ArrayList<SaveRemoteModel> saveRemoteModelArrayList = new ArrayList<>();

    /*-------------Banner Ads---------------*/
    private void BannerAdd() {
        // Any exception while adding the banner is swallowed, so the activity works without a
        // banner rather than failing to open.
        try {
            RelativeLayout BannerContainer = findViewById(R.id.adViewContainer);
            BannerAdsOptimization.BannerAdd(ACREMOTEActivity.this, BannerContainer);
        } catch (Exception e) {
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acremote);
        // The ad and analytics SDKs are initialized here, before BannerAdd tries to show a banner.
        StartAppSDK.init(ACREMOTEActivity.this, CommonUtilities.startAppKey, true);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(ACREMOTEActivity.this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        // The instance is created only for its side effects and the reference is not kept.
        // loadADAudience is then called statically.
        new AddOptimization(ACREMOTEActivity.this);
        AddOptimization.loadADAudience();
        BannerAdd();

        id_header = (TextView) findViewById(R.id.id_header);
        id_tempture = (TextView) findViewById(R.id.id_tempture);
        id_speed_view = (TextView) findViewById(R.id.id_speed_view);
        layout_off = (LinearLayout) findViewById(R.id.layout_off);
        id_swing_view = (TextView) findViewById(R.id.id_swing_view);
        id_mode_view = (TextView) findViewById(R.id.id_mode_view);
        id_power = (ImageView) findViewById(R.id.id_power);
        id_tempture_up = (ImageView) findViewById(R.id.id_tempture_up);
        id_tempture_down = (ImageView) findViewById(R.id.id_tempture_down);
        id_mode = (ImageView) findViewById(R.id.id_mode);
        id_speed = (LinearLayout) findViewById(R.id.id_speed);
        id_swing = (LinearLayout) findViewById(R.id.id_swing);

        temp_updown_img = (ImageView) findViewById(R.id.temp_updown_img);

        tinyDB = new TinyDB(ACREMOTEActivity.this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        /// INFRARED INITIALIZING
        infraRed = new InfraRed(getApplication());
        // The detected type is passed to both createTransmitter and PatternAdapter, so these two
        // must stay in agreement.
        TransmitterType transmitterType = infraRed.detect();
        infraRed.createTransmitter(transmitterType);
        patternAdapter = new PatternAdapter(transmitterType);

        id_header = (TextView) findViewById(R.id.id_header);
        // The header shows the "remote_name" extra. The same extra is used below as the company
        // name when matching saved remotes.
        id_header.setText(getIntent().getStringExtra("remote_name"));

        // Defaults to 0 when no "index" extra is passed. It picks both the array position and the
        // key inside the remote file.
        index = getIntent().getIntExtra("index", 0);

        // The "androidtv" extra is the file name the remote is read from. It is also stored as the
        // saved entry's remote id.
        remote_name = getIntent().getStringExtra("androidtv");

        ImageView back = (ImageView) findViewById(R.id.id_back);
        ImageView more = (ImageView) findViewById(R.id.id_more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(ACREMOTEActivity.this, AddTicketActivity.class));


            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ACREMOTEActivity.this.onBackPressed();
                StartAppAd.onBackPressed(ACREMOTEActivity.this);
            }
        });

        // The command table is loaded before the touch listeners are attached, so the first press
        // already sees the final value of currentRemote.
        loadCurrentRemote(remote_name, index, index);
        // The initial display is the powered-off state. This matches power starting as false.
        id_tempture.setText("Off");
        layout_off.setVisibility(View.GONE);
        id_mode_view.setVisibility(View.GONE);
        id_swing_view.setVisibility(View.GONE);
        id_speed_view.setVisibility(View.GONE);
        id_power.setOnTouchListener(this);
        id_tempture_up.setOnTouchListener(this);
        id_tempture_down.setOnTouchListener(this);
        id_mode.setOnTouchListener(this);
        id_speed.setOnTouchListener(this);
        id_swing.setOnTouchListener(this);

        // Unless "main" is passed, this remote is recorded in the saved list. The match is by
        // company name (ignoring case) plus index and category. A matching entry is replaced at
        // the same position, an empty list gets a first entry, and if nothing matches a new entry
        // is appended.
        if (!getIntent().hasExtra("main")) {
            // Example: the saved list is [(Sony,3,ac),(LG,0,ac)] and LG index 0 is opened. Entry 1
            // matches, it is rewritten in place and saved, and the loop stops with match true.
            saveRemoteModelArrayList = tinyDB.getAdListObject_SaveModel(Share.key_save_remote);
            if (saveRemoteModelArrayList.size() != 0) {
                for (int i = 0; i < saveRemoteModelArrayList.size(); i++) {
                    SaveRemoteModel remoteModel = saveRemoteModelArrayList.get(i);
                    if (remoteModel.getCompany_name().equalsIgnoreCase(getIntent().getStringExtra("remote_name")) && remoteModel.getIndex() == index && remoteModel.getCatagory_name().equals("ac")) {
                        match = true;
                        // Removing the entry and re-adding it at i keeps its position, so the
                        // order of the saved list does not change.
                        saveRemoteModelArrayList.remove(i);
                        remoteModel.setCatagory_name("ac");
                        remoteModel.setImageid(R.drawable.ac);
                        remoteModel.setIndex(index);
                        remoteModel.setRemote_id(getIntent().getStringExtra("androidtv"));
                        remoteModel.setCompany_name(getIntent().getStringExtra("remote_name"));
                        saveRemoteModelArrayList.add(i, remoteModel);
                        tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);
                        break;
                    } else {
                        // match is reset for every entry that does not match. Because the loop
                        // breaks on a hit, match is false afterwards only when no entry matched.
                        match = false;
                    }
                }

            } else {
                // Setting match here stops the append block below from adding the same remote a
                // second time.
                match = true;
                SaveRemoteModel saveRemoteModel = new SaveRemoteModel();
                saveRemoteModel.setCatagory_name("ac");
                saveRemoteModel.setImageid(R.drawable.ac);
                saveRemoteModel.setIndex(index);
                saveRemoteModel.setRemote_id(getIntent().getStringExtra("androidtv"));
                saveRemoteModel.setCompany_name(getIntent().getStringExtra("remote_name"));
                saveRemoteModelArrayList.add(saveRemoteModel);
                tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);
            }
            if (!match) {
                // No saved entry matched, so this remote is appended at the end of the list and
                // the list is written back.
                SaveRemoteModel saveRemoteModel = new SaveRemoteModel();
                saveRemoteModel.setCatagory_name("ac");
                saveRemoteModel.setImageid(R.drawable.ac);
                saveRemoteModel.setIndex(index);
                saveRemoteModel.setRemote_id(getIntent().getStringExtra("androidtv"));
                saveRemoteModel.setCompany_name(getIntent().getStringExtra("remote_name"));
                saveRemoteModelArrayList.add(saveRemoteModel);
                tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);
            }
        }

    }


    /**
     * Looks up the remote definition as file[pos][String.valueOf(key)]. It is called with
     * index for both, so the array entry at position 2 must hold the key "2". If anything fails,
     * currentRemote stays null and every later send is skipped.
     */
    private void loadCurrentRemote(String file, int pos, int key) {
        // "fonts/" is the folder name handed to Share.getJSONObjectFromFile, together with the
        // file name.
        String path = "fonts/";

        try {
            currentRemote = Share.getJSONObjectFromFile(ACREMOTEActivity.this, file, path)
                    .getJSONObject(pos)
                    .getJSONObject(String.valueOf(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Each control acts on ACTION_DOWN and restores its idle drawable on ACTION_UP. Other
        // actions, such as MOVE or CANCEL, do nothing.
        switch (view.getId()) {
            case R.id.id_power:
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each press sends the opposite of the current flag. Example: starting
                        // from false, the first press sends "Power On" and the second sends "Power
                        // Off".
                        if (power == false) {
                            power = true;
                            PowerOn();
                        } else {
                            power = false;
                            PowerOff();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        id_power.setImageResource(R.drawable.ic_power);
                        break;

                }
                break;
            case R.id.id_tempture_up:
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // While power is false, presses on this and the other non-power controls
                        // are ignored and their counters stay unchanged.
                        if (power == true) {
                            TempUp(view);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        temp_updown_img.setImageResource(R.drawable.ic_temp);
                        break;

                }
                break;
            case R.id.id_tempture_down:
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (power == true) {
                            TempDown(view);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        temp_updown_img.setImageResource(R.drawable.ic_temp);
                        break;

                }
                break;
            case R.id.id_mode:
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (power == true) {
                            Mode(view);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        id_mode.setImageResource(R.drawable.ic_mode);
                        break;

                }
                break;
            case R.id.id_speed:
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (power == true) {
                            Fan(view);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        id_speed.setBackgroundResource(R.drawable.rect_round);
                        break;

                }
                break;
            case R.id.id_swing:
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (power == true) {
                            Swing(view);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        id_swing.setBackgroundResource(R.drawable.rect_round);
                        break;

                }
                break;
        }
        // Returning true for every event consumes the gesture. If ACTION_DOWN were not consumed,
        // the view would not receive the ACTION_UP that resets its drawable.
        return true;
    }

    /**
     * After power-on the display shows "Swing ON", so the first press sends "Swing 1" and shows
     * OFF. The second press sends "Swing 2", shows ON and resets the counter to 0.
     */
    public void Swing(View view) {
        counterSwing++;
        if (counterSwing == 1) {
            SendIRFunction("Swing 1");
            id_swing_view.setText("Swing OFF");
        }
        if (counterSwing == 2) {
            id_swing_view.setText("Swing ON");
            SendIRFunction("Swing 2");
            counterSwing = 0;
        }
    }

    public void PowerOn() {
        // The labels set below are display defaults only. Just the "Power On" command is sent.
        SendIRFunction("Power On");
        id_mode_view.setText("Cool");
        id_swing_view.setText("Swing ON");
        id_speed_view.setText("Fan Auto");
        id_tempture.setText("24°");

        id_mode_view.setVisibility(View.VISIBLE);
        id_swing_view.setVisibility(View.VISIBLE);
        id_speed_view.setVisibility(View.VISIBLE);
        layout_off.setVisibility(View.VISIBLE);

        // Power-on shows "Cool", so the mode counter is set to 1. The next Mode press then moves
        // to 2 (Dry) instead of repeating Cool. The other counters go back to what is shown.
        counterMode = 1;
        counterFan = 0;
        counterSwing = 0;
        counterTemp = 24;
    }

    public void PowerOff() {
        // The counters are left as they are when powering off; power-on resets them.
        SendIRFunction("Power Off");
        id_mode_view.setVisibility(View.GONE);
        id_swing_view.setVisibility(View.GONE);
        id_speed_view.setVisibility(View.GONE);
        layout_off.setVisibility(View.GONE);
        id_tempture.setText("Off");
    }

    /**
     * Vibrates for 100 ms before the lookup, so the user feels every press even when nothing is
     * sent. A missing key (JSONException) or a null currentRemote is caught and only logged.
     */
    public void SendIRFunction(String s) {

        try {
            vibrator.vibrate(100);
            sendIRCode(currentRemote.getString(s));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // :::::::::::: Modes
    public void SendIRModeCool() {
        SendIRFunction("Cool");
    }

    public void SendIRModeDry() {
        SendIRFunction("Dry");
    }

    public void SendIRModeHeat() {
        SendIRFunction("Heat");
    }

    public void SendIRModeFan() {
        SendIRFunction("Fan");
    }

    public void SendIRModeAuto() {
        SendIRFunction("Auto");
    }

    // :::::: Fan
    public void SendIRFanLow() {
        SendIRFunction("Fan Low");
    }

    public void SendIRFanMedium() {
        SendIRFunction("Fan Medium");
    }

    public void SendIRFanHigh() {
        SendIRFunction("Fan High");
    }

    public void SendIRFanAuto() {
        SendIRFunction("Fan Auto");
    }

    /**
     * After power-on the counter is 0 and "Fan Auto" is shown. Presses then go Low, Medium, High
     * and back to Auto, where the counter wraps to 0.
     */
    public void Fan(View view) {
        counterFan++;
        if (counterFan == 1) {
            SendIRFanLow();
            id_speed_view.setText("Fan Low");
        }
        if (counterFan == 2) {
            SendIRFanMedium();
            id_speed_view.setText("Fan Medium");
        }
        if (counterFan == 3) {
            SendIRFanHigh();
            id_speed_view.setText("Fan High");
        }
        if (counterFan == 4) {
            SendIRFanAuto();
            id_speed_view.setText("Fan Auto");
            counterFan = 0;
        }

    }

    // :::::::::::::: Temp Up & Down

    public void TempUp(View view) {
        // The counter is raised first, and then the matching "Cool Temp N" command is sent for N
        // from 18 to 30, whatever mode is shown. Example: at 24 a press sends "Cool Temp 25" and
        // shows 25°.
        counterTemp++;
        if (counterTemp == 18) {
            SendIRFunction("Cool Temp 18");

            id_tempture.setText("18°");
        }
        if (counterTemp == 19) {
            SendIRFunction("Cool Temp 19");

            id_tempture.setText("19°");
        }
        if (counterTemp == 20) {
            SendIRFunction("Cool Temp 20");

            id_tempture.setText("20°");
        }
        if (counterTemp == 21) {
            SendIRFunction("Cool Temp 21");

            id_tempture.setText("21°");
        }
        if (counterTemp == 22) {
            SendIRFunction("Cool Temp 22");

            id_tempture.setText("22°");
        }
        if (counterTemp == 23) {
            SendIRFunction("Cool Temp 23");

            id_tempture.setText("23°");
        }
        if (counterTemp == 24) {
            SendIRFunction("Cool Temp 24");

            id_tempture.setText("24°");
        }
        if (counterTemp == 25) {
            SendIRFunction("Cool Temp 25");

            id_tempture.setText("25°");
        }
        if (counterTemp == 26) {
            SendIRFunction("Cool Temp 26");

            id_tempture.setText("26°");
        }
        if (counterTemp == 27) {
            SendIRFunction("Cool Temp 27");

            id_tempture.setText("27°");
        }
        if (counterTemp == 28) {
            SendIRFunction("Cool Temp 28");

            id_tempture.setText("28°");
        }
        if (counterTemp == 29) {
            SendIRFunction("Cool Temp 29");

            id_tempture.setText("29°");
        }
        if (counterTemp == 30) {
            SendIRFunction("Cool Temp 30");

            id_tempture.setText("30°");
        }
        // The clamp runs after the checks. At 30 a press makes 31, which matches no case, so
        // nothing is sent and the counter returns to 30.
        if (counterTemp >= 31) {
            counterTemp = 30;
        }
    }

    public void TempDown(View view) {
        counterTemp--;
        // At 18 a press makes 17, which is clamped back to 18 with nothing sent. The else branch
        // keeps the 18 case from firing again on that press.
        if (counterTemp <= 17) {
            counterTemp = 18;
        } else {
            if (counterTemp == 18) {
                SendIRFunction("Cool Temp 18");

                id_tempture.setText("18°");
            }
            if (counterTemp == 19) {
                SendIRFunction("Cool Temp 19");

                id_tempture.setText("19°");
            }
            if (counterTemp == 20) {
                SendIRFunction("Cool Temp 20");

                id_tempture.setText("20°");
            }
            if (counterTemp == 21) {
                SendIRFunction("Cool Temp 21");

                id_tempture.setText("21°");
            }
            if (counterTemp == 22) {
                SendIRFunction("Cool Temp 22");

                id_tempture.setText("22°");
            }
            if (counterTemp == 23) {
                SendIRFunction("Cool Temp 23");

                id_tempture.setText("23°");
            }
            if (counterTemp == 24) {
                SendIRFunction("Cool Temp 24");

                id_tempture.setText("24°");
            }
            if (counterTemp == 25) {
                SendIRFunction("Cool Temp 25");

                id_tempture.setText("25°");
            }
            if (counterTemp == 26) {
                SendIRFunction("Cool Temp 26");

                id_tempture.setText("26°");
            }
            if (counterTemp == 27) {
                SendIRFunction("Cool Temp 27");

                id_tempture.setText("27°");
            }
            if (counterTemp == 28) {
                SendIRFunction("Cool Temp 28");

                id_tempture.setText("28°");
            }
            if (counterTemp == 29) {
                SendIRFunction("Cool Temp 29");

                id_tempture.setText("29°");
            }
            if (counterTemp == 30) {
                SendIRFunction("Cool Temp 30");

                id_tempture.setText("30°");
            }
        }
    }

    // ::::::::::::::::::: Modes ::::::::::::::::::::
    public void Mode(View view) {
        // Power-on sets the counter to 1, so presses go Dry, Fan, Heat, then Auto. Auto wraps the
        // counter to 0, so the next press is Cool.
        counterMode++;
        if (counterMode == 1) {
            SendIRModeCool();
            id_mode_view.setText("Cool");
        }
        if (counterMode == 2) {
            SendIRModeDry();
            id_mode_view.setText("Dry");
        }
        if (counterMode == 3) {
            SendIRModeFan();
            id_mode_view.setText("Fan");
        }
        if (counterMode == 4) {
            SendIRModeHeat();
            id_mode_view.setText("Heat");
        }
        if (counterMode == 5) {
            SendIRModeAuto();
            id_mode_view.setText("Auto");
            counterMode = 0;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // start() runs on every resume, while stop() runs only when the activity is destroyed.
        infraRed.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        infraRed.stop();
    }

    /**
     * The code is expected as "freq,v1,v2,..." in decimal. Pronto hex codes, recognised by the
     * "0000 " prefix, are first converted by Share into that form. Example: "38000,342,171,21"
     * gives freq 38000 and numbers [342,171,21].
     */
    public void sendIRCode(String irc) {
        try {

            if (irc.startsWith("0000 ")) {
                irc = Share.convertProntoHexStringToIntString(irc);
            }

            String[] tokens = irc.split(",");
            List<String> numlist = new ArrayList<String>();
            for (int i = 0; i < tokens.length; i++) {
                // Token 0 is the carrier frequency, so it is left out of the pulse list and parsed
                // separately below.
                if (i != 0) {
                    numlist.add(tokens[i]);
                }
            }
            // An empty or non-numeric token throws NumberFormatException. The catch below logs it
            // and nothing is transmitted.
            int freq = Integer.parseInt(tokens[0]);
            tokens = numlist.toArray(new String[numlist.size()]);
            int[] numbers = new int[tokens.length];
            for (int i = 0; i < tokens.length; i++) {
                numbers[i] = Integer.parseInt(tokens[i]);
            }

            // The values are passed as PatternType.Cycles at the parsed frequency, and the adapter
            // turns them into transmit info for the detected transmitter.
            infraRed.transmit(patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, freq, numbers)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes the activity first. Then an offerwall ad is loaded and
        // StartAppAd's back handling runs.
        super.onBackPressed();

        StartAppAd startAppAd = new StartAppAd(this);
        startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);

        StartAppAd.onBackPressed(ACREMOTEActivity.this);
    }
}
