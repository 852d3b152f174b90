/*
 * Lets the user find which code set from a "controls/" list works their device. Holding the power
 * image sends the "power" code from each set in turn, about one per second. Releasing it, or
 * reaching the last set, opens a yes/no panel. The handlers share a few fields: index (1-based,
 * shown as "Test buttons (i/N)"), index_no (0-based, the set last sent), remote_size and dialog,
 * which makes touches and arrow clicks do nothing while it is true. The arrows move index by hand,
 * and a text watcher on the counter label brightens or dims them. Yes opens CAMERAREMOTEActivity
 * with the chosen set; No hides the panel so testing resumes from the current index.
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

public class CameraRemoteMatchActivity extends AppCompatActivity {

    Vibrator vibrator;
    /**
     * Created while the activity is constructed, so it posts to the main thread; posting and
     * removing code_send through it is what starts and stops a scan.
     */
    Handler code_handler = new Handler();
    /**
     * Object for the set most recently loaded; it stays null if the first load fails, and the
     * sends below then throw and are caught.
     */
    JSONObject currentRemote = null;
    /**
     * Number of sets in the controls list, refreshed on every load; zero if no load has succeeded.
     */
    int remote_size;
    private InfraRed infraRed;
    TextView header;
    PatternAdapter patternAdapter;
    TextView testbutton;
    ImageView back, power;
    TextView layout_dailog_yes, layout_dailog_no;
    LinearLayout layout_dailog;
    Animation bottomup, upbottom;
    ImageView id_leftArrow, id_rightArrow;
    /**
     * 0-based position of the set whose power code was last sent; on Yes it is passed on, with one
     * added to the title so set 0 reads as 1.
     */
    int index_no;

    /**
     * A failure to place the banner is swallowed, so the screen still opens without an ad.
     */
    private void BannerAdd() {

        try {
            RelativeLayout BannerContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            BannerAdsOptimization.BannerAdd(CameraRemoteMatchActivity.this, BannerContainer);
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

        /*AD*/
        new AddOptimization(CameraRemoteMatchActivity.this);
        AddOptimization.loadADAudience();
        BannerAdd();

        /*init ir*/
        infraRed = new InfraRed(getApplication());
        // The detected transmitter type is also given to the PatternAdapter below, so patterns are
        // built for the same transmitter.
        TransmitterType transmitterType = infraRed.detect();
        infraRed.createTransmitter(transmitterType);

        header = (TextView) findViewById(R.id.header);
        header.setText(getIntent().getStringExtra("remote_name") + " Remote");

        TextView txt1 = (TextView) findViewById(R.id.txt1);
        txt1.setText("Point the androidtv at Camera and tap the button.");

        TextView txt2 = (TextView) findViewById(R.id.txt2);
        txt2.setText("Make sure Camera responds.");
        patternAdapter = new PatternAdapter(transmitterType);

        testbutton = (TextView) findViewById(R.id.testbutton);

        back = (ImageView) findViewById(R.id.id_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraRemoteMatchActivity.this.onBackPressed();
                StartAppAd.onBackPressed(CameraRemoteMatchActivity.this);
            }
        });

        power = (ImageView) findViewById(R.id.id_test_power);
        layout_dailog_yes = (TextView) findViewById(R.id.layout_dailog_yes);
        layout_dailog_no = (TextView) findViewById(R.id.layout_dailog_no);
        layout_dailog = (LinearLayout) findViewById(R.id.layout_dailog);
        layout_dailog.setVisibility(View.GONE);
        bottomup = AnimationUtils.loadAnimation(this, R.anim.app_bottom_up);
        upbottom = AnimationUtils.loadAnimation(this, R.anim.app_bottom_down);

        id_leftArrow = (ImageView) findViewById(R.id.id_leftArrow);
        id_rightArrow = (ImageView) findViewById(R.id.id_rightArrow);

        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // Loads set 0 mainly to learn remote_size, which the counter label and the right arrow's
        // state below depend on.
        loadCurrentRemote(this.getIntent().getStringExtra("androidtv"), 0, 0);
        testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");

        ImageView id_back = (ImageView) findViewById(R.id.id_back);
        id_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CameraRemoteMatchActivity.this.onBackPressed();
                StartAppAd.onBackPressed(CameraRemoteMatchActivity.this);
            }
        });

        ImageView id_more = (ImageView) findViewById(R.id.id_more);
        id_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(CameraRemoteMatchActivity.this, AddTicketActivity.class));
            }
        });

        id_leftArrow.setClickable(false);
        // Dimmed at start because index starts at 1, the lowest position.
        id_leftArrow.setAlpha((float) 0.5);

        id_rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!dialog && index != remote_size) {
                    index++;
                    testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                }
            }
        });
        // With one set or none there is nothing to step to, so the right arrow starts dimmed; with
        // remote_size 3 it starts bright.
        if (index == remote_size || remote_size == 0) {
            id_rightArrow.setClickable(false);
            id_rightArrow.setAlpha((float) 0.5);
        } else {
            id_rightArrow.setClickable(true);
            id_rightArrow.setAlpha((float) 1.0);
        }

        // Pressing starts a scan at the current index; lifting or cancelling stops it and asks
        // whether the device responded. Returning true keeps the later events of the gesture
        // coming here, even while the panel is up and touches are ignored.
        power.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!dialog) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            code_handler.post(code_send);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            code_handler.removeCallbacks(code_send);
                            // Blocks further touches and arrow clicks until No is pressed.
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
            public void onClick(View view) {
                // Passes index_no, the set actually sent, not index, which the scan has usually
                // already moved one past.
                Intent intent = new Intent(CameraRemoteMatchActivity.this, CAMERAREMOTEActivity.class);
                intent.putExtra("index", index_no);
                intent.putExtra("androidtv", CameraRemoteMatchActivity.this.getIntent().getStringExtra("androidtv"));
                intent.putExtra("remote_name", CameraRemoteMatchActivity.this.getIntent().getStringExtra("remote_name") + " " + (index_no + 1));
                startActivity(intent);
                // When Share.remote is set, the selection screens held in these static fields are
                // closed as well.
                if (Share.remote) {
                    SelecActivity.selecActivity.finish();
                    SelectDSLRActivity.selectDSLRActivity.finish();
                }
                finish();
            }
        });

        layout_dailog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting the label makes the watcher recompute the arrows for wherever the scan
                // stopped; the next press resumes from this index.
                testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                layout_dailog.startAnimation(upbottom);
                layout_dailog.setVisibility(View.GONE);
                dialog = false;
                // index_no is the last set only once the last set has been sent.
                if (index_no == remote_size - 1)
                    Toast.makeText(CameraRemoteMatchActivity.this, "Set device proper to sensor", Toast.LENGTH_SHORT).show();

            }
        });

        id_leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!dialog && index != 1) {
                    index--;
                    testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                }
            }
        });


        // Every time the label is set, the arrows are brightened or dimmed from index: left is
        // dimmed at 1, right at remote_size.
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
                    id_leftArrow.setAlpha((float) 1.0);
                }

                if (index == remote_size) {
                    id_rightArrow.setClickable(false);
                    id_rightArrow.setAlpha((float) 0.5);
                } else {
                    id_rightArrow.setClickable(true);
                    id_rightArrow.setAlpha((float) 1.0);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * True while the yes/no panel is shown.
     */
    boolean dialog = false;
    /**
     * 1-based position of the next set to send, shown over remote_size in the label.
     */
    int index = 1;

    /**
     * One scan step: sends set index-1, then either stops at the last set and opens the panel, or
     * advances index and reposts itself after 1000 ms. With remote_size 3 and the button held,
     * sets 0, 1 and 2 go out about a second apart and the panel opens after the third; releasing
     * after the first send leaves index 2 and index_no 0.
     */
    Runnable code_send = new Runnable() {
        @Override
        public void run() {
            // The label is set before index moves, so it shows the set being sent in this step.
            testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
            vibrator.vibrate(100);
            if (index == remote_size) {
                // Cancels any pending step so the scan cannot run past the last set.
                code_handler.removeCallbacks(code_send);
                dialog = true;
                layout_dailog.startAnimation(bottomup);
                layout_dailog.setVisibility(View.VISIBLE);
                loadCurrentRemote(CameraRemoteMatchActivity.this.getIntent().getStringExtra("androidtv"), index - 1, index - 1);
                index_no = index - 1;
                try {
                    // Only the "power" key is tested; a set without it throws, the exception is
                    // printed and the scan goes on.
                    sendIRCode(currentRemote.getString("power"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                loadCurrentRemote(CameraRemoteMatchActivity.this.getIntent().getStringExtra("androidtv"), index - 1, index - 1);
                index_no = index - 1;
                try {
                    sendIRCode(currentRemote.getString("power"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Advanced only after the send, so index_no still names the set just sent.
                index++;
                code_handler.postDelayed(code_send, 1000);
            }

        }
    };

    /**
     * Reads the controls list for remote_name, takes element index and, inside it, the object
     * under the string form of key; every call here passes the same number for both. A failure is
     * printed and stops at that step, leaving fields not yet assigned unchanged.
     */
    private void loadCurrentRemote(String remote_name, int index, int key) {
        try {
            JSONObject remotes = Share.getJSONObjectFromFile(this,
                    remote_name, "controls/").getJSONObject(index);
            currentRemote = remotes.getJSONObject(String.valueOf(key));
            remote_size = Share.getJSONObjectFromFile(this,
                    remote_name, "controls/").length();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the screen through the default back handling, then loads a StartApp offerwall ad and
     * lets StartApp handle the back event.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        StartAppAd startAppAd = new StartAppAd(this);
        startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
        StartAppAd.onBackPressed(this);
    }

    /**
     * Codes starting with "0000 " are Pronto hex and are first turned into the comma form by
     * Share. The comma form is the carrier frequency followed by durations in carrier cycles; for
     * example "38000,10,20" gives freq 38000 and pattern [10, 20]. A value that is not a plain
     * integer, spaces included, makes parseInt throw, and then nothing is sent.
     */
    public void sendIRCode(String strIRCode) {

        try {
            String[] ir_code;

            if(strIRCode.startsWith("0000 ")){
                strIRCode = Share.convertProntoHexStringToIntString(strIRCode);
            }

            ir_code = strIRCode.split(",");
            List<String> numlist = new ArrayList<String>();
            // Element 0 is skipped here because it is read separately as the frequency.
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

    @Override
    protected void onResume() {
        super.onResume();
    }
}
