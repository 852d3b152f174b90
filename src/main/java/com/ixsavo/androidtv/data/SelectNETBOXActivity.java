/*
 * Shows a searchable list of set-top box brands and opens STBRemoteMatchActivity for the chosen
 * one. onCreate starts the ad SDKs and sorts names. It fills brand_List and temp from the sorted
 * names and hands brand_List to ListAdapter. Each edit of ed_search runs filter, which rewrites
 * brand_List in place, and then updates the clear icon and the empty-result text. On click the
 * brand's index in the unsorted names2 picks the sounds asset file passed along with the brand
 * name.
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

public class SelectNETBOXActivity extends AppCompatActivity {

	/**
	 * List the adapter displays. filter empties and refills this same object rather than replacing
	 * it.
	 */
	List<String> brand_List = new ArrayList();
	ListView listView_brand;
	/**
	 * Assigned in onCreate, so it holds the latest created instance of this screen.
	 */
	public static SelectNETBOXActivity selectNETBOXActivity;
	EditText ed_search;
	ImageView id_cross;
	TextView nodata;

	ListAdapter listAdapter;
	/**
	 * Alphabetised in place during onCreate, after which its order differs from names2.
	 */
	String[] names = {"Airtel", "Arris", "Atlanta", "Attuverse", "Cablesat",
			"Challenger", "CiscoExplorer", "Class9000 HD", "Comcast",
			"Yamaha HTR", "Digi Box", "Digitronic", "Direct TV", "Dish TV",
			"Gold Master", "Horizon", "Medion", "Motorola", "Netgear", "Next",
			"Nfusion", "Orange", "Other", "Pace", "Premium Plus", "Reliance",
			"Samsung Box", "Sky", "Sky Plus", "Sky Rev", "Tata Sky", "TelStar",
			"Videocon", "Xfinity", "Den", "Dish", "GTPL", "Siti Digital",
			"SunTV Direct" };

	/**
	 * Left in declaration order, because the index here sets the sounds file number.
	 */
	String[] names2 = { "Airtel", "Arris", "Atlanta", "Attuverse", "Cablesat",
			"Challenger", "CiscoExplorer", "Class9000 HD", "Comcast",
			"Yamaha HTR", "Digi Box", "Digitronic", "Direct TV", "Dish TV",
			"Gold Master", "Horizon", "Medion", "Motorola", "Netgear", "Next",
			"Nfusion", "Orange", "Other", "Pace", "Premium Plus", "Reliance",
			"Samsung Box", "Sky", "Sky Plus", "Sky Rev", "Tata Sky", "TelStar",
			"Videocon", "Xfinity", "Den", "Dish", "GTPL", "Siti Digital",
			"SunTV Direct" };

	/**
	 * Sorted full list used to restore brand_List when the search is cleared.
	 */
	List<String> temp = new ArrayList<>();
	ArrayList<String> temp2 = new ArrayList<String>();

	/**
	 * Adds a banner to adViewContainer and discards any exception, so ad trouble never stops
	 * onCreate.
	 */
	private void BannerAdd() {
		try {
			RelativeLayout BannerContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
			BannerAdsOptimization.BannerAdd(SelectNETBOXActivity.this,BannerContainer);
		} catch (Exception e) {
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keyboard starts hidden even if the search field gets focus.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_select_ac);

		StartAppSDK.init(this, CommonUtilities.startAppKey, true);

		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(this);
		AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

		new AddOptimization(SelectNETBOXActivity.this);
		AddOptimization.loadADAudience();
		BannerAdd();

		TextView header_select = (TextView) findViewById(R.id.header_select);
		header_select.setText("Select STB Brand");

		selectNETBOXActivity = this;
		ImageView back = (ImageView) findViewById(R.id.id_back);

		ImageView id_more = (ImageView) findViewById(R.id.id_more);

		id_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent =new Intent(SelectNETBOXActivity.this,AddTicketActivity.class);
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

		// Plain compareTo orders by char code, so GTPL comes before Gold Master, CiscoExplorer
		// before Class9000 HD, and Dish before Dish TV.
		Arrays.sort(names, new Comparator<String>() {
			@Override
			public int compare(final String object1, final String object2) {
				return object1.compareTo(object2);
			}
		});

		nodata = (TextView) findViewById(R.id.nodata);
		ed_search = (EditText) findViewById(R.id.ed_search);
		id_cross = (ImageView) findViewById(R.id.id_cross);
		// Cursor remains hidden until the search field is tapped.
		ed_search.setCursorVisible(false);

		listAssetFiles(SelectNETBOXActivity.this, "sounddata");

		// brand_List is what the adapter shows and temp is the copy filter("") restores. Both take
		// the sorted order.
		Collections.addAll(brand_List, names);
		Collections.addAll(temp, names);

		// Passing brand_List itself ties the adapter's rows to whatever filter leaves in it.
		listAdapter = new ListAdapter(SelectNETBOXActivity.this, brand_List);
		ed_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ed_search.setCursorVisible(true);
				// The keyboard must be requested here because the window hides it at start.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(ed_search,
						InputMethodManager.SHOW_IMPLICIT);
			}

		});

		ed_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Filter first, because the visibility checks below read the already filtered
				// brand_List.
				listAdapter.filter(s.toString());
				if (ed_search.getText().toString().equalsIgnoreCase("")) {
					id_cross.setVisibility(View.GONE);
				} else {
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
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		id_cross.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Setting empty text triggers onTextChanged, which restores every brand and hides
				// this icon.
				ed_search.setText("");
			}
		});

		listView_brand.setAdapter(listAdapter);

		listView_brand
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {

						Intent intent = new Intent(SelectNETBOXActivity.this,
								STBRemoteMatchActivity.class);
						// position refers to the filtered list, so the row's own brand string is
						// read from brand_List.
						String item = brand_List.get(position);

						intent.putExtra("remote_name", item);

						// The asset file number follows the unsorted order of names2
						loop: for (int i = 0; i < names2.length; i++) {
							if (names2[i].equalsIgnoreCase(item)) {
								// The file number is the names2 index plus one. Yamaha HTR is 10th
								// in names2 and gives sounds10.txt, though it sorts last, and Den
								// at index 34 gives sounds35.txt.
								intent.putExtra("androidtv", "sounds"
										+ (i + 1) + ".txt");
								break loop;
							}
						}
						startActivity(intent);
					}
				});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// On every return the cursor and keyboard are hidden again, so only a fresh tap brings
		// them back.
		ed_search.setCursorVisible(false);
		hideKeyBoard(ed_search, SelectNETBOXActivity.this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		ed_search.setCursorVisible(false);
		hideKeyBoard(ed_search, SelectNETBOXActivity.this);

	}

	/**
	 * Hides the soft keyboard of the window that view is attached to.
	 */
	public void hideKeyBoard(View view, Activity mActivity) {
		InputMethodManager inputManager = (InputMethodManager) mActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Lists the files in an assets folder. Returns null when it is empty or the read fails.
	 */
	private String[] listAssetFiles(Context context, String path) {
		String[] list;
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
	public void onBackPressed() {
		super.onBackPressed();

	}

	/**
	 * Adapter that draws one text row per brand from the shared list, reading it fresh on each
	 * call.
	 */
	class ListAdapter extends BaseAdapter {
		Context context;
		/**
		 * Same list object as brand_List in the activity, so filter() changes what this adapter
		 * reports.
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
			// All rows use id 0, and the click handler relies on position instead.
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup viewGroup) {
			MyViewHolder mViewHolder;
			// A new row is inflated only when none is offered for reuse. Its holder is stored in
			// the tag so later reuse skips the view lookup.
			if (view == null) {
				view = layoutInflater.inflate(R.layout.tv_list_item, viewGroup,
						false);
				mViewHolder = new MyViewHolder(view);
				view.setTag(mViewHolder);
			} else {
				mViewHolder = (MyViewHolder) view.getTag();
			}
			String currentListData = tvlist.get(position);

			if (currentListData.contains("sounds")) {
				mViewHolder.tvTitle.setText(names[position]);
			} else {
				mViewHolder.tvTitle.setText(currentListData);
			}
			return view;
		}

		/**
		 * Rebuilds brand_List for the search text, then notifies the list. Case is ignored through
		 * default-locale lowercasing, and the test is a substring match over the sorted names:
		 * "sky" yields Sky, Sky Plus, Sky Rev and Tata Sky in that order. An empty query restores
		 * all of temp.
		 */
		public void filter(String charText) {
			charText = charText.toLowerCase(Locale.getDefault());
			brand_List.clear();
			if (charText.length() == 0) {
				brand_List.addAll(temp);
			} else {
				for (String brand : names) {
					if (brand.equalsIgnoreCase("demo")) {
						return;
					}
					if (brand.toLowerCase(Locale.getDefault())
							.contains(charText)) {
						brand_List.add(brand);
					}
				}
			}
			notifyDataSetChanged();
		}

		/**
		 * Holds the title view of one row so it is looked up once per inflated view.
		 */
		private class MyViewHolder {
			TextView tvTitle;

			public MyViewHolder(View item) {
				tvTitle = (TextView) item.findViewById(R.id.txt_tvbranname);
			}
		}

	}
}
