/*
 * Collects a support ticket from a six-field form and posts it to a remote endpoint. A click on
 * the submit row checks connectivity first. It then requires name, brand, model, description and
 * email in that order, and only then checks the email format with isValidEmail. When every check
 * passes it starts sendData. Its onPreExecute copies the fields into a map on the UI thread,
 * doInBackground posts that map, and onPostExecute turns the JSON reply into a dialog or a toast.
 */
package com.ixsavo.androidtv.data;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.ixsavo.androidtv.R;
import com.ixsavo.androidtv.Utils.AddOptimization;
import com.ixsavo.androidtv.Utils.BannerAdsOptimization;
import com.ixsavo.androidtv.Utils.CommonUtilities;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddTicketActivity extends BaseActivity {
    EditText id_name,id_brand_name,id_model_name,id_discription,id_email,id_mobile;
    LinearLayout submit_ticket;
    /**
     * Any exception while placing the banner is caught and ignored, so onCreate goes on to wire up
     * the form even if the container or the ad call fails.
     */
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
		setContentView(R.layout.activity_add_ticket);
		StartAppSDK.init(this, CommonUtilities.startAppKey, true);
		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(this);
		AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
		new AddOptimization(this);
		AddOptimization.loadADAudience();
		BannerAdd();

		id_name=(EditText)findViewById(R.id.id_name);
		id_brand_name=(EditText)findViewById(R.id.id_brand_name);
		id_model_name=(EditText)findViewById(R.id.id_model_name);
		id_discription=(EditText)findViewById(R.id.id_discription);
		id_email=(EditText)findViewById(R.id.id_email);
		id_mobile = (EditText)findViewById(R.id.id_mobile);
		submit_ticket=(LinearLayout)findViewById(R.id.submit_ticket);
		ImageView back = (ImageView) findViewById(R.id.id_back);
		ImageView more_app = (ImageView) findViewById(R.id.id_more);

		more_app.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Mobile gets a numeric keypad. It is the one field the submit check does not require, so
		// it may be sent as an empty string.
		id_mobile.setInputType(InputType.TYPE_CLASS_NUMBER);
		submit_ticket.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Nothing is validated or sent unless the connectivity check returns true.
				if(NetworkManager.isInternetConnectedDialog(AddTicketActivity.this)) {
					// Checks stop at the first empty field, so one click shows one toast. For
					// example, with brand and email both empty, only "Please enter brand name"
					// appears. A field of spaces has nonzero length and passes.
					if (id_name.getText().length() == 0) {
						Toast.makeText(AddTicketActivity.this, "Please enter name", Toast.LENGTH_SHORT).show();
					} else if (id_brand_name.getText().length() == 0) {
						Toast.makeText(AddTicketActivity.this, "Please enter brand name", Toast.LENGTH_SHORT).show();
					} else if (id_model_name.getText().length() == 0) {
						Toast.makeText(AddTicketActivity.this, "Please enter model name", Toast.LENGTH_SHORT).show();
					} else if (id_discription.getText().length() == 0) {
						Toast.makeText(AddTicketActivity.this, "Please enter discription", Toast.LENGTH_SHORT).show();
					} else if (id_email.getText().length() == 0) {
						Toast.makeText(AddTicketActivity.this, "Please enter email", Toast.LENGTH_SHORT).show();
					} else {
						if (isValidEmail(id_email.getText().toString())) {
							// A new task object is created per submit because an AsyncTask
							// instance can execute only once.
							new sendData().execute();
						} else {
							Toast.makeText(AddTicketActivity.this, "Please enter proper email", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
	}
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    String	blockCharacterSet = "0π!ŸŒœ~`€@\\\"$%^&*()_#-+=|\\\\ \\';:,.?/<>[]{}¢£¤¥¦§¨`©ª«¬®ˉ°±²³´µ¶¸¹º»¼½½¿ÀÁÂÃÄÅÆÇÈÉÊËÌÍÎÏÐÑÒÓÔÕÖ×ØÙÚÛÜÝÞßäåæçèéêëìíîïðñòóôõö÷øùúûüýþÿ";
	/**
	 * Null or empty input returns false before the pattern runs. Otherwise the whole string must
	 * match Android's email pattern, so extra text before or after an address fails.
	 */
	private static boolean isValidEmail(String target) {
		return  !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}


	/**
	 * Runs one ticket submission. The show and hide of the progress dialog bracket the request,
	 * and every outcome ends in exactly one dialog or toast.
	 */
	private class sendData extends AsyncTask<Void, Void, Void>{
		/**
		 * Field snapshots start as empty strings and are filled in onPreExecute before the request
		 * is built.
		 */
		String namedata="",email="",brand_name="",model_name="",discription="",con_no="";
		String response="";
		HashMap<String ,String> valueMap=new HashMap<>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The views are read here, on the UI thread, because doInBackground runs on a worker
			// thread and must not touch them.
			ShowProgressDialog(AddTicketActivity.this, "Please Wait...");
			namedata=id_name.getText().toString();
			brand_name= id_brand_name.getText().toString();
			model_name=id_model_name.getText().toString();
			discription=id_discription.getText().toString();
			email=id_email.getText().toString();
			con_no=id_mobile.getText().toString();
			// Map keys are the request parameter names. Note that the mobile number goes out under
			// "co_no".
			valueMap.put("name", namedata);
			valueMap.put("brand", brand_name);
			valueMap.put("model_name", model_name);
			valueMap.put("description", discription);
			valueMap.put("co_no", con_no);
			valueMap.put("email", email);

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// If the request throws, response keeps its initial "", and onPostExecute then
				// tells the user.
				response=Webservice.Send_data(valueMap,"https://remote-support.example/DatingApp/public/api/addRemoteData");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The progress dialog is hidden before any result dialog or toast, so the two never
			// overlap.
			hideProgressDialog();
			// An empty response means the request failed: offline shows the network dialog,
			// otherwise a message.
			if(!response.equalsIgnoreCase("")){
				try {
					JSONObject jresponse=new JSONObject(response);
					// A ResponseCode of "0" shows ResponseMessage and keeps the screen open. Any
					// other code shows "data" and closes the screen on OK. A missing key throws
					// JSONException, which is caught and reported as not sent.
					if(jresponse.getString("ResponseCode").equalsIgnoreCase("0")){
						AlertDialog alertDialog = new AlertDialog.Builder(AddTicketActivity.this).create();
						alertDialog.setTitle("Remote Control");
						alertDialog.setMessage(jresponse.getString("ResponseMessage"));
						alertDialog.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
						alertDialog.show();
					}else{
						AlertDialog alertDialog = new AlertDialog.Builder(AddTicketActivity.this).create();
						alertDialog.setTitle("Remote Control");
						alertDialog.setMessage(jresponse.getString("data"));
						alertDialog.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// Only this success path closes the screen: OK finishes
										// the activity, returning to the previous one.
										finish();
										dialog.dismiss();
									}
								});
						alertDialog.show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
					if(NetworkManager.isInternetConnectedDialog(AddTicketActivity.this)) {
						Toast.makeText(AddTicketActivity.this, "Ticket not sent, please try again", Toast.LENGTH_SHORT).show();
					}
				}
			} else if(NetworkManager.isInternetConnectedDialog(AddTicketActivity.this)) {
				Toast.makeText(AddTicketActivity.this, "Ticket not sent, please try again", Toast.LENGTH_SHORT).show();
			}

		}
	}
}
