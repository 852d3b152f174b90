/*
 * Shows a searchable brand list for one device category and opens that category's match screen for
 * the tapped brand. onCreate starts the ad SDKs and ads, then calls register so the screen can
 * publish itself. It then builds the list: names2 is copied and sorted into names, and names is
 * copied into brand_List, which the adapter shows. Typing refilters brand_List in place. A tap
 * maps the visible name back to its slot in names2 to build the asset file name.
 */
package com.ixsavo.androidtv.data;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Brand picker for TVs, with live search. Tapping a brand opens TVRemoteMatchActivity with the
 * brand name and its asset file "obj<n>.txt". SelectAVActivity and SelectDSLRActivity are this
 * screen for their own category.
 */
public class SelectTVActivity extends AppCompatActivity {

    /**
     * register sets this only when the screen is this class itself. Subclasses override register
     * and leave this field alone.
     */
    public static SelectTVActivity selectTVActivity;

    String header = "Select TV Brand";
    String file = "obj";
    /**
     * Subclasses replace these four fields before onCreate. The list, search and tap handling only
     * read them.
     */
    Class<?> matchActivity = TVRemoteMatchActivity.class;
    /**
     * Keep this order unchanged: a brand's index here plus one is its file number.
     */
    String[] names2 = {"Samsung", "LG", "Sony", "Panasonic", "Philips", "Sharp", "Toshiba", "Hisense", "TCL", "Vizio"};

    /**
     * names2 sorted with plain String order, the source of the list and of search results.
     */
    List<String> names = new ArrayList<>();
    /**
     * The rows on screen; filter refills it and the adapter shows it.
     */
    List<String> brand_List = new ArrayList<>();
    ArrayAdapter<String> listAdapter;
    ListView listView_brand;
    EditText ed_search;
    ImageView id_cross;
    TextView nodata;

    /**
     * Any exception while adding the banner is swallowed, so a missing container or an ad failure
     * does not stop the screen from opening.
     */
    private void BannerAdd() {
        try {
            RelativeLayout BannerContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            BannerAdsOptimization.BannerAdd(this, BannerContainer);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_select_ac);

        StartAppSDK.init(this, CommonUtilities.startAppKey, true);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        // The constructor must run first: it stores this screen as the context that loadADAudience
        // uses.
        new AddOptimization(this);
        AddOptimization.loadADAudience();
        BannerAdd();

        // Dispatches to the subclass override, so each category publishes itself in its own static
        // field.
        register();
        ((TextView) findViewById(R.id.header_select)).setText(header);
        findViewById(R.id.id_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.id_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectTVActivity.this, AddTicketActivity.class));
            }
        });

        listView_brand = (ListView) findViewById(R.id.listviewACBrand);
        nodata = (TextView) findViewById(R.id.nodata);
        ed_search = (EditText) findViewById(R.id.ed_search);
        id_cross = (ImageView) findViewById(R.id.id_cross);

        // Only the copy in names is sorted, so names2 keeps the positions that file numbers come
        // from. The sort uses plain String order, in which uppercase letters come before
        // lowercase.
        Collections.addAll(names, names2);
        Collections.sort(names);
        brand_List.addAll(names);
        // The adapter holds brand_List itself, so filter must change that list in place. Assigning
        // a new list would leave the adapter showing the old one.
        listAdapter = new ArrayAdapter<>(this, R.layout.tv_list_item, R.id.txt_tvbranname, brand_List);
        listView_brand.setAdapter(listAdapter);

        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs first, so the visibility checks below see the new rows.
                filter(s.toString());
                id_cross.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
                // An empty result swaps the list for the "no data" text.
                nodata.setVisibility(brand_List.isEmpty() ? View.VISIBLE : View.GONE);
                listView_brand.setVisibility(brand_List.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        id_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onTextChanged, which restores the full list and hides the cross.
                ed_search.setText("");
            }
        });

        listView_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the filtered rows on screen, so the name is read from
                // brand_List, not from names or names2.
                String item = brand_List.get(position);
                Intent intent = new Intent(SelectTVActivity.this, matchActivity);
                intent.putExtra("remote_name", item);
                // The file number is the name's slot in the unsorted names2, plus one. The third
                // entry gives obj3.txt wherever it sits in the sorted list. A repeated name always
                // gets the number of its first slot.
                intent.putExtra("androidtv", file + (Arrays.asList(names2).indexOf(item) + 1) + ".txt");
                startActivity(intent);
            }
        });
    }

    /**
     * Publishes this screen in its class's static field, so the match screen can close it.
     */
    void register() {
        selectTVActivity = this;
    }

    /**
     * Keeps the names containing the text, ignoring case; empty text restores them all.
     */
    void filter(String text) {
        // Both sides are lowercased with the device locale, so the match ignores case. An empty
        // query is contained in every name, so it matches them all.
        text = text.toLowerCase(Locale.getDefault());
        brand_List.clear();
        for (String name : names) {
            if (name.toLowerCase(Locale.getDefault()).contains(text)) {
                brand_List.add(name);
            }
        }
        // Tells the adapter that its backing list changed, which redraws the rows.
        listAdapter.notifyDataSetChanged();
    }
}
