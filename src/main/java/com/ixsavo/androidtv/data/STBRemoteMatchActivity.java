/*
 * Walks the user through finding which set-top-box infrared code set works. Holding the power
 * button sends each candidate set's "power" code, one per second, and releasing it (or reaching
 * the last set) raises a yes/no panel. The candidate sets come from a JSON file named by the
 * "androidtv" intent extra: loadCurrentRemote fills currentRemote and remote_size, and sendIRCode
 * turns a code string into a pattern for the InfraRed transmitter detected in onCreate. The
 * 1-based position index is shared by the code_send runnable, the arrow buttons and the label. The
 * dialog flag blocks the arrows and the power button while the panel is up, and confirming passes
 * the chosen 0-based index_no to STBREMOTEActivity.
 */
package com.ixsavo.androidtv.data;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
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

public class STBRemoteMatchActivity extends AppCompatActivity {
    private InfraRed infraRed;
    ImageView id_leftArrow, id_rightArrow;
    TextView layout_dailog_yes, layout_dailog_no;
    ImageView power;
    LinearLayout layout_dailog;
    TextView testbutton;
    /**
     * The code set most recently loaded by loadCurrentRemote; its "power" entry is what the test
     * button sends.
     */
    JSONObject currentRemote;
    /**
     * remote_size is the number of entries in the code file and is set on each load; index_no is
     * the 0-based entry last sent by code_send, and it is what Yes and No hand to
     * STBREMOTEActivity.
     */
    int remote_size, index_no;
    Animation upbottom, bottomup;
    /**
     * Created in a field initializer during activity construction, so it posts to the main thread
     * and the repeating send never overlaps the touch callbacks.
     */
    Handler code_handler = new Handler();
    TextView header;
    /**
     * Built in onCreate from the same detected transmitter type as infraRed, so every pattern is
     * shaped for that hardware.
     */
    PatternAdapter patternAdapter;
    Vibrator vibrator;

    private void BannerAdd() {
        try {
            RelativeLayout BannerContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            BannerAdsOptimization.BannerAdd(this, BannerContainer);
        } catch (Exception e) {

        }
    }

    // Sends the power code of each remote in turn, one per second, until the last one is reached
    Runnable code_send = new Runnable() {
        @Override
        public void run() {

            // Shows the 1-based position before sending, e.g. with 12 entries and index 3 the
            // label reads "Test buttons (3/12)"; changing the label also refreshes the arrows
            // through the TextWatcher.
            testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
            vibrator.vibrate(100);
            // Last entry reached: stop repeating and raise the panel, but still send that entry's
            // code so it is tested once.
            if (index == remote_size) {
                code_handler.removeCallbacks(code_send);
                dialog = true;
                layout_dailog.startAnimation(bottomup);
                layout_dailog.setVisibility(View.VISIBLE);
                // Entry index-1 of the file is loaded with inner key index-1, so index 3 reads
                // array element 2, key "2".
                loadCurrentRemote(getIntent().getStringExtra("androidtv"), index - 1, index - 1);
                index_no = index - 1;

                try {
                    sendIRCode(currentRemote.getString("power"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                loadCurrentRemote(getIntent().getStringExtra("androidtv"), index - 1, index - 1);
                index_no = index - 1;
                try {
                    sendIRCode(currentRemote.getString("power"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Advance before rescheduling so the next run, one second later, sends the
                // following entry; this repeats only while the finger stays down, because release
                // removes the callback.
                index++;
                code_handler.postDelayed(code_send, 1000);
            }


        }
    };
    /**
     * True while the yes/no panel is up; the arrows and the power button ignore input until No
     * hides the panel again.
     */
    boolean dialog = false;
    /**
     * index is the 1-based entry shown and tried next; Counter counts No presses from 1, and its
     * value picks No's special branches.
     */
    int index = 1, Counter = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_match);

        // The ad and analytics SDKs start before any view work; AddOptimization is constructed
        // with this activity before its static loadADAudience runs, and the No button repeats that
        // call later.
        StartAppSDK.init(this, CommonUtilities.startAppKey, true);

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        new AddOptimization(this);
        AddOptimization.loadADAudience();

        BannerAdd();
        infraRed = new InfraRed(getApplication());
        // The detected type feeds both createTransmitter and the PatternAdapter below, so the two
        // agree on the hardware.
        TransmitterType transmitterType = infraRed.detect();


        infraRed.createTransmitter(transmitterType);
        header = (TextView) findViewById(R.id.header);
        header.setText(getIntent().getStringExtra("remote_name") + " Remote");
        ((TextView) findViewById(R.id.txt1)).setText("Point the androidtv at STB and tap the button.");

        ((TextView) findViewById(R.id.txt2)).setText("Make sure STB responds.");
        patternAdapter = new PatternAdapter(transmitterType);
        testbutton = ((TextView) findViewById(R.id.testbutton));
        back = (ImageView) findViewById(R.id.id_back);
        power = (ImageView) findViewById(R.id.id_test_power);
        layout_dailog_yes = (TextView) findViewById(R.id.layout_dailog_yes);
        layout_dailog_no = (TextView) findViewById(R.id.layout_dailog_no);
        layout_dailog = (LinearLayout) findViewById(R.id.layout_dailog);
        layout_dailog.setVisibility(View.GONE);
        bottomup = AnimationUtils.loadAnimation(this, R.anim.app_bottom_up);
        upbottom = AnimationUtils.loadAnimation(this, R.anim.app_bottom_down);
        id_leftArrow = (ImageView) findViewById(R.id.id_leftArrow);
        id_rightArrow = (ImageView) findViewById(R.id.id_rightArrow);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Loading entry 0 sets remote_size before the label and the arrow state below are
        // computed; if the file fails to load, remote_size stays 0 and the right arrow starts
        // disabled.
        loadCurrentRemote(getIntent().getStringExtra("androidtv"), 0, 0);


        ((ImageView) findViewById(R.id.id_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                StartAppAd.onBackPressed(STBRemoteMatchActivity.this);
            }
        });
        ((ImageView) findViewById(R.id.id_more)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(STBRemoteMatchActivity.this, AddTicketActivity.class));
            }
        });
        // The left arrow starts disabled because index starts at 1.
        id_leftArrow.setClickable(false);
        id_leftArrow.setAlpha(0.5f);
        // The arrows only move index and relabel; no code is sent until the power button is held,
        // and code_send then starts from the chosen index.
        id_rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!dialog) {
                    if (index != remote_size) {
                        index++;
                        testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                    }
                }
            }
        });
        if (index != remote_size && remote_size != 0) {
            id_rightArrow.setClickable(true);
            id_rightArrow.setAlpha(1);
        } else {
            id_rightArrow.setClickable(false);
            id_rightArrow.setAlpha(0.5f);
        }

        testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
        // A press starts the send loop at once; a release or a cancelled gesture stops it and
        // raises the panel for the entry last sent. Returning true keeps this view receiving the
        // rest of the gesture, even while dialog is set.
        power.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (!dialog) {
                    switch (e.getAction()) {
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
        // Opens the full remote for the entry last sent and names it by its 1-based number, e.g.
        // index_no 4 gives "<remote_name> 5". When Share.remote is set, the two earlier selection
        // screens are closed through their static instances before this screen finishes.
        layout_dailog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(STBRemoteMatchActivity.this, STBREMOTEActivity.class);
                intent.putExtra("index", index_no);
                intent.putExtra("androidtv", getIntent().getStringExtra("androidtv"));
                intent.putExtra("remote_name", getIntent().getStringExtra("remote_name") + " " + (index_no + 1));
                startActivity(intent);
                if (Share.remote) {
                    SelecActivity.selecActivity.finish();
                    SelectNETBOXActivity.selectNETBOXActivity.finish();
                }
                finish();
            }
        });
        layout_dailog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counter rises with each No. Starting from 1, the 2nd and 5th presses (Counter 3
                // and 6) also reload the ad audience. The 6th press (Counter 7) resets it to 1 and
                // opens the remote for the last entry sent, just as Yes does.
                Counter++;
                if (Counter % 3 == 0) {
                    testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                    layout_dailog.startAnimation(upbottom);
                    layout_dailog.setVisibility(View.GONE);
                    dialog = false;
                    // Shows the sensor hint when the entry just refused was the last one in the
                    // file.
                    if (index_no == remote_size - 1) {
                        Toast.makeText(STBRemoteMatchActivity.this, "Set device proper to sensor", Toast.LENGTH_SHORT).show();
                    }
                    AddOptimization.loadADAudience();
                } else if (Counter == 7) {
                    Counter =1;
                    Intent intent = new Intent(STBRemoteMatchActivity.this, STBREMOTEActivity.class);
                    intent.putExtra("index", index_no);
                    intent.putExtra("androidtv", getIntent().getStringExtra("androidtv"));
                    intent.putExtra("remote_name", getIntent().getStringExtra("remote_name") + " " + (index_no + 1));
                    startActivity(intent);
                    if (Share.remote) {
                        SelecActivity.selecActivity.finish();
                        SelectNETBOXActivity.selectNETBOXActivity.finish();
                    }
                    finish();
                } else {
                    testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                    layout_dailog.startAnimation(upbottom);
                    layout_dailog.setVisibility(View.GONE);
                    dialog = false;
                    if (index_no == remote_size - 1) {
                        Toast.makeText(STBRemoteMatchActivity.this, "Set device proper to sensor", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        id_leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!dialog) {
                    if (index != 1) {
                        index--;
                        testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                    }
                }
            }
        });
        // Every setText on the label re-checks both arrows against index and remote_size, so the
        // arrows follow code_send and the buttons without extra calls.
        testbutton.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (index == 1) {
                    id_leftArrow.setClickable(false);
                    id_leftArrow.setAlpha(0.5f);
                } else {
                    id_leftArrow.setClickable(true);
                    id_leftArrow.setAlpha(1);
                }
                if (index == remote_size) {
                    id_rightArrow.setClickable(false);
                    id_rightArrow.setAlpha(0.5f);
                } else {
                    id_rightArrow.setClickable(true);
                    id_rightArrow.setAlpha(1);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Re-reads the code file on each call, picks element code_index, then takes its inner object
     * under the string form of index_key; remote_size is the file's entry count. Failures are only
     * printed, so currentRemote and remote_size keep their old values.
     */
    private void loadCurrentRemote(String remotename, int code_index, int index_key) {
        try {
            currentRemote = Share.getJSONObjectFromFile(this, remotename, "sou/").getJSONObject(code_index)
                    .getJSONObject(String.valueOf(index_key));
            remote_size = Share.getJSONObjectFromFile(this, remotename, "sou/").length();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Accepts either Pronto hex, recognised by a leading "0000 " and converted through Share, or a
     * comma-separated list. In the list, the first number is the carrier frequency and the rest
     * are on/off durations in carrier cycles, e.g. "38000,342,171,21" gives frequency 38000 and
     * pattern [342,171,21]. Any parse or transmit error is printed and swallowed.
     */
    public void sendIRCode(String ir) {
        try {
            if (ir.startsWith("0000 ")) {
                ir = Share.convertProntoHexStringToIntString(ir);
            }

            String[] data = ir.split(",");
            List<String> numlist = new ArrayList<String>();
            // Copies every field after the first, because the first is the frequency.
            for (int i = 0; i < data.length; i++) {
                if (i != 0) {
                    numlist.add(data[i]);
                }
            }
            int frequency = Integer.parseInt(data[0]);
            data = numlist.toArray(new String[numlist.size()]);
            int[] pattern = new int[data.length];
            for (int i = 0; i < data.length; i++) {
                pattern[i] = Integer.parseInt(data[i]);
            }
            infraRed.transmit(patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, frequency, pattern)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    ImageView back;

    /**
     * After the default back handling, an offerwall ad is loaded and StartApp is told of the back
     * press.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StartAppAd startAppAd = new StartAppAd(this);
        startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
        StartAppAd.onBackPressed(this);
    }

}
