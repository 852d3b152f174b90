/*
 * Lets the user find which stored AC remote code set works with their unit by sending each set's
 * "Power Off" code through the phone's infrared transmitter and asking whether the AC reacted. The
 * set list comes from a JSON asset named by the "androidtv" intent extra. A 1-based index picks
 * the set: the arrows step it, and holding the power button sweeps through the sets one per second
 * through the code_send runnable posted on a Handler. Releasing the button or reaching the last
 * set shows a Yes/No panel and sets the dialog flag, which blocks the arrows and the power button
 * until No hides the panel. Yes, or a seventh counted tap, opens ACREMOTEActivity with the 0-based
 * index_no of the last set sent.
 */
package com.ixsavo.androidtv.data;

import android.content.Context;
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

public class ACRemoteMatchActivity extends AppCompatActivity {
    ImageView back;
    ImageView power;
    /**
     * Built in onCreate for the transmitter type that detect() reports; sendIRCode transmits
     * through it.
     */
    private InfraRed infraRed;
    Animation upbottom, bottomup;
    TextView header;
    PatternAdapter patternAdapter;
    JSONObject currentRemote;
    ImageView id_leftArrow, id_rightArrow;
    /**
     * Number of remote sets in the asset, filled by loadCurrentRemote; it stays 0 if loading
     * fails, which disables the right arrow.
     */
    int remote_size;
    /**
     * 0-based position of the set whose code was sent last; Yes and the seven-tap shortcut pass it
     * as the "index" extra and show it as index_no + 1 in the remote name.
     */
    int index_no;
    Vibrator vibrator;

    LinearLayout layout_dailog;

    TextView layout_dailog_yes, layout_dailog_no, testbutton;
    Handler code_handler = new Handler();
    /**
     * One sweep step: shows the current 1-based index, vibrates for 100 ms and sends set index -
     * 1. It then either reposts itself a second later with index advanced or, at the last set,
     * stops and shows the panel. With remote_size 3 and index 1, a held button sends sets 0, 1 and
     * 2 one second apart and ends with index_no 2.
     */
    Runnable code_send = new Runnable() {
        public void run() {
            testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
            vibrator.vibrate(100);
            // The last set is still sent below, but nothing is reposted, so the sweep ends even
            // while the button is held. Setting dialog here makes the later ACTION_UP do nothing.
            if (index == remote_size) {
                code_handler.removeCallbacks(code_send);
                dialog = true;
                layout_dailog.startAnimation(bottomup);
                layout_dailog.setVisibility(View.VISIBLE);
                loadCurrentRemote(getIntent().getStringExtra("androidtv"), index - 1, index - 1);
                index_no = index - 1;
                try {
                    sendIRCode(currentRemote.getString("Power Off"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                loadCurrentRemote(getIntent().getStringExtra("androidtv"), index - 1, index - 1);
                index_no = index - 1;
                try {
                    sendIRCode(currentRemote.getString("Power Off"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // index moves ahead only after the send, so once the user lets go, index is one
                // past index_no.
                index++;
                code_handler.postDelayed(code_send, 1000);
            }
        }
    };
    /**
     * True while the Yes/No panel is up; the arrows and power touches check it and do nothing
     * meanwhile.
     */
    boolean dialog = false;

    /**
     * 1-based set number shown on the test label and kept within 1..remote_size by the arrow
     * handlers; a sweep starts from it.
     */
    int index = 1;
    /**
     * Tap count shared by the right arrow and the No button; when either one brings it to 7, it
     * resets and the remote screen opens.
     */
    int counter = 0;

    /**
     * Any failure in finding the container or loading the banner is swallowed, so the screen still
     * opens without an ad.
     */
    private void BannerAdd() {
        try {
            final RelativeLayout BannerContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            BannerAdsOptimization.BannerAdd(this, BannerContainer);
        } catch (Exception e) {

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

        new AddOptimization(ACRemoteMatchActivity.this);
        AddOptimization.loadADAudience();
        BannerAdd();
        // The type from detect() is used both to create the transmitter and, below, to build the
        // PatternAdapter, so the patterns match the hardware in use.
        infraRed = new InfraRed(getApplication());
        TransmitterType transmitterType = infraRed.detect();
        infraRed.createTransmitter(transmitterType);
        header = (TextView) findViewById(R.id.header);
        header.setText(getIntent().getStringExtra("remote_name") + " Remote");
        ((TextView) findViewById(R.id.txt1)).setText("Point the androidtv at AC and tap the button.");
        ((TextView) findViewById(R.id.txt2)).setText("Make sure AC responds.");
        patternAdapter = new PatternAdapter(transmitterType);
        testbutton = (TextView) findViewById(R.id.testbutton);
        back = ((ImageView) findViewById(R.id.id_back));
        power = (ImageView) findViewById(R.id.id_test_power);
        layout_dailog_yes = (TextView) findViewById(R.id.layout_dailog_yes);
        layout_dailog_no = (TextView) findViewById(R.id.layout_dailog_no);
        layout_dailog = (LinearLayout) findViewById(R.id.layout_dailog);
        layout_dailog.setVisibility(View.GONE);
        bottomup = AnimationUtils.loadAnimation(ACRemoteMatchActivity.this,
                R.anim.app_bottom_up);
        upbottom = AnimationUtils.loadAnimation(ACRemoteMatchActivity.this,
                R.anim.app_bottom_down);
        id_leftArrow = (ImageView) findViewById(R.id.id_leftArrow);
        id_rightArrow = (ImageView) findViewById(R.id.id_rightArrow);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Loads set 0 mainly to learn remote_size before the label and the arrow states are set.
        loadCurrentRemote(getIntent().getStringExtra("androidtv"), 0, 0);
        // This runs before the TextWatcher is attached, so it does not trigger the arrow update;
        // the arrow states are set by hand below instead.
        testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
        ImageView back = (ImageView) findViewById(R.id.id_back);
        ImageView more = (ImageView) findViewById(R.id.id_more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ACRemoteMatchActivity.this, AddTicketActivity.class));
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                StartAppAd.onBackPressed(ACRemoteMatchActivity.this);
            }
        });
        // index starts at 1, so there is no earlier set to step back to.
        id_leftArrow.setClickable(false);
        id_leftArrow.setAlpha(0.5f);
        id_rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                counter = counter + 1;
                // Every seventh tap opens the last tested remote directly.
                if (counter == 7) {
                    counter = 0;
                    Intent intent = new Intent(ACRemoteMatchActivity.this, ACREMOTEActivity.class);
                    intent.putExtra("index", index_no);
                    intent.putExtra("androidtv", getIntent().getStringExtra("androidtv"));
                    intent.putExtra("remote_name", getIntent().getStringExtra("remote_name") + " " + (index_no + 1));
                    startActivity(intent);
                    // When Share.remote is set, the two selection screens are also closed through
                    // their static references.
                    if (Share.remote) {
                        SelecActivity.selecActivity.finish();
                        SelectACActivity.selectACActivity.finish();
                    }
                    finish();
                } else {
                    if (!dialog) {
                        // Stops at the last set so that index never passes remote_size.
                        if (index != remote_size) {
                            index++;
                            testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                        }
                    }
                }

            }
        });
        // With no sets loaded, or only one, there is nowhere to step right.
        if (index == remote_size || remote_size == 0) {
            id_rightArrow.setClickable(false);
            id_rightArrow.setAlpha(0.5f);
        } else {
            id_rightArrow.setClickable(true);
            id_rightArrow.setAlpha(1f);
        }
        // ACTION_DOWN starts the sweep at once; ACTION_UP or ACTION_CANCEL drops any pending step
        // and shows the panel. Returning true claims the whole gesture, so the up event also
        // reaches this listener.
        power.setOnTouchListener(new View.OnTouchListener() {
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
        layout_dailog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ACRemoteMatchActivity.this, ACREMOTEActivity.class);
                intent.putExtra("index", index_no);
                intent.putExtra("androidtv", getIntent().getStringExtra("androidtv"));
                intent.putExtra("remote_name", getIntent().getStringExtra("remote_name") + " " + (index_no + 1));
                startActivity(intent);
                if (Share.remote) {
                    SelecActivity.selecActivity.finish();
                    SelectACActivity.selectACActivity.finish();
                }
                finish();
            }
        });
        layout_dailog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                counter = counter + 1;
                // Every third counted tap (3, 6, and so on) also reloads the audience ad;
                // otherwise it acts like the plain branch below. A count of 7 is not a multiple of
                // 3, so it falls through to the shortcut branch.
                if (((counter % 3) == 0)) {
                    testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                    layout_dailog.startAnimation(upbottom);
                    layout_dailog.setVisibility(View.GONE);
                    dialog = false;
                    // index_no equal to remote_size - 1 means the last set was just tried, so a
                    // hint about aiming the device is shown.
                    if (index_no == remote_size - 1) {
                        Toast.makeText(ACRemoteMatchActivity.this, "Set device proper to sensor", Toast.LENGTH_SHORT).show();
                    }
                    AddOptimization.loadADAudience();
                } else if (counter == 7) {
                    counter = 0;
                    Intent intent = new Intent(ACRemoteMatchActivity.this, ACREMOTEActivity.class);
                    intent.putExtra("index", index_no);
                    intent.putExtra("androidtv", getIntent().getStringExtra("androidtv"));
                    intent.putExtra("remote_name", getIntent().getStringExtra("remote_name") + " " + (index_no + 1));
                    startActivity(intent);
                    if (Share.remote) {
                        SelecActivity.selecActivity.finish();
                        SelectACActivity.selectACActivity.finish();
                    }
                    finish();
                } else {
                    testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                    layout_dailog.startAnimation(upbottom);
                    layout_dailog.setVisibility(View.GONE);
                    dialog = false;
                    if (index_no == remote_size - 1) {
                        Toast.makeText(ACRemoteMatchActivity.this, "Set device proper to sensor", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        id_leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dialog) {
                    // Stops at 1 so that index stays 1-based and never reaches 0.
                    if (index != 1) {
                        index--;
                        testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                    }
                }
            }
        });
        // Every change to index is followed by setText on this label, so this watcher is where the
        // arrows' enabled state and alpha are brought back in line with index.
        testbutton.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (index == 1) {
                    id_leftArrow.setClickable(false);
                    id_leftArrow.setAlpha(0.5f);
                } else {
                    id_leftArrow.setClickable(true);
                    id_leftArrow.setAlpha(1f);
                }
                if (index == remote_size) {
                    id_rightArrow.setClickable(false);
                    id_rightArrow.setAlpha(0.5f);
                } else {
                    id_rightArrow.setClickable(true);
                    id_rightArrow.setAlpha(1f);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Reads the asset named by model under "fonts/" and takes the entry at position index, then
     * the object stored inside it under key as a string. Callers pass the same number for both.
     * The file is read twice, once for the entry and once for its length. On any exception,
     * currentRemote and remote_size keep their previous values.
     */
    private void loadCurrentRemote(String model, int index, int key) {
        try {
            currentRemote = Share.getJSONObjectFromFile(this, model, "fonts/").getJSONObject(index).getJSONObject(String.valueOf(key));
            remote_size = Share.getJSONObjectFromFile(this, model, "fonts/").length();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts either Pronto hex, recognised by a leading "0000 " and converted by Share first, or
     * a comma list. In the list, the first number is the carrier frequency and the rest are
     * timings counted in carrier cycles. For "38000,10,20,10", freq is 38000 and timings are [10,
     * 20, 10]. A null, empty or non-numeric input throws inside the try; the exception is printed
     * and nothing is sent.
     */
    public void sendIRCode(String irc) {
        try {
            if (irc.startsWith("0000 ")) {
                irc = Share.convertProntoHexStringToIntString(irc);
            }
            String tokens[] = irc.split(",");
            List<String> numlist = new ArrayList<>();
            for (int i = 0; i < tokens.length; i++) {
                if (i != 0) {
                    numlist.add(tokens[i]);
                }
            }
            int freq = Integer.parseInt(tokens[0]);
            String arr_convert[] = numlist.toArray(new String[numlist.size()]);
            int[] timings = new int[arr_convert.length];
            for (int i = 0; i < arr_convert.length; i++) {
                timings[i] = Integer.parseInt(arr_convert[i]);
            }
            infraRed.transmit(patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, freq, timings)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Closes the screen through super first, then loads a StartApp offerwall ad and passes the
     * back event to StartApp.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StartAppAd startAppAd = new StartAppAd(this);
        startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
        StartAppAd.onBackPressed(ACRemoteMatchActivity.this);
    }
}
