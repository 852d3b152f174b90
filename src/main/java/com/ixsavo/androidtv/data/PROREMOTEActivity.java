/*
 * Runs the full remote for one projector code set, chosen by the "index" extra from the JSON file
 * under "proj/" named by the "androidtv" extra. Button presses reach onClick, which uses the
 * pressed view's tag as the key into currentRemote and sends that code through sendIRCode. On
 * creation, unless the intent carries a "main" extra, the remote is also recorded in the
 * saved-remote list that TinyDB keeps under Share.key_save_remote. That record either replaces a
 * matching entry in place or is appended as a new one. The IR transmitter is started in onResume
 * and stopped in onDestroy.
 */
package com.ixsavo.androidtv.data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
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

public class PROREMOTEActivity extends AppCompatActivity {

    TextView id_header;
    int index;
    String remote_name;
    PatternAdapter patternAdapter;
    Vibrator vibrator;
    private InfraRed infraRed;
    private int counterFan = 0;
    private int counterMode = 0;
    private int counterSwing = 0;
    private int counterTemp = 24;
    /**
     * Stays null if loading fails; every press then ends in a caught exception and sends nothing.
     */
    JSONObject currentRemote = null;
    TinyDB tinyDB;
    /**
     * match ends true when a saved entry was replaced or the list was empty and a first entry was
     * added. When it is false, a new entry is appended after the loop.
     */
    boolean flag = false, match = false;
    Boolean power=false;
    ArrayList<SaveRemoteModel> saveRemoteModelArrayList = new ArrayList<SaveRemoteModel>();

    private void BannerAdd() {
        try {
            RelativeLayout BannerContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            BannerAdsOptimization.BannerAdd(PROREMOTEActivity.this, BannerContainer);
        } catch (Exception e) {
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proremote);

        StartAppSDK.init(this, CommonUtilities.startAppKey, true);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        new AddOptimization(this);
        AddOptimization.loadADAudience();
        BannerAdd();

        id_header = (TextView) findViewById(R.id.id_header);

        tinyDB = new TinyDB(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        infraRed = new InfraRed(getApplication());
        TransmitterType type = infraRed.detect();
        infraRed.createTransmitter(type);
        patternAdapter = new PatternAdapter(type);
        id_header.setText(getIntent().getStringExtra("remote_name"));
        // The same value selects both the file entry and the code-group key, and it defaults to 0
        // when the extra is absent.
        index = getIntent().getIntExtra("index", 0);
        remote_name = getIntent().getStringExtra("androidtv");
        ImageView id_back = (ImageView) findViewById(R.id.id_back);
        ImageView id_more = (ImageView) findViewById(R.id.id_more);

        id_more.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {


                startActivity(new Intent(PROREMOTEActivity.this, AddTicketActivity.class));
            }
        });
        id_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackPressed();
                StartAppAd.onBackPressed(PROREMOTEActivity.this);
            }
        });

        loadCurrentRemote(remote_name, index, index);

        // Intents carrying a "main" extra skip saving entirely. Otherwise the list is written back
        // to TinyDB right after each change.
        if (!getIntent().hasExtra("main")) {
            saveRemoteModelArrayList = tinyDB
                    .getAdListObject_SaveModel(Share.key_save_remote);
            // When no entry matches, the loop leaves match false from its last comparison, and the
            // check below turns that into an append.
            if (saveRemoteModelArrayList.size() != 0) {

                for (int j = 0; j < saveRemoteModelArrayList.size(); j++) {
                    SaveRemoteModel saveRemoteModel = saveRemoteModelArrayList
                            .get(j);
                    // An entry is this remote when the name matches ignoring case and the index and
                    // category are equal. It is replaced in place at j, so list order is kept.
                    if (saveRemoteModel.getCompany_name().equalsIgnoreCase(
                            getIntent().getStringExtra("remote_name"))&&saveRemoteModel.getIndex()==index&&saveRemoteModel.getCatagory_name().equals("pro")) {
                        match = true;
                        saveRemoteModelArrayList.remove(j);
                        saveRemoteModel.setCatagory_name("pro");
                        saveRemoteModel.setImageid(R.drawable.projector);
                        saveRemoteModel.setRemote_id(getIntent().getStringExtra(
                                "androidtv"));
                        saveRemoteModel.setIndex(index);
                        saveRemoteModel.setCompany_name(getIntent().getStringExtra(
                                "remote_name"));
                        saveRemoteModelArrayList.add(j, saveRemoteModel);
                        tinyDB.putAdListObject(Share.key_save_remote,
                                saveRemoteModelArrayList);
                        break;
                    } else {
                        match = false;
                    }
                }
            } else {
                match = true;
                SaveRemoteModel saveRemoteModel = new SaveRemoteModel();
                saveRemoteModel.setCatagory_name("pro");
                saveRemoteModel.setImageid(R.drawable.projector);
                saveRemoteModel.setIndex(index);
                saveRemoteModel.setCompany_name(getIntent().getStringExtra(
                        "remote_name"));
                saveRemoteModel.setRemote_id(getIntent().getStringExtra(
                        "androidtv"));
                saveRemoteModelArrayList.add(saveRemoteModel);
                tinyDB.putAdListObject(Share.key_save_remote,
                        saveRemoteModelArrayList);
            }

            // A new remote goes at the end, after all saved ones.
            if (!match) {
                SaveRemoteModel saveRemoteModel = new SaveRemoteModel();
                saveRemoteModel.setCatagory_name("pro");
                saveRemoteModel.setIndex(index);
                saveRemoteModel.setImageid(R.drawable.projector);
                saveRemoteModel.setCompany_name(getIntent().getStringExtra(
                        "remote_name"));
                saveRemoteModel.setRemote_id(getIntent().getStringExtra(
                        "androidtv"));
                saveRemoteModelArrayList.add(saveRemoteModel);
                tinyDB.putAdListObject(Share.key_save_remote,
                        saveRemoteModelArrayList);
            }
        }
    }

    /**
     * The pressed view's tag names the JSON key of its code: a tag "power" sends currentRemote's
     * "power" string. The vibration comes before the lookup, so a button whose key is missing
     * still buzzes but sends nothing, because getString throws.
     */
    public void onClick(View view) {
        try {
            vibrator.vibrate(100);
                sendIRCode(currentRemote.getString(view.getTag().toString()));
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * page and codegroup both receive index: the file entry at that position and, inside it, the
     * object keyed by the same number as text.
     */
    private void loadCurrentRemote(String file, int page, int codegroup) {

        try {
            currentRemote = Share.getJSONObjectFromFile(PROREMOTEActivity.this, file, "proj/").getJSONObject(page).getJSONObject(String.valueOf(codegroup));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * start() runs on every return to the screen, while stop() runs only when the activity is
     * destroyed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        infraRed.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        infraRed.stop();
    }

    /**
     * Same parsing as the matching screen: the first comma-separated number is the frequency and
     * the rest are cycle counts, with Pronto hex converted first. Example: "40000,5,5" transmits
     * at 40000 with [5, 5]. An empty or non-numeric value fails in parseInt and is only printed.
     */
    public void sendIRCode(String code) {

        try {
            // Pronto hex codes start with "0000 "
            if (code.startsWith("0000 ")) {
                code = Share.convertProntoHexStringToIntString(code);

            }
            String[] value = code.split(",");
            List<String> numlist = new ArrayList<String>();

            // Token 0 is the frequency, so it is kept out of the pattern list.
            for (int i = 0; i < value.length; i++) {
                if (i != 0) {
                    numlist.add(value[i]);
                }
            }
            int freq = Integer.parseInt(value[0]);
            value = numlist.toArray(new String[numlist.size()]);
            int[] number = new int[value.length];
            for (int i = 0; i < value.length; i++) {
                number[i] = Integer.parseInt(value[i]);
            }
            infraRed.transmit(patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, freq, number)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StartAppAd startAppAd = new StartAppAd(this);
        startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
        StartAppAd.onBackPressed(this);
    }
}
