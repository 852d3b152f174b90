/*
 * Helps the user find which of a manufacturer's A/V receiver remotes works. Holding the power test
 * button sends each remote's "power" code in turn, one per second, from the file named by the
 * "androidtv" extra, and the arrows choose where the run starts. Releasing the button, or reaching
 * the last remote, stops sending and slides in a yes/no dialog. Yes opens AVREMOTEActivity for the
 * last remote sent, and no hides the dialog so testing can go on. The handlers share four values:
 * index (1-based, shown to the user), index_no (0-based, last sent), remote_size, and the dialog
 * flag.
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
import org.json.JSONObject;

public class AVRemoteMatchActivity extends AppCompatActivity {

    /**
     * bottomup slides the dialog in and upbottom slides it out.
     */
    Animation bottomup, upbottom;
    ImageView back;
    TextView testbutton;
    TextView header;
    private InfraRed infraRed;
    PatternAdapter patternAdapter;
    /**
     * Replaced each time loadCurrentRemote succeeds, so it holds the remote most recently loaded.
     */
    JSONObject currentRemote;
    LinearLayout layout_dailog;
    TextView layout_dailog_yes, layout_dailog_no;
    ImageView power;


    ImageView id_leftArrow, id_rightArrow;

    Vibrator vibrator;


    /**
     * Created on the main thread with the activity, so code_send runs on the UI thread and may
     * update views.
     */
    Handler code_handler = new Handler();
    // Sends the power code of each remote in turn, one per second, while the test button is held
    Runnable code_send = new Runnable() {
        @Override
        public void run() {

            // The label shows the remote about to be sent, for example "Test buttons (3/10)".
            testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
            vibrator.vibrate(100);
            // At the last remote the chain stops and the dialog is shown. Its code is still sent
            // once, and index is not advanced past remote_size.
            if (index == remote_size) {
                code_handler.removeCallbacks(code_send);
                dialog = true;

                layout_dailog.startAnimation(bottomup);
                layout_dailog.setVisibility(View.VISIBLE);
                // index counts from 1 while the JSON array counts from 0, so index 3 loads
                // remotes[2]["2"].
                loadCurrentRemote(getIntent().getStringExtra("androidtv"), index - 1, index - 1);
                // Records the remote actually sent, which is the one the Yes button opens.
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

                // Advanced after sending. After remote 3 is sent, index becomes 4 and index_no
                // stays 2.
                index++;

                // Reposts itself, so sending continues until removeCallbacks is called on release
                // or at the last remote.
                code_handler.postDelayed(code_send, 1000);


            }


        }
    };

    /**
     * True while the yes/no dialog is up. The touch handler and both arrows ignore input then.
     */
    boolean dialog = false;
    int index = 1;
    /**
     * Number of elements in the remote file. It stays 0 until a load gets past the element lookup.
     */
    int remote_size;
    /**
     * 0-based position of the last remote whose power code was sent.
     */
    int index_no;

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
        new AddOptimization(AVRemoteMatchActivity.this);
        AddOptimization.loadADAudience();
        BannerAdd();


        infraRed = new InfraRed(getApplication());
        TransmitterType transmitterType = infraRed.detect();
        infraRed.createTransmitter(transmitterType);
        header = (TextView) findViewById(R.id.header);
        header.setText(getIntent().getStringExtra("remote_name") + " Remote");
        TextView txt1 = (TextView) findViewById(R.id.txt1);
        txt1.setText("Point the androidtv at A/V Receiver and tap the button.");

        TextView txt2 = (TextView) findViewById(R.id.txt2);
        txt2.setText("Make sure A/V Receiver responds.");

        patternAdapter = new PatternAdapter(transmitterType);

        testbutton = (TextView) findViewById(R.id.testbutton);

        back = (ImageView) findViewById(R.id.id_back);
        power = (ImageView) findViewById(R.id.id_test_power);
        layout_dailog_yes = (TextView) findViewById(R.id.layout_dailog_yes);
        layout_dailog_no = (TextView) findViewById(R.id.layout_dailog_no);

        id_leftArrow = (ImageView) findViewById(R.id.id_leftArrow);
        id_rightArrow = (ImageView) findViewById(R.id.id_rightArrow);
        layout_dailog = (LinearLayout) findViewById(R.id.layout_dailog);
        // Hidden at start and shown only after a test run stops.
        layout_dailog.setVisibility(View.GONE);

        bottomup = AnimationUtils.loadAnimation(this, R.anim.app_bottom_up);
        upbottom = AnimationUtils.loadAnimation(this, R.anim.app_bottom_down);

        ImageView back = (ImageView) findViewById(R.id.id_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
                StartAppAd.onBackPressed(AVRemoteMatchActivity.this);


            }
        });
        ImageView moreapps = (ImageView) findViewById(R.id.id_more);
        moreapps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(AVRemoteMatchActivity.this, AddTicketActivity.class));
            }
        });
        // index starts at 1, so there is nothing to step back to.
        id_leftArrow.setClickable(false);
        id_leftArrow.setAlpha((float) 0.5);
        id_rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dialog == false) {

                    // Stops at remote_size, so the test can never start past the last remote.
                    if (index != remote_size) {
                        index++;
                        // Changing the label fires the TextWatcher added below, which updates both
                        // arrows.
                        testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                    }


                }

            }
        });
        id_leftArrow = (ImageView) findViewById(R.id.id_leftArrow);
        id_rightArrow = (ImageView) findViewById(R.id.id_rightArrow);


        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Loads element 0 so that remote_size is known before the arrow state and label are set.
        loadCurrentRemote(getIntent().getStringExtra("androidtv"), 0, 0);

        // The TextWatcher is attached only later, so the right arrow's initial state is set here
        // by hand. It is disabled when there is one remote or when nothing loaded.
        if (index == remote_size || remote_size == 0) {
            id_rightArrow.setClickable(false);
            id_rightArrow.setAlpha((float) 0.5);

        } else {

            id_rightArrow.setClickable(true);
            id_rightArrow.setAlpha((float) 1);

        }


        testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");


        // ACTION_DOWN starts the sending chain, and ACTION_UP or ACTION_CANCEL stop it and open
        // the dialog. Returning true consumes every event, including those ignored while the
        // dialog is showing.
        power.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (dialog == false) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:

                            // Posts rather than runs directly, so the first code goes out on the
                            // next pass of the main loop, starting from the current index.
                            code_handler.post(code_send);


                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:

                            // Removes any pending run. index has already moved one past the last
                            // remote sent, so a resumed test starts from the next remote.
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

                Intent intent = new Intent(AVRemoteMatchActivity.this, AVREMOTEActivity.class);
                // index_no is 0-based and the name suffix is 1-based, so index_no 2 opens "<name>
                // 3". Without a "main" extra, AVREMOTEActivity saves this remote.
                intent.putExtra("index", index_no);
                intent.putExtra("androidtv", getIntent().getStringExtra("androidtv"));
                intent.putExtra("remote_name", getIntent().getStringExtra("remote_name") + " " + (index_no + 1));
                startActivity(intent);
                // When Share.remote is set, the two selection screens are finished through their
                // static instance fields, so going back does not return to them.
                if (Share.remote) {
                    SelecActivity.selecActivity.finish();
                    SelectAVActivity.selectAVActivity.finish();
                }


                finish();

            }
        });
        layout_dailog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the label fires the TextWatcher, so the arrows reflect the current
                // index again.
                testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                layout_dailog.startAnimation(upbottom);
                layout_dailog.setVisibility(View.GONE);
                dialog = false;

                // Equal to remote_size - 1 only when the last remote in the file was the one
                // tried.
                if (index_no == remote_size - 1) {


                    Toast.makeText(AVRemoteMatchActivity.this, "Set device proper to sensor", Toast.LENGTH_SHORT).show();
                }
            }
        });

        id_leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog == false) {

                    // Stops at 1, the first remote.
                    if (index != 1) {
                        index--;
                        testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                    }


                }
            }
        });
        testbutton.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each label change recomputes both arrows from index. Alpha 0.5 marks an arrow
                // that cannot be clicked.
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
            public void afterTextChanged(Editable editable) {

            }
        });


    }


    /**
     * Parses the file a second time just to count its elements. If the element lookup on the line
     * before fails, remote_size is not updated.
     */
    private void loadCurrentRemote(String remoteManufacturer, int index, int value) {
        try {
            JSONArray remotes = Share.getJSONObjectFromFile(AVRemoteMatchActivity.this, remoteManufacturer, "ani/");
            currentRemote = remotes.getJSONObject(index).getJSONObject(value + "");
            remote_size = Share.getJSONObjectFromFile(AVRemoteMatchActivity.this, remoteManufacturer, "ani/").length();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Pronto hex codes starting with "0000 " are converted to comma-separated decimals. The first
     * number is the carrier frequency and the rest are durations in carrier cycles. For
     * "38000,342,171", freq is 38000 and the pattern is [342,171]. Any parse error is logged and
     * nothing is sent.
     */
    public void sendIRCode(final String irCode) {

        try {

            String convertedString = irCode;
            // Only the "0000 " prefix is treated as Pronto hex. Any other string must already be
            // decimal values separated by commas.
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
            // A non-numeric first token throws here and nothing is transmitted.
            int freq = Integer.parseInt(mystringTokens[0]);
            mystringTokens = numlist.toArray(new String[numlist.size()]);
            int[] result = new int[mystringTokens.length];
            for (int i = 0; i < mystringTokens.length; i++) {

                result[i] = Integer.parseInt(mystringTokens[i]);
            }
            // Durations are given in cycles of freq, and the adapter converts them for the
            // detected transmitter.
            PatternConverter converter = new PatternConverter(PatternType.Cycles, freq, result);
            TransmitInfo pattern = patternAdapter.createTransmitInfo(converter);
            infraRed.transmit(pattern);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first, and an offerwall ad is then requested with StartApp's
        // back-press hook called.
        StartAppAd startAppAd = new StartAppAd(this);
        startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);


        StartAppAd.onBackPressed(AVRemoteMatchActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();


    }
}
