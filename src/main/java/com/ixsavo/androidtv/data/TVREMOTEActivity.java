/*
 * Shows a TV remote whose buttons send infrared codes. onCreate reads the remote_name, index and
 * androidtv extras, picks the IR transmitter the device has, and loads this remote's JSON codes
 * into currentRemote. Unless a main extra is present, it also records the remote in the
 * saved-remotes list kept in TinyDB. Each button click looks up its code in currentRemote by the
 * button's tag and hands it to sendIRCode, which turns the text into a frequency and a pulse
 * pattern. The transmitter is started in onResume and stopped in onDestroy.
 */
package com.ixsavo.androidtv.data;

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

public class TVREMOTEActivity extends AppCompatActivity {

    Vibrator vibrator;
    private InfraRed infraRed;
    PatternAdapter patternAdapter;
    int index;
    String remote_name;
    TextView id_header;
    TinyDB tinyDB;

    private int counterFan = 0;
    private int counterMode = 0;
    private int counterSwing = 0;
    private int counterTemp = 24;
    /**
     * Codes for the selected remote keyed by button tag; stays null if loading fails, and then
     * every click ends in a caught exception.
     */
    JSONObject currentRemote = null;
    boolean flag = false ;
    /**
     * True once the current remote has been found in, or added to, the saved list, which stops the
     * append further down.
     */
    boolean match= false;
    Boolean power = false;
    /**
     * Saved remotes read from and written back to TinyDB under Share.key_save_remote.
     */
    ArrayList<SaveRemoteModel> saveRemoteModelArrayList= new ArrayList<>();

    private void BannerAdd() {
        // A missing container or an ad failure is swallowed so the remote still opens.
        try {

            RelativeLayout BannerContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            BannerAdsOptimization.BannerAdd(TVREMOTEActivity.this,BannerContainer);

        }catch (Exception e){


        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvremote);

        StartAppSDK.init(this, CommonUtilities.startAppKey, true);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        new AddOptimization(TVREMOTEActivity.this);
        AddOptimization.loadADAudience();
        BannerAdd();
        // Ripple backgrounds are set on the ten digit buttons only on Android 5.0 and above; older
        // versions keep the background from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ImageView button1 = (ImageView) findViewById(R.id.button1);
            ImageView button2 = (ImageView) findViewById(R.id.button2);
            ImageView button3 = (ImageView) findViewById(R.id.button3);
            ImageView button4 = (ImageView) findViewById(R.id.button4);
            ImageView button5 = (ImageView) findViewById(R.id.button5);
            ImageView button6 = (ImageView) findViewById(R.id.button6);
            ImageView button7 = (ImageView) findViewById(R.id.button7);
            ImageView button8 = (ImageView) findViewById(R.id.button8);
            ImageView button9 = (ImageView) findViewById(R.id.button9);
            ImageView button0 = (ImageView) findViewById(R.id.button0);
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
        id_header = (TextView)findViewById(R.id.id_header);
        tinyDB = new TinyDB(this);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        infraRed = new InfraRed(getApplication());
        // The detected transmitter type is used both to create the transmitter and to build
        // PatternAdapter, so patterns are shaped for the hardware in use.
        TransmitterType transmitterType = infraRed.detect();
        infraRed.createTransmitter(transmitterType);
        patternAdapter = new PatternAdapter(transmitterType);

        id_header.setText(getIntent().getStringExtra("remote_name"));
        // index defaults to 0 when the extra is absent; androidtv names the codes file.
        index = getIntent().getIntExtra("index",0);
        remote_name = getIntent().getStringExtra("androidtv");

        ImageView back = (ImageView)findViewById(R.id.id_back);
        ImageView few = (ImageView) findViewById(R.id.id_more);
        few.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TVREMOTEActivity.this, AddTicketActivity.class);
                startActivity(intent);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                StartAppAd.onBackPressed(TVREMOTEActivity.this);
            }
        });

        // The same index selects both the array entry and its key: index 2 reads element 2 of the
        // file's array, then its member "2".
        loadCurrentRemote(remote_name,index,index);

        if (!getIntent().hasExtra("main")){


            saveRemoteModelArrayList = tinyDB.getAdListObject_SaveModel(Share.key_save_remote);

            // A saved entry matches on company name (case-insensitive), index and category. A match
            // is replaced at the same position, so order is kept and no duplicate is added.
            if (saveRemoteModelArrayList.size() !=0 ){
                // Each entry that doesn't match sets match to false; since the loop breaks on the
                // first match, match ends true only if some entry matched.
                for (int i = 0; i < saveRemoteModelArrayList.size(); i++){
                    SaveRemoteModel saveRemoteModelget = saveRemoteModelArrayList.get(i);
                    if (saveRemoteModelget.getCompany_name().equalsIgnoreCase(getIntent().getStringExtra("remote_name")) && saveRemoteModelget.getIndex() == index && saveRemoteModelget.getCatagory_name().equals("tv")){
                        match = true;
                        // Removing and then inserting at i replaces the entry in place. Its remote
                        // id is refreshed from the current androidtv extra, and the list is saved
                        // at once.
                        saveRemoteModelArrayList.remove(i);

                        SaveRemoteModel saveRemoteModel = saveRemoteModelget;
                        saveRemoteModel.setCatagory_name("tv");
                        saveRemoteModel.setImageid(R.drawable.tv);
                        saveRemoteModel.setIndex(index);
                        saveRemoteModel.setCompany_name(getIntent().getStringExtra("remote_name"));
                        saveRemoteModel.setRemote_id(getIntent().getStringExtra("androidtv"));
                        saveRemoteModelArrayList.add(i,saveRemoteModel);
                        tinyDB.putAdListObject(Share.key_save_remote,saveRemoteModelArrayList);

                        break;
                    }else {
                        match = false;
                    }
                }
            }else{
                // With no saved remotes the new one is added here, and match is set so that the
                // append below is skipped.
                match = true;

                SaveRemoteModel saveRemoteModel =  new SaveRemoteModel();

                saveRemoteModel.setCatagory_name("tv");
                saveRemoteModel.setImageid(R.drawable.tv);
                saveRemoteModel.setIndex(index);
                saveRemoteModel.setCompany_name(getIntent().getStringExtra("remote_name"));
                saveRemoteModel.setRemote_id(getIntent().getStringExtra("androidtv"));

                saveRemoteModelArrayList.add(saveRemoteModel);
                tinyDB.putAdListObject(Share.key_save_remote,saveRemoteModelArrayList);

            }

            // Appends the remote at the end when no saved entry matched, then saves the list.
            if (!match){

                SaveRemoteModel saveRemoteModel =  new SaveRemoteModel();

                saveRemoteModel.setCatagory_name("tv");
                saveRemoteModel.setImageid(R.drawable.tv);
                saveRemoteModel.setIndex(index);
                saveRemoteModel.setCompany_name(getIntent().getStringExtra("remote_name"));
                saveRemoteModel.setRemote_id(getIntent().getStringExtra("androidtv"));

                saveRemoteModelArrayList.add(saveRemoteModel);
                tinyDB.putAdListObject(Share.key_save_remote,saveRemoteModelArrayList);

            }


        }

    }

    /**
     * Click handler for the remote's buttons, where each button's tag is the key of its code in
     * currentRemote. It vibrates for 100 ms before sending; a missing tag, key or remote is caught
     * and only printed.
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
     * Reads the file through Share from the obj/ folder as a JSON array, takes element pos, then
     * its member named by key; any failure leaves currentRemote unchanged and is only printed.
     */
    private void loadCurrentRemote(final String file, final int pos, int key) {
        try {
            currentRemote = Share.getJSONObjectFromFile(this, file, "obj/").getJSONObject(pos).getJSONObject(String.valueOf(key));
            Log.e("TAG;"+file,":"+currentRemote);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The transmitter is started each time the screen becomes visible, but stopped only when
        // the activity is destroyed.
        infraRed.start();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        infraRed.stop();
    }

    /**
     * Expects comma-separated integers: the first is the carrier frequency and the rest are
     * durations counted in carrier cycles. For example, "38000,342,171,21" sends at 38000 with the
     * pattern [342, 171, 21]. Text starting with "0000 " is first converted from Pronto hex to
     * that form by Share. A parse error is caught and nothing is sent.
     */
    public void sendIRCode(String irC) {
        try {
            if (irC.startsWith("0000 ")) irC = Share.convertProntoHexStringToIntString(irC);

            String[] tokens = irC.split(",");
            List<String> numlist = new ArrayList<>();
            // Copies every token after the first, so the frequency is not part of the pattern.
            for (int i = 0; i < tokens.length; i++) {
                if (i != 0) numlist.add(tokens[i]);
            }
            int freq = Integer.parseInt(tokens[0]);
            tokens = numlist.toArray(new String[numlist.size()]);
            int[] numbers = new int[tokens.length];
            for (int i = 0; i < tokens.length; i++) {
                numbers[i] = Integer.parseInt(tokens[i]);
            }
            infraRed.transmit(patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, freq, numbers)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, an offer-wall ad is loaded and StartApp is told of the
        // back press.
        StartAppAd startAppAd = new StartAppAd(TVREMOTEActivity.this);
        startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
        StartAppAd.onBackPressed(TVREMOTEActivity.this);
    }


}
