/*
 * Drives an infrared camera remote. On create it detects the IR transmitter, loads one remote's
 * button codes from a JSON file and records the remote in a saved list. The intent extras supply
 * the title ("remote_name"), the file name ("androidtv") and an index. onClick(View) looks up the
 * clicked view's tag in currentRemote and hands the code to sendIRCode, which parses and transmits
 * it. The transmitter is started in onResume and stopped in onDestroy.
 */
package com.ixsavo.androidtv.data;

import android.content.Context;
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

import org.json.JSONObject;

public class CAMERAREMOTEActivity extends AppCompatActivity {
    ArrayList<SaveRemoteModel> saveRemoteModelArrayList;
    private int counterFan = 0;
    private int counterMode = 0;
    private int counterSwing = 0;
    private int counterTemp = 24;
    TextView id_header;
    TinyDB tinyDB;
    /**
     * Result of the save step. It ends false only when the saved list is non-empty and no entry
     * matched, and that case appends a new entry.
     */
    boolean match;
    String remote_name;
    int index;
    Vibrator vibrator;
    private InfraRed infraRed;
    PatternAdapter patternAdapter;
    /**
     * Stays null if loading fails. onClick then throws inside its try and sends nothing.
     */
    JSONObject currentRemote = null;
    boolean flag = false;
    Boolean power = false;
    private void BannerAdd() {
        try {
            RelativeLayout BannerContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            BannerAdsOptimization.BannerAdd(this, BannerContainer);
        } catch (Exception ex) {

        }
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cameraremote);
		saveRemoteModelArrayList = new ArrayList<>();
		StartAppSDK.init(this, CommonUtilities.startAppKey, true);
		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(this);
		AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
		new AddOptimization(this);
		AddOptimization.loadADAudience();
		BannerAdd();

		id_header=(TextView) findViewById(R.id.id_header);

		tinyDB=new TinyDB(this);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		infraRed = new InfraRed(getApplication());
		// The adapter is built from the same detected type as the transmitter, so the patterns it
		// creates fit that transmitter.
		TransmitterType type = infraRed.detect();
		infraRed.createTransmitter(type);
		patternAdapter = new PatternAdapter(type);
		id_header.setText(getIntent().getStringExtra("remote_name"));
		// Defaults to 0 when the extra is absent.
		index = getIntent().getIntExtra("index", 0);
		remote_name = getIntent().getStringExtra("androidtv");

		ImageView back = (ImageView) findViewById(R.id.id_back);
		ImageView more_app = (ImageView) findViewById(R.id.id_more);
		more_app.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(CAMERAREMOTEActivity.this, AddTicketActivity.class);
				startActivity(intent);
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				StartAppAd.onBackPressed(CAMERAREMOTEActivity.this);
			}
		});

		// The same index serves as both page and key. For example, index 2 reads element 2 of the
		// file's array, then its key "2".
		loadCurrentRemote(remote_name, index, index);

		// Launches carrying a "main" extra skip the saved-list update entirely.
		if (!getIntent().hasExtra("main")) {
			saveRemoteModelArrayList = tinyDB.getAdListObject_SaveModel(Share.key_save_remote);
			if (saveRemoteModelArrayList.size() != 0) {
				for (int i = 0; i < saveRemoteModelArrayList.size(); i++) {
					SaveRemoteModel saveRemoteModel = saveRemoteModelArrayList.get(i);
					// A saved entry matches on company name (ignoring case) plus index and category.
					// The match is replaced in place, so list order is kept, and the loop stops.
					if (saveRemoteModel.getCompany_name().equalsIgnoreCase(getIntent().getStringExtra("remote_name")) && saveRemoteModel.getIndex()==index && saveRemoteModel.getCatagory_name().equals("cam")) {
						// The entry is rewritten from the intent extras, which also refreshes its
						// remote id and keeps its position in the list.
						match = true;
						saveRemoteModelArrayList.remove(i);
						saveRemoteModel.setCatagory_name("cam");
						saveRemoteModel.setImageid(R.drawable.camera);
						saveRemoteModel.setIndex(index);
						saveRemoteModel.setRemote_id(getIntent().getStringExtra("androidtv"));
						saveRemoteModel.setCompany_name(getIntent().getStringExtra("remote_name"));
						saveRemoteModelArrayList.add(i, saveRemoteModel);
						tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);
						break;
					} else {
						// Reset on every mismatch. Because the loop breaks on a match, match is
						// true after the loop only if some entry matched.
						match = false;
					}
				}
			} else {
				// With an empty list the first entry is added here, and setting match true keeps
				// the append below from adding it a second time.
				match = true;
				SaveRemoteModel saveRemoteModel = new SaveRemoteModel();
				saveRemoteModel.setCatagory_name("cam");
				saveRemoteModel.setImageid(R.drawable.camera);
				saveRemoteModel.setIndex(index);
				saveRemoteModel.setRemote_id(getIntent().getStringExtra("androidtv"));
				saveRemoteModel.setCompany_name(getIntent().getStringExtra("remote_name"));
				saveRemoteModelArrayList.add(saveRemoteModel);
				tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);
			}
			// No entry matched, so the remote goes to the end of the list and the whole list is
			// saved again.
			if (!match) {
				SaveRemoteModel saveRemoteModel = new SaveRemoteModel();
				saveRemoteModel.setCatagory_name("cam");
				saveRemoteModel.setRemote_id(getIntent().getStringExtra("androidtv"));
				saveRemoteModel.setImageid(R.drawable.camera);
				saveRemoteModel.setIndex(index);
				saveRemoteModel.setCompany_name(getIntent().getStringExtra("remote_name"));
				saveRemoteModelArrayList.add(saveRemoteModel);
				tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);
			}
		}
	}

	@Override
    public void onBackPressed() {
        super.onBackPressed();
        StartAppAd startAppAd = new StartAppAd(this);
        startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
        StartAppAd.onBackPressed(this);
    }

    /**
     * Vibrates for 100 ms, then sends the code stored under the view's tag. A missing tag, a
     * missing key or a null currentRemote throws and is caught, so nothing is sent.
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
     * Reads the file from the "controls/" folder through Share and expects a top-level array of
     * objects. On any error the exception is printed and currentRemote keeps its previous value.
     */
    private void loadCurrentRemote(String filename, int page, int key) {
        try {
            currentRemote = Share.getJSONObjectFromFile(this, filename, "controls/").getJSONObject(page).getJSONObject(String.valueOf(key));
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The transmitter starts on every resume and stops only in onDestroy.
        infraRed.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        infraRed.stop();
    }

    // The code is a comma-separated list: carrier frequency first, then the pattern in cycles.
    public void sendIRCode(String irCode) {
        try {
            // Codes beginning with "0000 " are treated as Pronto hex and converted by Share to the
            // comma form before parsing.
            if(irCode.startsWith("0000 ")) {
                irCode = Share.convertProntoHexStringToIntString(irCode);
            }
            String[] nums = irCode.split(",");
            List<String> formNums = new ArrayList<>();

            // Skips element 0, the frequency, so formNums holds only the pattern. For example,
            // "38000,10,20,10" yields frequency 38000 and the pattern [10,20,10].
            for (int i = 0; i < nums.length; i++) {
                if (i == 0) {
                    continue;
                }

                formNums.add(nums[i]);
            }

            int freq = Integer.parseInt(nums[0]);
            nums = formNums.toArray(new String[formNums.size()]);
            int[] numbers = new int[nums.length];

            for (int i = 0; i < nums.length; i++) {
                // A token that is not an integer throws NumberFormatException, and the catch below
                // abandons the whole send.
                numbers[i] = Integer.parseInt(nums[i]);
            }

            // The pattern is marked as cycles at the given frequency, and the adapter converts it
            // into the form the detected transmitter needs.
            TransmitInfo info = patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, freq, numbers));

            infraRed.transmit(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
