/*
 * Shows a searchable list of DVD player brands and opens DVDRemoteMatchActivity for the chosen
 * brand. onCreate sets up the ad SDKs and sorts names alphabetically. It copies names into temp
 * and brand_List and binds ListAdapter to brand_List. Typing in ed_search calls filter, which
 * rebuilds brand_List in place so the adapter, holding that same list, shows the matches. The text
 * listener then toggles the clear icon and the no-data text. A click looks the brand up in the
 * unsorted names2 to build the asset file name passed to the next screen.
 */
package com.ixsavo.androidtv.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.ixsavo.androidtv.R;
import com.ixsavo.androidtv.Utils.AddOptimization;
import com.ixsavo.androidtv.Utils.BannerAdsOptimization;
import com.ixsavo.androidtv.Utils.CommonUtilities;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class SelectDVDActivity extends AppCompatActivity {

	ListView listView_brand;
	/**
	 * Set in onCreate, so it refers to the most recently created instance of this screen.
	 */
	public static SelectDVDActivity selectDVDActivity;
	EditText ed_search;
	ImageView id_cross;
	TextView nodata;
	ListAdapter listAdapter;
	/**
	 * Rows currently shown. The adapter holds this same object, and filter clears and refills it.
	 */
	List<String> brand_List = new ArrayList();

	/**
	 * Sorted in place in onCreate, so after that its order no longer matches names2.
	 */
	String[] names = {"Aiwa", "Akai", "Audiovox", "Coby", "Cyberhome",
			"Durabrand", "Emerson", "Fisher", "Haier", "Hitachi", "Hyundai",
			"Insignia", "Jensen", "JVC", "Kenwood", "Lexicon", "LG", "Linn",
			"Magnavox", "Majestic", "Memorex", "Mitsubishi", "Onida",
			"OppoDigital", "Panasonic", "Philco", "Philips", "Pioneer", "RCA",
			"Samsung", "Sony", "Toshiba", "Zenith", "LG Blue-Ray" };

	/**
	 * Kept in declaration order, because a brand's position here decides its asset file number on
	 * click.
	 */
	String[] names2 = {"Aiwa", "Akai", "Audiovox", "Coby", "Cyberhome",
			"Durabrand", "Emerson", "Fisher", "Haier", "Hitachi", "Hyundai",
			"Insignia", "Jensen", "JVC", "Kenwood", "Lexicon", "LG", "Linn",
			"Magnavox", "Majestic", "Memorex", "Mitsubishi", "Onida",
			"OppoDigital", "Panasonic", "Philco", "Philips", "Pioneer", "RCA",
			"Samsung", "Sony", "Toshiba", "Zenith", "LG Blue-Ray" };

	/**
	 * Full sorted brand list that filter puts back when the search text is empty.
	 */
	List<String> temp = new ArrayList<>();
	ArrayList<String> temp2 = new ArrayList<String>();

	/**
	 * Places a banner in adViewContainer. Any exception is caught and dropped, so the screen still
	 * opens without the banner.
	 */
	private void BannerAdd() {
		try {
			RelativeLayout BannerContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
			BannerAdsOptimization.BannerAdd(SelectDVDActivity.this,BannerContainer);
		} catch (Exception e) {
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard closed when the screen first appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_select_ac);


		StartAppSDK.init(this, CommonUtilities.startAppKey, true);

		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(this);
		AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

		new AddOptimization(SelectDVDActivity.this);
		AddOptimization.loadADAudience();
		BannerAdd();

		selectDVDActivity=this;
		ImageView back=(ImageView)findViewById(R.id.id_back);

		TextView header_select=(TextView)findViewById(R.id.header_select);
		header_select.setText("Select DVD Brand");

		ImageView id_more=(ImageView)findViewById(R.id.id_more);

		id_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent =new Intent(SelectDVDActivity.this,AddTicketActivity.class);
				startActivity(intent);
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		listView_brand = (ListView) findViewById(R.id.listviewACBrand);

		// Compares by char code, so uppercase sorts before lowercase: JVC lands before Jensen, and
		// LG and LG Blue-Ray both land before Lexicon.
		Arrays.sort(names, new Comparator<String>() {

			@Override
			public int compare(final String object1, final String object2) {
				return object1.compareTo(object2);
			}
		});

		nodata = (TextView) findViewById(R.id.nodata);
		ed_search = (EditText) findViewById(R.id.ed_search);
		id_cross = (ImageView) findViewById(R.id.id_cross);
		// The cursor stays hidden until the user taps the search field.
		ed_search.setCursorVisible(false);

		listAssetFiles(SelectDVDActivity.this, "customs");


		Collections.addAll(temp, names);

		// No name here holds an underscore, so brand_List and temp2 get the names unchanged.
		for (int i = 0; i < temp.size(); i++){
			String brand_name = temp.get(i).replace("_", " ");
			brand_List.add(brand_name);
			temp2.add(brand_name);
		}


		// The adapter receives brand_List itself rather than a copy, which is what lets filter
		// change the rows it reports.
		listAdapter = new ListAdapter(SelectDVDActivity.this, brand_List);
		ed_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ed_search.setCursorVisible(true);
				// The keyboard is shown explicitly because the window started with it hidden.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(ed_search, InputMethodManager.SHOW_IMPLICIT);
			}
		});

		ed_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Filter first, because the visibility checks below read the already filtered
				// brand_List.
				listAdapter.filter(s.toString());
				if(ed_search.getText().toString().equalsIgnoreCase("")){
					id_cross.setVisibility(View.GONE);
				}else{
					id_cross.setVisibility(View.VISIBLE);
				}
				if (brand_List.size() == 0) {
					nodata.setVisibility(View.VISIBLE);
					listView_brand.setVisibility(View.GONE);
				} else {
					nodata.setVisibility(View.GONE);
					listView_brand.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable str) {
			}
		});

		id_cross.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Clearing the text fires onTextChanged with an empty string, which restores the
				// full list and hides this icon.
				ed_search.setText("");
			}
		});

		listView_brand.setAdapter(listAdapter);

		listView_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {

				Intent intent = new Intent(SelectDVDActivity.this,
						DVDRemoteMatchActivity.class);
				// position indexes the filtered brand_List, not names, so the clicked row's own
				// text is used.
				String item = brand_List.get(position);

				intent.putExtra("remote_name", item);

				// The asset file number follows the unsorted order of names2
				loop: for (int i = 0; i < names2.length; i++) {
					if (names2[i].equalsIgnoreCase(item)) {
						// Files are numbered from 1, so Aiwa at index 0 gives customs1.txt. LG
						// Blue-Ray, last at index 33, gives customs34.txt even though the sorted
						// list shows it right after LG.
						intent.putExtra("androidtv", "customs" + (i + 1) + ".txt");
						break loop;
					}
				}
				startActivity(intent);
			}
		});
	}

	/**
	 * Lists the entries under an assets folder. Returns null when the folder has no entries or
	 * cannot be read.
	 */
	private String[] listAssetFiles(Context context, String path) {
		String [] list;
		try {
			list = context.getAssets().list(path);
			if (list.length > 0) {
				return list;
			}
		} catch (IOException e) {
			return null;
		}

		return null;
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Hides cursor and keyboard each time the screen returns, so they reappear only after
		// another tap on the search field.
		ed_search.setCursorVisible(false);
		hideKeyBoard(ed_search, SelectDVDActivity.this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		ed_search.setCursorVisible(false);
		hideKeyBoard(ed_search, SelectDVDActivity.this);
	}
	/**
	 * Closes the soft keyboard for the window that view is attached to.
	 */
	public void hideKeyBoard(View view, Activity mActivity) {
		InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@Override
	public void onBackPressed() {
			super.onBackPressed();
	}


	/**
	 * Row adapter over a list of brand names. It reads the list on every call, so it always
	 * reflects the latest filter result.
	 */
	class ListAdapter extends BaseAdapter {
        Context context;
        /**
         * Same object as brand_List, so changes made by filter show up in getCount and getView.
         */
        List<String> tvlist;
        LayoutInflater layoutInflater;

        public ListAdapter(Context context, List<String> tvlist) {
            this.tvlist = tvlist;
            this.context = context;
            layoutInflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            return tvlist.size();
        }

        @Override
        public Object getItem(int position) {
            return tvlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, and the click handler works from position instead.
            return 0;
        }

        @Override
        public  View getView(final int position, View view, ViewGroup viewGroup) {
            MyViewHolder mViewHolder;
            // Inflates tv_list_item only when there is no row to recycle. The title view is kept
            // in a holder on the view's tag, so recycled rows skip findViewById.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.tv_list_item, viewGroup, false);
                mViewHolder = new MyViewHolder(view);
                view.setTag(mViewHolder);
            } else {
                mViewHolder = (MyViewHolder) view.getTag();
            }
            String currentListData = tvlist.get(position);

            if (currentListData.contains("customs")) {
                mViewHolder.tvTitle.setText(names[position]);
            } else {
                mViewHolder.tvTitle.setText(currentListData);
            }
            return view;
        }

		/**
		 * Rebuilds brand_List from the search text and refreshes the list. Both sides are
		 * lowercased with the default locale before a substring test, so "SA" matches Samsung.
		 * Walking the sorted names keeps matches alphabetical, and an empty string restores
		 * everything from temp.
		 */
		public void filter(String charText) {
			charText = charText.toLowerCase(Locale.getDefault());
			brand_List.clear();
			if (charText.length() == 0) {
				brand_List.addAll(temp);
			} else {
				for (String brand : names) {
					if (brand.toLowerCase(Locale.getDefault()).contains(charText)) {
						brand_List.add(brand);
					}
				}
			}
			notifyDataSetChanged();
		}

        /**
         * Caches the title TextView of one row.
         */
        private class MyViewHolder {
            TextView tvTitle;

            public MyViewHolder(View item) {
                tvTitle = (TextView) item.findViewById(R.id.txt_tvbranname);
            }
        }
    }
}
