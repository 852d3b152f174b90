/*
 * Walks the user through candidate projector code sets, stored as a list in the JSON file under
 * "proj/" named by the "androidtv" extra, to find the one the projector obeys. Holding the power
 * image posts the code_send runnable, which loads one candidate each second and sends its "power"
 * code. Releasing the image, or reaching the last candidate, stops the loop and shows a yes/no
 * panel. The arrows move index by hand, and each setText on the counter label re-runs the watcher
 * that dims or enables them. The shared dialog flag locks input while the panel is up, and "yes"
 * opens PROREMOTEActivity with index_no.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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

public class PROJRemoteMatchActivity extends AppCompatActivity {
    ImageView back, power, id_leftArrow, id_rightArrow;
    TextView header;
    TextView testbutton;
    LinearLayout layout_dailog;
    /**
     * Built with the looper of the thread that creates the activity, so code_send runs on that
     * thread and may touch the views.
     */
    Handler code_handler = new Handler();
    Vibrator vibrator;
    JSONObject currentRemote;
    TextView layout_dailog_yes, layout_dailog_no;
    Animation upbottom, bottomup;
    /**
     * remote_size is the number of candidates, set by loadCurrentRemote, and stays 0 if the file
     * never loads. index_no is the 0-based position of the last candidate whose code actually went
     * out, and that is what "yes" hands on.
     */
    int remote_size, index_no;
    PatternAdapter patternAdapter;
    private InfraRed infraRed;
    /**
     * Sends one candidate per run, loading candidate index-1. Below the last candidate it advances
     * index and re-posts itself after 1000 ms; at the last one it raises the panel without
     * advancing. Example with remote_size 3 and index 1: runs at 0 s, 1 s and 2 s send candidates
     * 0, 1 and 2, then the panel shows with index 3 and index_no 2.
     */
    Runnable code_send = new Runnable() {

        public void run() {
            testbutton.setText("Test buttons ("+ index +"/"+remote_size+")");
            vibrator.vibrate(100);
            if (index == remote_size) {
                code_handler.removeCallbacks(code_send);
                dialog = true;
                layout_dailog.startAnimation(bottomup);
                layout_dailog.setVisibility(View.VISIBLE);
                // Loading must come before sendIRCode, which reads "power" from currentRemote; if
                // loading fails, the previously loaded candidate is sent again.
                loadCurrentRemote(getIntent().getStringExtra("androidtv"), (index -1), (index -1));
                index_no =(index-1);
                try {
                    sendIRCode(currentRemote.getString("power"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                loadCurrentRemote(getIntent().getStringExtra("androidtv"), (index -1), (index -1));
                index_no =(index-1);
                try {
                    sendIRCode(currentRemote.getString("power"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // index moves on only after the send, so on an early release index points one past
                // the code just sent, while index_no still names the sent one.
                index++;
                code_handler.postDelayed(code_send, 1000);
            }
        }
    };
    /**
     * True while the yes/no panel is shown; the arrows and the power touch handler ignore input
     * until "no" clears it.
     */
    boolean dialog = false;
    /**
     * 1-based number of the next candidate to send; the arrows keep it within 1..remote_size.
     */
    int index = 1;

    private void BannerAdd() {
        try {
            RelativeLayout BannerContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            BannerAdsOptimization.BannerAdd(PROJRemoteMatchActivity.this, BannerContainer);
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
        TransmitterType type = infraRed.detect();
        infraRed.createTransmitter(type);
        header = (TextView) findViewById(R.id.header);
        header.setText(getIntent().getStringExtra("remote_name") + " Remote");
        ((TextView) findViewById(R.id.txt1)).setText("Point the androidtv at Projector and tap the button.");
        ((TextView) findViewById(R.id.txt2)).setText("Make sure Projector responds.");
        patternAdapter = new PatternAdapter(type);
        testbutton = (TextView) findViewById(R.id.testbutton);
        back = (ImageView) findViewById(R.id.id_back);
        power = (ImageView) findViewById(R.id.id_test_power);
        layout_dailog_yes = (TextView) findViewById(R.id.layout_dailog_yes);
        layout_dailog_no = (TextView) findViewById(R.id.layout_dailog_no);
        layout_dailog = (LinearLayout) findViewById(R.id.layout_dailog);
        layout_dailog.setVisibility(View.GONE);
        bottomup = AnimationUtils.loadAnimation(PROJRemoteMatchActivity.this, R.anim.app_bottom_up);
        upbottom = AnimationUtils.loadAnimation(PROJRemoteMatchActivity.this, R.anim.app_bottom_down);

        id_leftArrow = (ImageView) findViewById(R.id.id_leftArrow);
        id_rightArrow = (ImageView) findViewById(R.id.id_rightArrow);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Loads candidate 0, which also sets remote_size before the label and arrows are
        // initialised.
        loadCurrentRemote(getIntent().getStringExtra("androidtv"), 0, 0);

        ImageView id_back = (ImageView) findViewById(R.id.id_back);
        ImageView id_more = (ImageView) findViewById(R.id.id_more);

        //Disable left arrow
        id_leftArrow.setClickable(false);
        id_leftArrow.setAlpha((float) 0.5);
        id_rightArrow.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!dialog) {
                    if (!(index == remote_size)) {
                        index = index + 1;
                        testbutton.setText("Test buttons ("+ index +"/"+remote_size+")");
                    }
                }

            }
        });
        id_more.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {


                startActivity(new Intent(PROJRemoteMatchActivity.this, AddTicketActivity.class));
            }
        });
        id_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackPressed();
                StartAppAd.onBackPressed(PROJRemoteMatchActivity.this);
            }
        });
        // Right arrow starts dimmed when the file failed to load (size 0) or holds a single
        // candidate (index 1 equals size 1).
        testbutton.setText("Test buttons ("+ index +"/"+remote_size+")");
        if(index==remote_size||remote_size==0) {
            //disable right arrow
            id_rightArrow.setClickable(false);
            id_rightArrow.setAlpha((float) 0.5);
        }else {
            id_rightArrow.setClickable(true);
            id_rightArrow.setAlpha((float) 1.0);
        }
        // Returning true consumes ACTION_DOWN, so the view keeps getting the matching UP or
        // CANCEL. Releasing removes the pending re-post, so index_no is the candidate the user is
        // asked about. If the loop already reached the end, dialog is true and the release is
        // ignored.
        power.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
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

        // Hands on index_no, not index, and names the remote with its 1-based number: index_no 2
        // gives "<name> 3". When Share.remote is set, the two selection screens are also finished
        // through their static references before this one closes.
        layout_dailog_yes.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent load = new Intent(PROJRemoteMatchActivity.this, PROREMOTEActivity.class);
                load.putExtra("index", index_no);
                load.putExtra("androidtv", getIntent().getStringExtra("androidtv"));
                load.putExtra("remote_name", getIntent().getStringExtra("remote_name") + " " + (index_no + 1));
                startActivity(load);
                if (Share.remote) {
                    SelecActivity.selecActivity.finish();
                    SelectPROJActivity.selectPROJActivity.finish();
                }
                finish();
            }
        });
        // index is left where the loop stopped, so holding power again resumes from there. The
        // toast appears only when the rejected candidate was the last one.
        layout_dailog_no.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                testbutton.setText("Test buttons ("+ index +"/"+remote_size+")");
                layout_dailog.startAnimation(upbottom);
                layout_dailog.setVisibility(View.GONE);
                dialog = false;
                if (index_no == remote_size - 1) {
                    Toast.makeText(PROJRemoteMatchActivity.this, "Set device proper to sensor", Toast.LENGTH_SHORT).show();
                }
            }
        });
        id_leftArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!dialog) {
                    if (!(index == 1)) {
                        index = index - 1;
                        testbutton.setText("Test buttons ("+ index +"/"+remote_size+")");
                    }
                }
            }
        });
        // Fires on every setText of the counter, which is how both arrows get dimmed or enabled at
        // the ends of the range after any change to index.
        testbutton.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (index == 1) {
                    //disable left arrow
                    id_leftArrow.setClickable(false);
                    id_leftArrow.setAlpha((float) 0.5);
                } else {
                    id_leftArrow.setClickable(true);
                    id_leftArrow.setAlpha((float) 1.0);
                }
                if (index == remote_size) {
                    //disable right arrow
                    id_rightArrow.setClickable(false);
                    id_rightArrow.setAlpha((float) 0.5);
                } else {
                    id_rightArrow.setClickable(true);
                    id_rightArrow.setAlpha((float) 1.0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Reads the file's entry at position page and, inside it, the object keyed by codegroup as
     * text; callers pass the same value for both. The file is read a second time to count entries
     * for remote_size. On failure, the error is printed and both fields keep their earlier values.
     */
    private void loadCurrentRemote(String file, int page, int codegroup) {

        try {
            currentRemote = Share.getJSONObjectFromFile(PROJRemoteMatchActivity.this, file, "proj/").getJSONObject(page).getJSONObject(String.valueOf(codegroup));
            remote_size = Share.getJSONObjectFromFile(PROJRemoteMatchActivity.this, file, "proj/").length();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects comma-separated numbers: the first is the carrier frequency and the rest are the
     * pattern in carrier cycles. Pronto hex is converted to that form first. Example:
     * "38000,10,20,30" transmits at 38000 with [10, 20, 30]. Parse or transmit errors are only
     * printed.
     */
    public void sendIRCode(String code) {

        try {
            // Pronto hex codes start with "0000 "
            if (code.startsWith("0000 ")) {
                code = Share.convertProntoHexStringToIntString(code);

            }
            String[] value = code.split(",");
            List<String> numlist = new ArrayList<String>();

            // Token 0 is the frequency and is left out of the pattern.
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
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StartAppAd startAppAd = new StartAppAd(this);
        startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
        StartAppAd.onBackPressed(this);
    }
}
