/*
 * Shows a button panel for one code set from the "cust/" list and sends the code named by each
 * pressed button's tag over IR. The set position comes from the "index" extra, the list name from
 * "androidtv" and the display name from "remote_name". Unless the intent carries "main", opening
 * the screen also records the remote in the saved list kept in TinyDB, either updating a matching
 * entry in place or appending a new one. The IR transmitter is started on each resume and stopped
 * when the activity is destroyed.
 */
package com.ixsavo.androidtv.data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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

public class DVDREMOTEActivity extends AppCompatActivity {

    TextView id_header;
    Vibrator vibrator;
    /**
     * Position in the cust list, also used as the key of the object inside that element.
     */
    int index;
    String remote_name;
    private InfraRed infraRed;
    PatternAdapter patternAdapter;
    private int counterFan = 0, counterMode = 0, counterSwing = 0, counterTemp = 24;
    JSONObject currentRemote = null;
    boolean enabled = false;
    boolean match = false;
    Boolean power = false;
    TinyDB tinyDB;

    private void BannerAdd() {

        try {
            RelativeLayout BannerContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            BannerAdsOptimization.BannerAdd(DVDREMOTEActivity.this, BannerContainer);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dvdremote);
        StartAppSDK.init(this, CommonUtilities.startAppKey, true);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        new AddOptimization(DVDREMOTEActivity.this);
        AddOptimization.loadADAudience();
        BannerAdd();
        id_header = (TextView) findViewById(R.id.id_header);
        tinyDB = new TinyDB(DVDREMOTEActivity.this);
        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        infraRed = new InfraRed(getApplication());
        TransmitterType transmitterType = infraRed.detect();
        infraRed.createTransmitter(transmitterType);
        patternAdapter = new PatternAdapter(transmitterType);
        id_header.setText(getIntent().getStringExtra("remote_name"));
        // Defaults to 0 when the extra is missing.
        index = getIntent().getIntExtra("index", 0);
        remote_name = getIntent().getStringExtra("androidtv");
        ImageView back = (ImageView) findViewById(R.id.id_back);
        ImageView id_more = (ImageView) findViewById(R.id.id_more);
        id_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DVDREMOTEActivity.this, AddTicketActivity.class));
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DVDREMOTEActivity.this.onBackPressed();
                StartAppAd.onBackPressed(DVDREMOTEActivity.this);
            }
        });
        loadCurrentRemote(remote_name, index, index);

        // Intents carrying "main" skip the saving below, so the saved list is neither read nor
        // written.
        if (!getIntent().hasExtra("main")) {
            saveRemoteModelArrayList = tinyDB.getAdListObject_SaveModel(Share.key_save_remote);
            if (saveRemoteModelArrayList.size() != 0) {
                for (int j = 0; j < saveRemoteModelArrayList.size(); j++) {
                    SaveRemoteModel saveRemoteModel = saveRemoteModelArrayList.get(j);
                    String companyName = saveRemoteModel.getCompany_name();
                    // This local hides the field of the same name; this.index is the screen's own
                    // position.
                    int index = saveRemoteModel.getIndex();
                    // An entry matches on the "remote_name" extra (ignoring case) together with the
                    // position and category.
                    if (companyName.equalsIgnoreCase(getIntent().getStringExtra("remote_name")) && index == this.index && saveRemoteModel.getCatagory_name().equals("dvd")) {
                        match = true;
                        // Removing and re-adding at j keeps the entry's place in the list while
                        // its fields are refreshed, and the whole list is written back.
                        saveRemoteModelArrayList.remove(j);
                        saveRemoteModel.setImageid(R.drawable.dvd);
                        saveRemoteModel.setIndex(this.index);
                        saveRemoteModel.setRemote_id(getIntent().getStringExtra("androidtv"));
                        saveRemoteModel.setCatagory_name("dvd");
                        saveRemoteModel.setCompany_name(getIntent().getStringExtra("remote_name"));
                        saveRemoteModelArrayList.add(j, saveRemoteModel);
                        tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);
                        break;
                    } else {
                        // match ends false only if no entry matched, because the loop breaks on a
                        // match.
                        match = false;
                    }
                }
            } else {
                // An empty list gets its first entry here; match is set true so the block below
                // does not add it a second time.
                match = true;
                SaveRemoteModel saveRemoteModel = new SaveRemoteModel();
                saveRemoteModel.setCatagory_name("dvd");
                saveRemoteModel.setImageid(R.drawable.dvd);
                saveRemoteModel.setIndex(index);
                saveRemoteModel.setRemote_id(getIntent().getStringExtra("androidtv"));
                saveRemoteModel.setCompany_name(getIntent().getStringExtra("remote_name"));
                saveRemoteModelArrayList.add(saveRemoteModel);
                tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);
            }

            // No entry matched, so the remote is appended at the end and the list saved.
            if (!match) {
                SaveRemoteModel saveRemoteModel = new SaveRemoteModel();
                saveRemoteModel.setCatagory_name("dvd");
                saveRemoteModel.setImageid(R.drawable.dvd);
                saveRemoteModel.setIndex(index);
                saveRemoteModel.setRemote_id(getIntent().getStringExtra("androidtv"));
                saveRemoteModel.setCompany_name(getIntent().getStringExtra("remote_name"));
                saveRemoteModelArrayList.add(saveRemoteModel);
                tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);
            }

        }
    }

    /**
     * Replaced by the stored list in onCreate; it stays empty when "main" is present.
     */
    ArrayList<SaveRemoteModel> saveRemoteModelArrayList = new ArrayList<SaveRemoteModel>();

    /**
     * Each button's tag names a key in currentRemote; the phone vibrates for 100 ms and that key's
     * code is sent. A view without a tag, a tag with no code, or a null currentRemote throws, and
     * the exception is only printed.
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
     * Same lookup as in the match screen but in the "cust/" list: element index, then the object
     * under the string form of key.
     */
    private void loadCurrentRemote(String remote_name, int index, int key) {

        try {
            JSONObject remotes = Share.getJSONObjectFromFile(this,
                    remote_name, "cust/").getJSONObject(index);
            currentRemote = remotes.getJSONObject(String.valueOf(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The transmitter is started on every resume, before any button can send.
        infraRed.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        infraRed.stop();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        StartAppAd startAppAd = new StartAppAd(this);
        startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
        StartAppAd.onBackPressed(this);
    }

    /**
     * Pronto "0000 " codes are converted first; then the first comma value is the frequency and
     * the rest are cycle counts, so "38000,10,20" sends [10, 20] at 38000. A bad value throws, and
     * nothing is sent.
     */
    public void sendIRCode(String strIRCode) {

        try {
            String[] ir_code;

            if(strIRCode.startsWith("0000 ")){
                strIRCode = Share.convertProntoHexStringToIntString(strIRCode);
            }

            ir_code = strIRCode.split(",");
            List<String> numlist = new ArrayList<String>();
            for (int i = 0; i < ir_code.length; i++) {
                if (i != 0) {
                    numlist.add(ir_code[i]);
                }
            }
            int freq = Integer.parseInt(ir_code[0]);
            ir_code = numlist.toArray(new String[numlist.size()]);
            int[] numbers = new int[ir_code.length];
            for (int i = 0; i < ir_code.length; i++) {
                numbers[i] = Integer.parseInt(ir_code[i]);
            }
            infraRed.transmit(patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, freq, numbers)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
