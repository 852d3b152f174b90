/*
 * Finds which stored remote code set works with a DVD player by sending each set's "power" IR
 * code, either one at a time or automatically every second while the on-screen power button is
 * held. The 1-based index, remote_size and the dialog flag are shared by the arrow buttons, the
 * timed Runnable, the touch handler and the yes/no panel. loadCurrentRemote must run before the
 * label and arrows are set up, because it is what fills remote_size. When the user confirms a set,
 * its 0-based position goes to DVDREMOTEActivity, and sendIRCode turns the stored string into a
 * transmitted pattern.
 */
package com.ixsavo.androidtv.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class DVDRemoteMatchActivity extends AppCompatActivity {
    ImageView power, back, id_leftArrow, id_rightArrow;
    Handler code_handler = new Handler();//event delay
    /**
     * remote_size is the number of elements in the loaded file; index_no is the 0-based position
     * of the set whose power code was sent last, and it is what the yes button passes on.
     */
    int remote_size, index_no;
    TextView testbutton;
    /**
     * Each run sends the power code of set index and then moves on to the next set after 1000 ms,
     * stopping at remote_size. Example with remote_size 3 and index 1: set 0 is sent and index
     * becomes 2; a second later set 1 is sent and index becomes 3; on the next run index equals
     * remote_size, so set 2 is sent, no further run is posted and the dialog opens with index
     * still 3.
     */
    Runnable code_send = new Runnable() {//when click power then call this
        @Override
        public void run() {
            // The label is updated before sending, so it shows the set being tested; the label's
            // TextWatcher also refreshes both arrows.
            testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
            vibrator.vibrate(100);
            if(index==remote_size) {
                code_handler.removeCallbacks(code_send);
                dialog = true;
                layout_dailog.startAnimation(bottomup);
                layout_dailog.setVisibility(View.VISIBLE);
                // The position and the key are the same number, so element 2 is read under key
                // "2".
                loadCurrentRemote(getIntent().getStringExtra("androidtv"), index - 1, index - 1);
                index_no = index - 1;
                try {
                    sendIRCode(currentRemote.getString("power"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                loadCurrentRemote(getIntent().getStringExtra("androidtv"), index - 1, index - 1);
                index_no = index - 1;
                try {
                    sendIRCode(currentRemote.getString("power"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // index only grows in this branch, so this path never pushes it past remote_size.
                index++;
                code_handler.postDelayed(code_send, 1000);//delay
            }
        }
    };

    LinearLayout layout_dailog;
    TextView layout_dailog_no, layout_dailog_yes;
    Animation bottomup, upbottom;

    private InfraRed infraRed;
    TextView header;
    JSONObject currentRemote;
    PatternAdapter patternAdapter;
    Vibrator vibrator;
    /**
     * While the yes/no panel is open, this flag makes the arrows and the power touch handler
     * ignore input.
     */
    boolean dialog = false;//for dialog open

    /**
     * Shown to the user as a 1-based counter, and kept between 1 and remote_size by the arrow
     * handlers.
     */
    int index = 1;
    /**
     * Exceptions are swallowed, so a failure to place the banner does not stop onCreate.
     */
    private void BannerAdd(){
       try{
           RelativeLayout BannerContainer=(RelativeLayout) findViewById(R.id.adViewContainer);
           BannerAdsOptimization.BannerAdd(this,BannerContainer);
       }catch (Exception e){
       }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_match);
        StartAppSDK.init(this, CommonUtilities.startAppKey, true);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        new AddOptimization(this);
        AddOptimization.loadADAudience();

        BannerAdd();
        infraRed = new InfraRed(getApplication());
        // The detected transmitter type is also given to the PatternAdapter further down, so the
        // built patterns suit that transmitter.
        TransmitterType transmitterType = this.infraRed.detect();
        infraRed.createTransmitter(transmitterType);

        header = (TextView) findViewById(R.id.header);
        header.setText(getIntent().getStringExtra("remote_name") + " Remote");

        ((TextView) findViewById(R.id.txt1)).setText("Point the androidtv at DVD and tap the button.");

        ((TextView) findViewById(R.id.txt2)).setText("Make sure DVD responds.");

        patternAdapter = new PatternAdapter(transmitterType);

        testbutton = (TextView) findViewById(R.id.testbutton);
        back = (ImageView) findViewById(R.id.id_back);
        power = (ImageView) findViewById(R.id.id_test_power);
        layout_dailog_yes = (TextView) findViewById(R.id.layout_dailog_yes);
        layout_dailog_no = (TextView) findViewById(R.id.layout_dailog_no);
        layout_dailog = (LinearLayout) findViewById(R.id.layout_dailog);
        id_leftArrow = (ImageView) findViewById(R.id.id_leftArrow);
        id_rightArrow = (ImageView) findViewById(R.id.id_rightArrow);

        layout_dailog.setVisibility(View.GONE);
        bottomup = AnimationUtils.loadAnimation(this, R.anim.app_bottom_up);//animation
        upbottom = AnimationUtils.loadAnimation(this, R.anim.app_bottom_down);

        // This local back hides the field of the same name; both come from the same view id, and
        // the click listener is attached through the local.
        ImageView
                back = (ImageView) findViewById(R.id.id_back),
                id_setting = (ImageView) findViewById(R.id.id_more);

        // index starts at 1, so there is no earlier set to go back to.
        id_leftArrow.setClickable(false);//button not click
        id_leftArrow.setAlpha((float) 0.5);//opacity

        id_rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Advances only while no dialog is open and a later set exists; the label change
                // then updates the arrows' enabled state.
                if (!dialog && index != remote_size) {// remote test button with index number show
                    index++;
                    testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                }
            }
        });

        id_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DVDRemoteMatchActivity.this, AddTicketActivity.class));
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                StartAppAd.onBackPressed(DVDRemoteMatchActivity.this);
            }
        });

        id_leftArrow = (ImageView) findViewById(R.id.id_leftArrow);
        id_rightArrow = (ImageView) findViewById(R.id.id_rightArrow);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Loads element 0 mainly so that remote_size is known before the label and the right arrow
        // are configured.
        loadCurrentRemote(getIntent().getStringExtra("androidtv"), 0, 0);
        testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");

        // If the file could not be read, remote_size stays 0, the counter reads "1/0" and the
        // right arrow stays disabled.
        if (index == remote_size || remote_size == 0) {//remote size checking
            id_rightArrow.setClickable(false);
            id_rightArrow.setAlpha((float) 0.5);
        } else {
            id_rightArrow.setClickable(true);
            id_rightArrow.setAlpha((float) 1);
        }

        // Pressing the button starts the timed cycle from the current index. Releasing or
        // cancelling removes the pending run and opens the panel, which asks whether the device
        // reacted to the code sent last. Returning true consumes every touch event.
        power.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!dialog) {
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            code_handler.post(code_send);
                            break;

                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            code_handler.removeCallbacks(code_send);
                            dialog = true;
                            layout_dailog.startAnimation(bottomup);
                            layout_dailog.setVisibility(View.VISIBLE);
                            break;
                    }
                }
                return true;
            }
        });

        //dailog yes
        layout_dailog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The next screen receives the 0-based index_no, while the remote name gets the
                // 1-based number; for example index_no 4 gives "<name> 5".
                Intent intent = new Intent(DVDRemoteMatchActivity.this, DVDREMOTEActivity.class);
                intent.putExtra("index", index_no);
                intent.putExtra("androidtv", getIntent().getStringExtra("androidtv"));
                intent.putExtra("remote_name", getIntent().getStringExtra("remote_name") + " " + (index_no + 1));
                startActivity(intent);
                // When Share.remote is set, the earlier selection screens are also closed through
                // their static instance references.
                if (Share.remote) {
                    SelecActivity.selecActivity.finish();
                    SelectDVDActivity.selectDVDActivity.finish();
                }
                finish();
            }
        });

        //dailog no
        layout_dailog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the panel without changing index, so testing can go on from the same set.
                testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                layout_dailog.startAnimation(upbottom);
                layout_dailog.setVisibility(View.GONE);
                dialog = false;
                // index_no equal to remote_size - 1 means the last set in the file has already
                // been tried.
                if (index_no == remote_size - 1) {
                    Toast.makeText(DVDRemoteMatchActivity.this, "Set device proper to sensor", Toast.LENGTH_SHORT).show();
                }
            }
        });

        id_leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes back one set, never below 1, and only while no dialog is open.
                if (!dialog && index != 1) {
                    index--;
                    testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                }
            }
        });

        // Every change to the label recomputes both arrows from index, so any code that updates
        // the counter also keeps the arrows in step.
        testbutton.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (index == 1) {
                    id_leftArrow.setClickable(false);
                    id_leftArrow.setAlpha((float) 0.5);
                } else {
                    id_leftArrow.setClickable(true);
                    id_leftArrow.setAlpha((float) 1);
                }
                if (index == remote_size) {
                    id_rightArrow.setClickable(false);
                    id_rightArrow.setAlpha((float) 0.5);
                } else {
                    id_rightArrow.setClickable(true);
                    id_rightArrow.setAlpha((float) 1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Reads file from "cust/", takes element pos and then key String.valueOf(key). remote_size
     * becomes the element count. On any failure the previous currentRemote and remote_size are
     * kept.
     */
    private void loadCurrentRemote(String file, int pos, int key) {//remote pattern file is load
        // currentRemote is assigned before remote_size is read, so a failed lookup leaves both
        // unchanged, while a failure in the second read leaves the new remote with the old size.
        try {
            currentRemote = Share.getJSONObjectFromFile(this, file, "cust/").getJSONObject(pos).getJSONObject(String.valueOf(key));
            remote_size = Share.getJSONObjectFromFile(this, file, "cust/").length();
            Log.e("TAG;" + file, ":" + currentRemote);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Strings beginning with "0000 " are treated as Pronto hex and converted first. The first
     * comma field is the carrier frequency and the remaining fields are durations. For example,
     * "38000,10,20,10" gives freq 38000 and numbers [10,20,10]. Any parse error is caught and
     * printed, and nothing is transmitted.
     */
    public void sendIRCode(String str){//convert and transmit IR code
        try {
            if (str.startsWith("0000 ")) {
                str = Share.convertProntoHexStringToIntString(str);
            }
            String[] parts = str.split(",");
            List<String> numlist = new ArrayList<>();
            // Copies every field except the first, which is read separately as the frequency.
            for (int i = 0; i < parts.length; i++) {
                if (i != 0) {
                    numlist.add(parts[i]);
                }
            }
            int freq = Integer.parseInt(parts[0]);
            parts = numlist.toArray(new String[numlist.size()]);
            int[] numbers = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                numbers[i] = Integer.parseInt(parts[i]);
            }
            // PatternType.Cycles tells the converter to read the durations as counts of carrier
            // cycles.
            this.infraRed.transmit(this.patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, freq, numbers)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The default back behaviour runs first, and then an offerwall ad is loaded.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StartAppAd startAppAd = new StartAppAd(this);
        startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
        StartAppAd.onBackPressed(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
