/*
 * Shows a remote for one A/V receiver and sends its infrared codes. onCreate starts the ad SDKs
 * and finds the IR transmitter. It then loads the chosen remote's JSON codes into currentRemote
 * and records the remote in the saved-remote list kept by TinyDB, unless the launching intent
 * carries a "main" extra. The onClick and chngeMode handlers look up a code string in
 * currentRemote and pass it to sendIRCode, which parses it and transmits it through infraRed. The
 * transmitter is started in onResume and stopped in onDestroy.
 */
package com.ixsavo.androidtv.data;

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
import com.obd.infrared.transmit.TransmitInfo;
import com.obd.infrared.transmit.TransmitterType;
import com.ixsavo.androidtv.R;
import com.ixsavo.androidtv.Utils.AddOptimization;
import com.ixsavo.androidtv.Utils.BannerAdsOptimization;
import com.ixsavo.androidtv.Utils.CommonUtilities;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AVREMOTEActivity extends AppCompatActivity {

    /**
     * Built in onCreate for the transmitter type that detect() reports.
     */
    private InfraRed infraRed;
    /**
     * Made from the same transmitter type as infraRed, so the patterns it builds match the
     * hardware that sends them.
     */
    PatternAdapter patternAdapter;
    Vibrator vibrator;

    ImageView mode;

    TextView id_header;


    /**
     * Only counterMode is read; it is the step in the four-code mode cycle
     * handled by chngeMode.
     */
    private int counterFan = 0;

    private int counterMode = 0;
    private int counterSwing = 0;
    private int counterTemp = 24;
    /**
     * Null until loadCurrentRemote succeeds, and left as it was if that load fails.
     */
    JSONObject currentRemote = null;
    /**
     * Holds the "androidtv" extra, which names the JSON file to read, not the "remote_name" extra
     * shown in the header.
     */
    String remote_name;
    /**
     * Taken from the "index" extra, defaulting to 0. It serves both as the array position and as
     * the key inside that element.
     */
    int index;

    boolean flag = false;
    Boolean power = false;


    TinyDB tinyDB;
    /**
     * Set by the saved-list scan in onCreate. False after the scan means no stored entry matched,
     * so a new one is appended.
     */
    boolean match = false;
    ArrayList<SaveRemoteModel> saveRemoteModelArrayList = new ArrayList<>();


    /**
     * Any exception is swallowed, so a missing container or an ad failure does not stop the screen
     * from opening.
     */
    private void BannerAdd() {
        try {
            RelativeLayout BannerContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            BannerAdsOptimization.BannerAdd(this, BannerContainer);
        } catch (Exception e) {
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avremote);

        StartAppSDK.init(this, CommonUtilities.startAppKey, true);

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        new AddOptimization(AVREMOTEActivity.this);
        AddOptimization.loadADAudience();
        BannerAdd();

        id_header = (TextView) findViewById(R.id.id_header);
        mode = (ImageView) findViewById(R.id.mode);

        tinyDB = new TinyDB(this);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // The transmitter is detected and created before the adapter is made from the same type.
        infraRed = new InfraRed(getApplication());
        TransmitterType transmitterType = infraRed.detect();
        infraRed.createTransmitter(transmitterType);
        patternAdapter = new PatternAdapter(transmitterType);

        id_header.setText(getIntent().getStringExtra("remote_name"));
        index = getIntent().getIntExtra("index", 0);
        remote_name = getIntent().getStringExtra("androidtv");


        ImageView back = (ImageView) findViewById(R.id.id_back);

        ImageView moreapps = (ImageView) findViewById(R.id.id_more);
        moreapps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(AVREMOTEActivity.this, AddTicketActivity.class));
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                StartAppAd.onBackPressed(AVREMOTEActivity.this);
            }
        });
        // The same index is passed twice: it picks the array element and then the key inside it,
        // so index 2 reads remotes[2]["2"].
        loadCurrentRemote(remote_name, index, index);

        // When the intent has a "main" extra, the saved list is neither read nor written.
        if (!getIntent().hasExtra("main")) {
            saveRemoteModelArrayList = tinyDB.getAdListObject_SaveModel(Share.key_save_remote);

            if (saveRemoteModelArrayList.size() != 0) {
                for (int i = 0; i < saveRemoteModelArrayList.size(); i++) {
                    SaveRemoteModel model = saveRemoteModelArrayList.get(i);
                    // A stored entry matches when its company name equals the "remote_name" extra,
                    // ignoring case, and its index and category are the same.
                    if (model.getCompany_name().equalsIgnoreCase(getIntent().getStringExtra("remote_name")) && model.getIndex() == index && model.getCatagory_name().equals("av")) {
                        match = true;
                        // The matched entry is removed and reinserted at the same position i with
                        // its fields rewritten. This keeps its place in the list before the list
                        // is stored.
                        saveRemoteModelArrayList.remove(i);
                        model.setCatagory_name("av");
                        model.setImageid(R.drawable.a_c_reciever);
                        model.setIndex(index);
                        model.setRemote_id(getIntent().getStringExtra("androidtv"));
                        model.setCompany_name(getIntent().getStringExtra("remote_name"));
                        saveRemoteModelArrayList.add(i, model);
                        tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);
                        // Stops at the first match so that match stays true.
                        break;
                    } else {
                        // Reset for each entry that does not match. Because the loop breaks on a
                        // match, match ends true only if some entry matched.
                        match = false;

                    }


                }

            } else {
                // With an empty list the first entry is added here, and match is set true so the
                // append below is skipped.
                match = true;
                SaveRemoteModel saveRemoteModel = new SaveRemoteModel();
                saveRemoteModel.setCatagory_name("av");
                saveRemoteModel.setImageid(R.drawable.a_c_reciever);
                saveRemoteModel.setIndex(index);
                saveRemoteModel.setRemote_id(getIntent().getStringExtra("androidtv"));
                saveRemoteModel.setCompany_name(getIntent().getStringExtra("remote_name"));
                saveRemoteModelArrayList.add(saveRemoteModel);
                tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);


            }
            // No stored entry matched, so the remote is appended at the end of the list.
            if (!match) {
                SaveRemoteModel model = new SaveRemoteModel();
                model.setCatagory_name("av");
                model.setImageid(R.drawable.a_c_reciever);
                model.setIndex(index);
                model.setRemote_id(getIntent().getStringExtra("androidtv"));
                model.setCompany_name(getIntent().getStringExtra("remote_name"));
                saveRemoteModelArrayList.add(model);
                tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);

            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StartAppAd startAppAd = new StartAppAd(this);
        startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);


        StartAppAd.onBackPressed(AVREMOTEActivity.this);
    }


    /**
     * Each call advances counterMode and sends one mode code. Taps 1 to 5 send mode_DSP, mode_PRO,
     * mode_SELECT, mode_SURROUND, then mode_DSP again.
     */
    public void chngeMode(View v) {

        counterMode++;
        if (counterMode == 1) {
            try {
                sendIRCode(currentRemote.getString("mode_DSP"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (counterMode == 2) {
            try {
                sendIRCode(currentRemote.getString("mode_PRO"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (counterMode == 3) {
            try {
                sendIRCode(currentRemote.getString("mode_SELECT"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (counterMode == 4) {
            try {
                // The reset comes before the lookup, so the cycle restarts even if reading
                // mode_SURROUND throws.
                counterMode = 0;
                sendIRCode(currentRemote.getString("mode_SURROUND"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * The view's tag is the JSON key of the code to send. The 100 ms vibration happens before the
     * lookup, so it fires even when the key is missing, and a missing tag or key is caught and
     * logged.
     */
    public void onClick(View v) {
        try {

            vibrator.vibrate(100);

            sendIRCode(currentRemote.getString(v.getTag().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the JSON array that Share loads from the file named by remoteManufacturer under
     * "ani/". It then takes the element at index and, inside it, the object keyed by value as a
     * string. On any failure currentRemote keeps its previous value.
     */
    private void loadCurrentRemote(String remoteManufacturer, int index, int value) {
        try {
            JSONArray remotes = Share.getJSONObjectFromFile(AVREMOTEActivity.this, remoteManufacturer, "ani/");
            currentRemote = remotes.getJSONObject(index).getJSONObject(value + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with stop() in onDestroy rather than onPause.
        infraRed.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        infraRed.stop();
    }


    /**
     * Codes starting with "0000 " are Pronto hex and are turned into comma-separated decimals
     * first. The first number is the carrier frequency and the rest are durations in carrier
     * cycles. For "38000,342,171,21,21", freq is 38000 and result is [342,171,21,21]. Any parse
     * error, including an empty string, is logged and nothing is sent.
     */
    public void sendIRCode(final String irCode) {

        try {

            String convertedString = irCode;
            // Only the "0000 " prefix triggers the Pronto conversion. Any other string must
            // already be decimal values separated by commas.
            if (irCode.startsWith("0000 ")) {
                convertedString = Share.convertProntoHexStringToIntString(irCode);
            }
            // First token is the carrier frequency, the rest is the pattern
            String[] mystringTokens = convertedString.split(",");
            List<String> numlist = new ArrayList<String>();
            for (int i = 0; i < mystringTokens.length; i++) {
                if (i != 0)
                    numlist.add(mystringTokens[i]);
            }
            // A non-numeric or empty first token throws NumberFormatException here, which the
            // catch below logs.
            int freq = Integer.parseInt(mystringTokens[0]);
            mystringTokens = numlist.toArray(new String[numlist.size()]);
            int[] result = new int[mystringTokens.length];
            for (int i = 0; i < mystringTokens.length; i++) {

                result[i] = Integer.parseInt(mystringTokens[i]);
            }
            // PatternType.Cycles tells the converter that the durations are in carrier cycles of
            // freq, which the adapter turns into the form the detected transmitter needs.
            PatternConverter converter = new PatternConverter(PatternType.Cycles, freq, result);
            TransmitInfo pattern = patternAdapter.createTransmitInfo(converter);
            infraRed.transmit(pattern);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
