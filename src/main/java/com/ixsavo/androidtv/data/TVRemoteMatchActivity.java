/*
 * Lets the user find which stored infrared code set works with their TV by holding a test button
 * that sends each candidate's power code in turn, one per second, until the button is released or
 * the last candidate is sent. The file named by the "androidtv" intent extra holds an array of
 * candidates. loadCurrentRemote fills currentRemote and remote_size, and code_send advances index
 * while recording the entry just sent in index_no. Releasing shows a yes/no panel: yes opens
 * TVREMOTEActivity for index_no, and no hides the panel so the next hold continues from the next
 * candidate. Arrow taps move index, and a text watcher on the counter label keeps the arrow states
 * current.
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

public class TVRemoteMatchActivity extends AppCompatActivity {

    /**
     * Created while the activity is constructed on the main thread, so code_send runs there and
     * can touch views directly.
     */
    Handler code_handler = new Handler();
    JSONObject currentRemote;
    Animation bottomup, upbottom;
    TextView header;
    LinearLayout layout_dailog;
    TextView layout_dailog_yes, layout_dailog_no;
    PatternAdapter patternAdapter;
    TextView testbutton;
    ImageView power, back, id_leftArrow, id_rightArrow;
    Vibrator vibrator;
    /**
     * Length of the candidate array. It stays 0 if the first load fails.
     */
    int remote_size;
    private InfraRed infraRed;
    /**
     * True while the yes/no panel is shown. Touches on the power button and arrow taps are ignored
     * while it is set.
     */
    boolean dialog = false;
    /**
     * 1-based position of the next candidate to send, as shown in the label, kept between 1 and
     * remote_size by the arrows.
     */
    int index = 1;
    /**
     * Shared tally of "no" and right-arrow taps. On reaching 7 it resets to 0 and the current
     * candidate is opened anyway.
     */
    int counter = 1;
    /**
     * 0-based index of the candidate whose code was sent last. This is what "yes" opens.
     */
    int index_no;

    /**
     * Any exception is swallowed, so the screen still opens without a banner.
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
        setContentView(R.layout.activity_remote_match);

        StartAppSDK.init(this, CommonUtilities.startAppKey, true);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        new AddOptimization(this);
        AddOptimization.loadADAudience();
        BannerAdd();
        infraRed = new InfraRed(getApplication());

        // The detected transmitter type is used both for the transmitter and, later, for
        // patternAdapter, so patterns are shaped for the same hardware.
        TransmitterType txType = infraRed.detect();
        infraRed.createTransmitter(txType);

        header = (TextView) findViewById(R.id.header);
        // If the extra is missing, string concatenation yields "null Remote".
        header.setText(getIntent().getStringExtra("remote_name") + " Remote");

        TextView txt1 = (TextView) findViewById(R.id.txt1);
        txt1.setText("Point the androidtv at TV and tap the button.");





        TextView txt2 = (TextView) findViewById(R.id.txt2);
        txt2.setText("Make sure TV responds.");

        patternAdapter = new PatternAdapter(txType);
        testbutton = (TextView) findViewById(R.id.testbutton);
        back = (ImageView) findViewById(R.id.id_back);
        power = (ImageView) findViewById(R.id.id_test_power);
        layout_dailog_yes = (TextView) findViewById(R.id.layout_dailog_yes);
        layout_dailog_no = (TextView) findViewById(R.id.layout_dailog_no);

        layout_dailog = (LinearLayout) findViewById(R.id.layout_dailog);
        layout_dailog.setVisibility(View.GONE);

        bottomup = AnimationUtils.loadAnimation(TVRemoteMatchActivity.this, R.anim.app_bottom_up);
        upbottom = AnimationUtils.loadAnimation(TVRemoteMatchActivity.this, R.anim.app_bottom_down);
        id_leftArrow = (ImageView) findViewById(R.id.id_leftArrow);
        id_rightArrow = (ImageView) findViewById(R.id.id_rightArrow);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Loads entry 0 mainly to learn remote_size before the label and arrow states are set
        // below.
        loadCurrentRemote(getIntent().getStringExtra("androidtv"), 0, 0);

        ImageView backimg = (ImageView) findViewById(R.id.id_back);
        ImageView more = (ImageView) findViewById(R.id.id_more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TVRemoteMatchActivity.this, AddTicketActivity.class));
            }
        });
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TVRemoteMatchActivity.this.onBackPressed();
                StartAppAd.onBackPressed(TVRemoteMatchActivity.this);

            }
        });


        // The text watcher is not attached yet, so this first label does not update the arrows.
        // Their initial state is set explicitly after the arrow listeners.
        testbutton.setText("Test buttons" + " (" + index + "/" + remote_size + ")");

        power.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the panel is up, every event is consumed and ignored. This includes the
                // release that follows an automatic stop at the last candidate.
                if (dialog) {

                } else {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:

                            // Runs code_send without delay for the current index. code_send then
                            // reposts itself every second.
                            code_handler.post(code_send);
                            break;

                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:

                            // Stops the chain. index has already moved past the candidate just
                            // sent, so the next hold starts at the following one.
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
                // For example, with index_no 2 and name "X", this passes index 2 and the name "X
                // 3".
                Intent i = new Intent(TVRemoteMatchActivity.this, TVREMOTEActivity.class);
                i.putExtra("index", index_no);
                i.putExtra("androidtv", getIntent().getStringExtra("androidtv"));
                i.putExtra("remote_name", getIntent().getStringExtra("remote_name") + " " + (index_no + 1));
                startActivity(i);
                // When Share.remote is set, the earlier selection screens are closed through their
                // static references so back does not return to them.
                if (Share.remote) {
                    SelecActivity.selecActivity.finish();
                    SelectTVActivity.selectTVActivity.finish();
                }

                finish();
            }
        });

        layout_dailog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                counter++;
                // Starting from 1, the taps take counter to 2, 3, 4, 5, 6, 7. Values 3 and 6 also
                // reload the ad audience, and 7 opens the remote instead of hiding the panel.
                if (counter % 3 == 0) {
                    // Rewriting the label fires the text watcher, which re-enables or dims the
                    // arrows for the new index.
                    testbutton.setText("Test buttons" + " (" + index + "/" + remote_size + ")");
                    layout_dailog.startAnimation(upbottom);
                    layout_dailog.setVisibility(View.GONE);
                    dialog = false;
                    // Shown when the candidate just tried was the last in the array.
                    if (index_no == remote_size - 1) {
                        Toast.makeText(TVRemoteMatchActivity.this, "Set device proper to sensor", Toast.LENGTH_SHORT).show();
                    }
                    AddOptimization.loadADAudience();
                } else {
                    if (counter == 7) {
                        counter = 0;
                        Intent i = new Intent(TVRemoteMatchActivity.this, TVREMOTEActivity.class);
                        i.putExtra("index", index_no);
                        i.putExtra("androidtv", getIntent().getStringExtra("androidtv"));
                        i.putExtra("remote_name", getIntent().getStringExtra("remote_name") + " " + (index_no + 1));
                        startActivity(i);
                        if (Share.remote) {
                            SelecActivity.selecActivity.finish();
                            SelectTVActivity.selectTVActivity.finish();
                        }

                        finish();
                    } else {
                        testbutton.setText("Test buttons" + " (" + index + "/" + remote_size + ")");
                        layout_dailog.startAnimation(upbottom);
                        layout_dailog.setVisibility(View.GONE);
                        dialog = false;
                        if (index_no == remote_size - 1) {
                            Toast.makeText(TVRemoteMatchActivity.this, "Set device proper to sensor", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });


        id_leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dialog && index != 1) {
                    index--;
                    testbutton.setText("Test buttons" + " (" + index + "/" + remote_size + ")");
                }
            }
        });
        // Disabled at start because index begins at 1.
        id_leftArrow.setClickable(false);
        id_leftArrow.setAlpha(.5f);
        id_rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Increments the same counter as "no", so six combined taps open the current
                // candidate.
                counter++;
                if (counter == 7) {
                    counter = 0;
                    Intent i = new Intent(TVRemoteMatchActivity.this, TVREMOTEActivity.class);
                    i.putExtra("index", index_no);
                    i.putExtra("androidtv", getIntent().getStringExtra("androidtv"));
                    i.putExtra("remote_name", getIntent().getStringExtra("remote_name") + " " + (index_no + 1));
                    startActivity(i);
                    if (Share.remote) {
                        SelecActivity.selecActivity.finish();
                        SelectTVActivity.selectTVActivity.finish();
                    }

                    finish();


                } else {


                    // Right-arrow moves are blocked while the panel is shown and at the last
                    // candidate.
                    if (!dialog && index != remote_size) {
                        index++;
                        testbutton.setText("Test buttons" + " (" + index + "/" + remote_size + ")");
                    }

                }


            }
        });
        // A remote_size of 0, meaning the load failed, also leaves the right arrow dimmed.
        if (index == remote_size || remote_size == 0) {
            id_rightArrow.setClickable(false);
            id_rightArrow.setAlpha(.5f);
        } else {
            id_rightArrow.setClickable(true);
            id_rightArrow.setAlpha(1f);
        }


        testbutton.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every label change, so the arrow states always follow index after any
                // setText.
                if (index == 1) {
                    id_leftArrow.setClickable(false);
                    id_leftArrow.setAlpha(.5f);
                } else {
                    id_leftArrow.setClickable(true);
                    id_leftArrow.setAlpha(1f);
                }
                if (index == remote_size) {
                    id_rightArrow.setClickable(false);
                    id_rightArrow.setAlpha(.5f);
                } else {
                    id_rightArrow.setClickable(true);
                    id_rightArrow.setAlpha(1f);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    // Sends the power code of each remote in turn, one per second, while the test button is held.
    Runnable code_send = new Runnable() {
        @Override
        public void run() {
            testbutton.setText("Test buttons" + " (" + index + "/" + remote_size + ")");
            vibrator.vibrate(100);
            // At the last candidate, code_send sends its code and shows the panel without
            // incrementing index or rescheduling. With remote_size 3, a full hold sends entries 0,
            // 1 and 2 at 0 s, 1 s and 2 s, then stops at index 3.
            if (index == remote_size) {
                code_handler.removeCallbacks(code_send);
                dialog = true;

                layout_dailog.startAnimation(bottomup);
                layout_dailog.setVisibility(View.VISIBLE);
                // Loads the candidate at the 0-based position index - 1, using the same number as
                // its string key.
                loadCurrentRemote(getIntent().getStringExtra("androidtv"), index - 1, index - 1);
                index_no = index - 1;
                try {
                    // If the entry lacks a "power" key, the exception is printed and nothing is
                    // sent, but the panel still appears.
                    sendIRCode(currentRemote.getString("power"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                loadCurrentRemote(getIntent().getStringExtra("androidtv"), index - 1, index - 1);
                index_no = index - 1;
                try {
                    sendIRCode(currentRemote.getString("power"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // index moves on only after the send, so the label set at the start of this run
                // showed the candidate actually transmitted.
                index++;
                code_handler.postDelayed(code_send, 1000);
            }
        }
    };

    /**
     * Called from onCreate with 0 and from code_send with index - 1. Each call rereads the file.
     */
    private void loadCurrentRemote(String file, int pos, int key) {

        try {
            // pos and key are always the same index. The file holds an array whose entry at pos is
            // an object keyed by that index as a string, and remote_size is the array length. On
            // any error the trace is printed and both fields keep their previous values, so
            // remote_size stays 0 if the first load fails.
            currentRemote = Share.getJSONObjectFromFile(TVRemoteMatchActivity.this, file, "obj/").getJSONObject(pos).getJSONObject(String.valueOf(key));
            remote_size = Share.getJSONObjectFromFile(TVRemoteMatchActivity.this, file, "obj/").length();
            Log.e("TAG;" + file, ":" + currentRemote);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void sendIRCode(String string) {
        try {
            // Codes starting with "0000 " are converted by Share into the same comma-separated
            // decimal form used by the other codes.
            if (string.startsWith("0000 ")) {
                string = Share.convertProntoHexStringToIntString(string);
            }

            // First token is the carrier frequency, the rest is the pattern.
            String arr[] = string.split(",");
            List<String> numlist = new ArrayList<String>();
            for (int j = 0; j < arr.length; j++) {
                if (j == 0) {

                } else {
                    numlist.add(arr[j]);

                }
            }
            // For example, "38000,342,171,21" gives freq 38000 and numbers {342, 171, 21}. Any
            // non-numeric token aborts the send and prints the trace.
            int freq = Integer.parseInt(arr[0]);
            arr = numlist.toArray(new String[numlist.size()]);
            int[] numbers = new int[arr.length];
            for (int i = 0; i < arr.length; i++) {
                numbers[i] = Integer.parseInt(arr[i]);
            }
            // PatternType.Cycles makes the converter read each value as a count of carrier cycles
            // at freq.
            infraRed.transmit(patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, freq, numbers)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        // The superclass call finishes the screen, and the ad is requested afterwards.
        super.onBackPressed();
        StartAppAd startAppAd = new StartAppAd(this);
        startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
        StartAppAd.onBackPressed(this);
    }

    @Override
    protected void onResume() {
        // Only the superclass call runs here. No state is refreshed on resume.
        super.onResume();
    }
}
