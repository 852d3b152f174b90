/*
 * An infrared set-top-box remote screen that loads one remote's codes from a JSON asset, sends a
 * code over the phone's IR transmitter when a key view is tapped, and records the remote in a
 * persisted list of saved remotes. onCreate reads the intent extras, sets up ads and the
 * transmitter, loads currentRemote and then updates the saved list held by TinyDB. Taps go through
 * onClick, which looks up the view's tag in currentRemote and passes the code string to
 * sendIRCode. The transmitter is started in onResume and stopped in onDestroy.
 */
package com.ixsavo.androidtv.data;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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

public class STBREMOTEActivity extends AppCompatActivity {

    TextView id_header;
    Vibrator vibrator;
    TinyDB tinyDB;
    private InfraRed infraRed;
    PatternAdapter patternAdapter;
    /**
     * Position of the remote inside its JSON file, taken from the "index" extra, defaulting to 0.
     */
    int index;

    /**
     * Key-to-code map of the loaded remote; it stays null if loadCurrentRemote fails.
     */
    JSONObject currentRemote = null;

    /**
     * Name of the JSON file to load, taken from the "androidtv" extra rather than the
     * "remote_name" extra.
     */
    String remote_name;

    boolean saved = false;

    /**
     * Set while scanning the saved list; true means the list was already written, so no new entry
     * is appended.
     */
    boolean match = false;
     ArrayList<SaveRemoteModel> saveRemoteModelArrayList = new ArrayList<>();

    private void BannerAdd() {
        try {
            RelativeLayout BannerContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            BannerAdsOptimization.BannerAdd(this, BannerContainer);


        } catch (Exception e) {
        }
    }


    Boolean power = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or they return null.
        setContentView(R.layout.activity_tvremote);

        StartAppSDK.init(this, CommonUtilities.startAppKey, true);
      FacebookSdk.sdkInitialize(getApplicationContext());
      AppEventsLogger.activateApp(this);

      AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
      new AddOptimization(this);
      AddOptimization.loadADAudience();
      BannerAdd();

        ImageView button1, button2, button3, button4, button5, button6, button7,
                button8, button9, button0;
        // Ripple drawables exist only from API 21, so the digit keys keep their layout backgrounds
        // on older devices.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            button1 = (ImageView) findViewById(R.id.button1);
            button2 = (ImageView) findViewById(R.id.button2);
            button3 = (ImageView) findViewById(R.id.button3);
            button4 = (ImageView) findViewById(R.id.button4);
            button5 = (ImageView) findViewById(R.id.button5);
            button6 = (ImageView) findViewById(R.id.button6);
            button7 = (ImageView) findViewById(R.id.button7);
            button8 = (ImageView) findViewById(R.id.button8);
            button9 = (ImageView) findViewById(R.id.button9);
            button0 = (ImageView) findViewById(R.id.button0);

            button1.setBackgroundResource(R.drawable.ripple_effect_rect);
            button2.setBackgroundResource(R.drawable.ripple_effect_rect);
            button3.setBackgroundResource(R.drawable.ripple_effect_rect);
            button4.setBackgroundResource(R.drawable.ripple_effect_rect);
            button5.setBackgroundResource(R.drawable.ripple_effect_rect);
            button6.setBackgroundResource(R.drawable.ripple_effect_rect);
            button7.setBackgroundResource(R.drawable.ripple_effect_rect);
            button8.setBackgroundResource(R.drawable.ripple_effect_rect);
            button9.setBackgroundResource(R.drawable.ripple_effect_rect);
            button0.setBackgroundResource(R.drawable.ripple_effect_rect);
        }


        id_header = (TextView) findViewById(R.id.id_header);

        tinyDB = new TinyDB(this);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        infraRed = new InfraRed(getApplication());
        final TransmitterType transmitterType;
        // The detected transmitter type is used both to create the transmitter and to build
        // patternAdapter, so each transmit call matches the detected hardware.
        transmitterType = infraRed.detect();
        infraRed.createTransmitter(transmitterType);
        patternAdapter = new PatternAdapter(transmitterType);


        id_header.setText(getIntent().getStringExtra("remote_name"));
        index = getIntent().getIntExtra("index",0);
        remote_name = getIntent().getStringExtra("androidtv");

        ImageView back = (ImageView) findViewById(R.id.id_back);
        ImageView more = (ImageView) findViewById(R.id.id_more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(STBREMOTEActivity.this, AddTicketActivity.class));
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                StartAppAd.onBackPressed(STBREMOTEActivity.this);


            }
        });

        loadCurrentRemote(remote_name,index,index);

        //------------------------------------------  save to saved screen

        if (!getIntent().hasExtra("main")) {

            saveRemoteModelArrayList = tinyDB.getAdListObject_SaveModel(Share.key_save_remote);
            // With an empty saved list, the remote is added as the first entry and match is set,
            // so the append at the end is skipped.
            if (saveRemoteModelArrayList.size() != 0) {

                for (int i = 0; i < saveRemoteModelArrayList.size(); i++) {


                    SaveRemoteModel saveRemoteModel = saveRemoteModelArrayList.get(i);
                    // An existing entry matches when its company name equals the "remote_name"
                    // extra, ignoring case, and its index and category are equal.
                    if (saveRemoteModel.getCompany_name().equalsIgnoreCase(getIntent().getStringExtra("remote_name")) && saveRemoteModel.getIndex() == index && saveRemoteModel.getCatagory_name().equals("stb")) {

                        match = true;
                        // Removing and re-inserting at i keeps the entry in its place in the list
                        // while its fields are refreshed from the intent.
                        saveRemoteModelArrayList.remove(i);
                        saveRemoteModel.setCatagory_name("stb");
                        saveRemoteModel.setImageid(R.drawable.stb);
                        saveRemoteModel.setIndex(index);
                        saveRemoteModel.setCompany_name(getIntent().getStringExtra("remote_name"));
                        saveRemoteModel.setRemote_id(getIntent().getStringExtra("androidtv"));
                        saveRemoteModelArrayList.add(i, saveRemoteModel);
                        tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);

                        // Stopping here leaves match true; if no entry matches, the loop ends with
                        // match false.
                        break;
                    } else {

                        match = false;
                    }
                }

            } else {

                match = true;
                SaveRemoteModel saveRemoteModel = new SaveRemoteModel();
                saveRemoteModel.setCatagory_name("stb");
                saveRemoteModel.setImageid(R.drawable.stb);
                saveRemoteModel.setIndex(index);
                saveRemoteModel.setCompany_name(getIntent().getStringExtra("remote_name"));
                saveRemoteModel.setRemote_id(getIntent().getStringExtra("androidtv"));

                saveRemoteModelArrayList.add(saveRemoteModel);
                tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);

            }
            // No saved entry matched, so the remote is appended as a new entry and the list is
            // written back.
            if (!match) {

                SaveRemoteModel saveRemoteModel = new SaveRemoteModel();
                saveRemoteModel.setCatagory_name("stb");
                saveRemoteModel.setImageid(R.drawable.stb);
                saveRemoteModel.setIndex(index);
                saveRemoteModel.setCompany_name(getIntent().getStringExtra("remote_name"));
                saveRemoteModel.setRemote_id(getIntent().getStringExtra("androidtv"));

                saveRemoteModelArrayList.add(saveRemoteModel);
                tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);

            }

        }
    }



    /**
     * The tapped view's tag names a key in currentRemote, for example a tag "power" reads the code
     * under "power". It vibrates for 100 ms before sending. A missing tag, an absent key or a null
     * currentRemote throws here, and the exception is printed, so nothing is sent.
     */
    public void onClick(View v) {


        try {
            vibrator.vibrate(100);
            sendIRCode(currentRemote.getString(v.getTag().toString()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void loadCurrentRemote(String file,int pos,int key) {

        try {
            // The file under "sou/" holds an array. Element pos is taken, then the
            // key String.valueOf(key) inside it, so index 2 reads element 2 and then key "2".
            currentRemote = Share.getJSONObjectFromFile(this, file, "sou/").getJSONObject(pos).getJSONObject(String.valueOf(key));
            // Logs the loaded remote at error level under a tag built from the file name.
            Log.e("TAG;"+file,":"+currentRemote);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        // The transmitter created in onCreate is started each time the screen comes to the front.
        super.onResume();
        //------- ir setup--------
        infraRed.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        infraRed.stop();


    }

    /**
     * Takes a comma-separated string whose first value is the carrier frequency and the rest are
     * durations counted in carrier cycles. For "38000,342,171,21", freq is 38000 and valueArray is
     * {342, 171, 21}. Any parse or transmit failure is caught and printed, so a bad code sends
     * nothing.
     */
    public void sendIRCode(String result) {

        try {
            // A string starting with "0000 " is treated as Pronto hex and converted first into the
            // same comma-separated integer form.
            if (result.startsWith("0000 ")) { // if hex code
                result = Share.convertProntoHexStringToIntString(result);
            }


            String[] split_ = result.split(",");
            List<String> numlist = new ArrayList<String>();
            for (int i = 0; i < split_.length; i++) {

                // Index 0 is the frequency, so only the later values become pulse lengths.
                if (i != 0) {
                    numlist.add(split_[i]);
                }

            }
            int freq = Integer.parseInt(split_[0]);
            String[] valueArrayInString = numlist.toArray(new String[numlist.size()]);
            int[] valueArray = new int[valueArrayInString.length];

            for (int i = 0; i < valueArray.length; i++) {
                valueArray[i] = Integer.parseInt(valueArrayInString[i]);
            }


            // PatternType.Cycles tells the converter the values are cycle counts at freq, and
            // patternAdapter shapes the result for the detected transmitter.
            infraRed.transmit(patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, freq, valueArray)));


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onBackPressed() {
        // After the normal back handling, an offer-wall ad is loaded and StartApp's back handling
        // is run.
        super.onBackPressed();
        StartAppAd startAppAd = new StartAppAd(this);
        startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
        StartAppAd.onBackPressed(this);
    }
}
