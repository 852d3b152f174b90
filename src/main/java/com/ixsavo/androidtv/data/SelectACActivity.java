/*
 * Lists air-conditioner brands, lets the user narrow them with a search box, and opens
 * ACRemoteMatchActivity for the tapped brand along with the name of its data file. The names array
 * is sorted, copied into temp, and copied again into ac_List, which the adapter displays. filter
 * rebuilds ac_List in place from temp or names and notifies the adapter, so the list view and the
 * item-click handler read the same filtered contents. names2 keeps its declared order and is used
 * only to turn a brand into a file number. The keyboard is hidden on resume and pause, and the
 * cursor shows only after the search box is tapped.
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

public class SelectACActivity extends AppCompatActivity {
    EditText ed_search;
    ImageView id_cross;
    TextView nodata;
    /**
     * Wraps ac_List itself, not a copy, so changes made by filter appear after
     * notifyDataSetChanged.
     */
    ListAdapter listAdapter;

    ListView listView_ac;
    /**
     * The list currently shown. filter clears and refills it on every text change.
     */
    List<String> ac_List = new ArrayList<>();
    /**
     * Sorted in onCreate before use. filter searches this array, so its results stay in
     * alphabetical order.
     */
    String names[] = {"Americool", "Carrier", "Consul", "Daikin", "Elecra", "Electrolux", "Gree", "Haier", "Hisense",
            "Hyundai", "LG", "M1AC", "Midea", "Mitsubishi", "National", "Other", "Panasonic",
            "PhilcoAir Cleanerlon", "Samsung", "Sharp", "Toshiba", "Toyotomi", "Trane", "United",
            "Videocon", "Voltas", "York"};
    /**
     * Never sorted, so a brand's index here plus one gives its file number. For example, Carrier
     * at index 1 maps to fonts2.txt.
     */
    String names2[] = {"Americool", "Carrier", "Consul", "Daikin", "Elecra", "Electrolux", "Gree", "Haier", "Hisense",
            "Hyundai", "LG", "M1AC", "Midea", "Mitsubishi", "National", "Other", "Panasonic",
            "PhilcoAir Cleanerlon", "Samsung", "Sharp", "Toshiba", "Toyotomi", "Trane", "United",
            "Videocon", "Voltas", "York"};
    /**
     * The full sorted brand list, used to restore ac_List when the search text becomes empty.
     */
    List<String> temp = new ArrayList<>();
    ArrayList<String> temp2 = new ArrayList<>();


    /**
     * Set to the running instance in onCreate. Each new instance overwrites it.
     */
    public static SelectACActivity selectACActivity;

    /**
     * Fills adViewContainer with a banner. Exceptions are swallowed so that onCreate continues.
     */
    private void BannerAdd() {
        try {
            RelativeLayout BannerContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            BannerAdsOptimization.BannerAdd(this, BannerContainer);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens, even though the layout contains an
        // EditText.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_select_ac);
        /**   Start_app_ADD    **/
        StartAppSDK.init(this, CommonUtilities.startAppKey, true);

        /**   FACEBOOK_ADS    **/
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);// for analytics
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB); // for test Ads

        /**   AUDIENCE_ADS    **/
        new AddOptimization(this);
        AddOptimization.loadADAudience();

        /**   Banner_Ad    **/
        BannerAdd();
        ImageView back = (ImageView) findViewById(R.id.id_back);
        selectACActivity = this;

        ImageView id_more = (ImageView) findViewById(R.id.id_more);
        id_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(SelectACActivity.this, AddTicketActivity.class);
                startActivity(in);
            }
        });
        // Uses String.compareTo, which is case-sensitive, so uppercase letters order before
        // lowercase ones. This sort must run before names is copied into temp below.
        Arrays.sort(names, new Comparator<String>() {
            public int compare(String s1, String s2) {
                return s1.compareTo(s2);
            }
        });

        TextView header_select = (TextView) findViewById(R.id.header_select);
        header_select.setText("Select AC Brand");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        listView_ac = (ListView) findViewById(R.id.listviewACBrand);
        nodata = (TextView) findViewById(R.id.nodata);
        ed_search = (EditText) findViewById(R.id.ed_search);
        id_cross = (ImageView) findViewById(R.id.id_cross);
        // The cursor stays hidden until the user taps the field.
        ed_search.setCursorVisible(false);
        listAssetFiles(this, "fonts");
        // Copies the now-sorted names, so the first list shown is alphabetical.
        Collections.addAll(temp, names);
        // Fills ac_List and temp2 with the same brands in the same order.
        for (int i = 0; i < temp.size(); i++) {
            String brand = temp.get(i);

            ac_List.add(brand);
            temp2.add(brand);
        }
        listAdapter = new ListAdapter(this, ac_List);

        ed_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shows the cursor and asks for the keyboard only on tap, undoing the hidden state
                // set in onCreate and onResume.
                ed_search.setCursorVisible(true);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(ed_search, InputMethodManager.SHOW_IMPLICIT);

            }
        });

        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // filter runs first because it rebuilds ac_List, which the empty check below
                // reads.
                listAdapter.filter(s.toString());
                // The clear icon is shown only while there is text to clear.
                if (ed_search.getText().toString().equalsIgnoreCase("")) {
                    id_cross.setVisibility(View.GONE);
                } else {
                    id_cross.setVisibility(View.VISIBLE);
                }
                // When nothing matches, the list is swapped for the nodata message. For example,
                // typing xyz leaves ac_List empty.
                if (ac_List.size() == 0) {
                    nodata.setVisibility(View.VISIBLE);
                    listView_ac.setVisibility(View.GONE);
                } else {
                    nodata.setVisibility(View.GONE);
                    listView_ac.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        id_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Setting empty text fires onTextChanged, which restores the full list and hides
                // this icon.
                ed_search.setText("");
            }
        });
        listView_ac.setAdapter(listAdapter);

        listView_ac.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(SelectACActivity.this, ACRemoteMatchActivity.class);
                // position indexes the filtered ac_List, so it matches the row the user sees.
                String item = ac_List.get(position);
                intent.putExtra("remote_name", item);
                // Compares against names2 ignoring case, and the first match sets the file name
                // and stops the loop. If nothing matches, the androidtv extra is not added.
                for (int j = 0; j < names2.length; j++) {
                    if (names2[j].equalsIgnoreCase(item)) {
                        String select_file_name = "fonts" + (j + 1) + ".txt";
                        intent.putExtra("androidtv", select_file_name);
                        break;
                    }
                }
                startActivity(intent);

            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes back, the cursor and keyboard return to hidden.
        ed_search.setCursorVisible(false);
        hideKeyBoard(ed_search, SelectACActivity.this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        ed_search.setCursorVisible(false);
        hideKeyBoard(ed_search, SelectACActivity.this);
    }

    /**
     * Hides the keyboard for the window that holds view. Flags 0 adds no extra conditions.
     */
    public void hideKeyBoard(View view, Activity mActivity) {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Returns the asset entries under path, or null when the folder lists nothing or listing
     * throws an IOException.
     */
    private String[] listAssetFiles(Context context, String path) {

        String[] list;
        try {
            list = context.getAssets().list(path);
            if (list.length > 0) {
                // This is a folder
                return list;
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    /**
     * Binds brand names to tv_list_item rows, reusing views through a holder stored in each row's
     * tag.
     */
    class ListAdapter extends BaseAdapter {

        Context context;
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
        public Object getItem(int i) {
            return tvlist.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Always 0, so rows are identified by position, which is how the click handler reads
            // them.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            MyViewHolder mViewHolder;

            // A row is inflated only when no recycled view is offered. Otherwise the holder saved
            // in its tag avoids another findViewById.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.tv_list_item, viewGroup, false);
                mViewHolder = new MyViewHolder(view);
                view.setTag(mViewHolder);

            } else {
                mViewHolder = (MyViewHolder) view.getTag();
            }
            String keyname = tvlist.get(i);
            // An entry containing fonts is displayed as the names entry at the same position. Any
            // other entry is displayed as itself.
            if (keyname.contains("fonts")) {
                mViewHolder.tvTitle.setText(names[i]);
            } else {
                mViewHolder.tvTitle.setText(keyname);


            }
            return view;
        }

        /**
         * Lowercases the query with the default locale and rebuilds ac_List. An empty query
         * restores the sorted temp list; otherwise every names entry containing the query as a
         * substring is kept, in sorted order. For example, to keeps Toshiba and Toyotomi.
         */
        public void filter(String charText) {


            charText = charText.toLowerCase(Locale.getDefault());
            ac_List.clear();
            if (charText.length() == 0) {
                ac_List.addAll(temp);
            } else {
                for (String brand : names) {
                    if (brand.toLowerCase(Locale.getDefault()).contains(charText)) {

                        ac_List.add(brand);
                    }
                }
            }
            // Without this call the ListView would keep showing rows for the old list contents.
            notifyDataSetChanged();
        }

        /**
         * Caches the title view of one row so that recycled rows skip the lookup.
         */
        private class MyViewHolder {
            TextView tvTitle;

            public MyViewHolder(View item) {
                tvTitle = (TextView) item.findViewById(R.id.txt_tvbranname);
            }
        }

    }

}
