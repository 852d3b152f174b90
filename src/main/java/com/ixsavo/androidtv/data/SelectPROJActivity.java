/*
 * Lists projector brands for the user to pick, with a search box that filters the list as text is
 * typed. The brand array is sorted, copied into brand_List, and shown through the inner
 * ListAdapter, whose filter rebuilds that same list so the text watcher can then show or hide the
 * no-data message. A tapped row opens PROJRemoteMatchActivity with the brand and a file name of
 * the form projN.txt, where N comes from the brand's place in the unsorted names2 array. Ad SDKs
 * are set up in onCreate before the views are wired.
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

public class SelectPROJActivity extends AppCompatActivity {
    ListView listView_brand;
    /**
     * Rows the list currently shows; both the adapter and the click handler read it, so it must
     * only ever be changed in place.
     */
    List<String> brand_List = new ArrayList<String>();
    TextView nodata;
    EditText ed_search;
    /**
     * Sorted in place in onCreate, so from then on its order is the display order and no longer
     * matches names2.
     */
    String[] names = {"Acer HP","Anthem","BenQ","Canon","Casio","Dell","Dream Vision","EIKI","Epson","Infocus","Lenovo","LG","Mcintosh","NEC","Optoma EH","Panasonic","Philips","Samsung","Sanyo","Sony","ViewSonic PJD"};
    /**
     * Kept in its declared order: a brand's position here, plus one, is the number in the asset
     * file name sent on click.
     */
    String[] names2 = {"Acer HP","Anthem","BenQ","Canon","Casio","Dell","Dream Vision","EIKI","Epson","Infocus","Lenovo","LG","Mcintosh","NEC","Optoma EH","Panasonic","Philips","Samsung","Sanyo","Sony","ViewSonic PJD"};
    /**
     * Full sorted brand list, used by filter to restore every row when the search text is empty.
     */
    List<String> temp = new ArrayList<String>();
    ArrayList<String> temp2 = new ArrayList<>();
    /**
     * Holds the most recent instance; set in onCreate.
     */
    public static SelectPROJActivity selectPROJActivity;
    ListAdapter listAdapter;
    ImageView id_cross;

    private void BannerAdd() {
        // Any failure while finding the container or loading the banner is swallowed, so the
        // screen still opens without an ad.
        try {
            RelativeLayout BannerContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            BannerAdsOptimization.BannerAdd(SelectPROJActivity.this,BannerContainer);
        }catch (Exception e){

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens, even though a search box is on it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_select_ac);

        StartAppSDK.init(this, CommonUtilities.startAppKey, true);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        new AddOptimization(SelectPROJActivity.this);
        AddOptimization.loadADAudience();
        BannerAdd();

        selectPROJActivity = this;
        ImageView back = (ImageView)findViewById(R.id.id_back);
        ImageView few = (ImageView) findViewById(R.id.id_more);
        few.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectPROJActivity.this, AddTicketActivity.class);
                startActivity(intent);
            }
        });

        TextView header_select = (TextView)findViewById(R.id.header_select);
        header_select.setText("Select Projector Brand");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        listView_brand = (ListView)findViewById(R.id.listviewACBrand);
        nodata = (TextView)findViewById(R.id.nodata);
        ed_search  = (EditText)findViewById(R.id.ed_search);
        id_cross  = (ImageView)findViewById(R.id.id_cross);
        // The cursor stays hidden until the search box is tapped, which shows it and asks for the
        // keyboard.
        ed_search.setCursorVisible(false);
        listAssetFiles(this,"proj");


        // String.compareTo is case-sensitive, so uppercase letters sort before lowercase ones: LG
        // ends up before Lenovo because 'G' is below 'e', which swaps their declared order.
        Arrays.sort(names, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });


        Collections.addAll(temp,names);
        // Underscores in a name become spaces; the result goes to brand_List for display and also
        // to temp2.
        for (int i = 0; i<temp.size(); i++){

            String brand = temp.get(i);
            String brand_name = brand.replace("_"," ");
            brand_List.add(brand_name);
            temp2.add(brand_name);
        }
        // The adapter keeps a reference to brand_List itself, and filter refills that same list. This
        // keeps click positions in step with the rows shown.
        listAdapter = new ListAdapter(SelectPROJActivity.this, brand_List);


        ed_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_search.setCursorVisible(true);
                InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.showSoftInput(ed_search, InputMethodManager.SHOW_IMPLICIT);
            }
        });


        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // filter your list from your input
                listAdapter.filter(s.toString());

                // The clear icon is shown only while the box holds text.
                if(ed_search.getText().toString().equalsIgnoreCase("")){
                    id_cross.setVisibility(View.GONE);
                }
                else {
                    id_cross.setVisibility(View.VISIBLE);
                }


                // This runs after filter, so an empty brand_List means no brand matched the text.
                if (brand_List.size() == 0){
                    nodata.setVisibility(View.VISIBLE);
                    listView_brand.setVisibility(View.GONE);
                }

                else {
                    nodata.setVisibility(View.GONE);
                    listView_brand.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Clearing the text fires onTextChanged with an empty string, which restores all brands
        // and hides this icon again.
        id_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_search.setText("");
            }
        });




        listView_brand.setAdapter(listAdapter);
        listView_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(SelectPROJActivity.this, PROJRemoteMatchActivity.class);
                // Read from brand_List, not names, so the position matches the filtered rows on
                // screen.
                String clicked_item = brand_List.get(position);
                intent.putExtra("remote_name",clicked_item);


                // Looks the brand up case-insensitively in the unsorted array. For example, Epson
                // sits at index 8, so the extra is proj9.txt, and LG at index 11 gives proj12.txt
                // whatever its sorted place. If nothing matches, the androidtv extra is not added.
                for (int i = 0; i < names2.length; i++){
                    if (names2[i].equalsIgnoreCase(clicked_item)){
                        intent.putExtra("androidtv","proj"+(i+1)+".txt");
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
        // On both resume and pause the cursor is hidden and the keyboard closed, so coming back to
        // this screen starts with the keyboard down.
        ed_search.setCursorVisible(false);
        hideKeyBoard(ed_search, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ed_search.setCursorVisible(false);
        hideKeyBoard(ed_search, this);
    }

    /**
     * Closes the soft keyboard for the window that holds view, passing no flags.
     */
    public void hideKeyBoard(View view, Activity mActivity) {
        InputMethodManager imm =
                (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Adapter over a list it shares by reference instead of copying, so changes to brand_List
     * appear after notifyDataSetChanged.
     */
    class ListAdapter extends BaseAdapter{

        Context context;
        List<String> tvlist;
        LayoutInflater layoutInflater;
        public ListAdapter(Context context, List<String> tvlist){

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
            // Every row reports id 0; the click handler works from the position instead.
            return 0;
        }

        /**
         * Caches the title view so findViewById runs once per inflated row, not on every bind.
         */
        private class MyViewHolder {
            TextView tvTitle;

            public MyViewHolder(View item) {
                tvTitle = (TextView) item.findViewById(R.id.txt_tvbranname);

            }
        }

        @Override
        public View getView(int i, View v, ViewGroup parent) {

            MyViewHolder mViewHolder = null;
            // A null v means no recycled row is available, so a new one is inflated and its holder
            // stored as the tag; a recycled row already carries its holder.
            if(v == null)
            {
                v = layoutInflater.inflate(R.layout.tv_list_item,parent,false);
                mViewHolder = new MyViewHolder(v);
                v.setTag(mViewHolder);
            } else
            {
                mViewHolder = (MyViewHolder) v.getTag();
            }

            String currentListData = tvlist.get(i);
            if (currentListData.contains("proj")){
                mViewHolder.tvTitle.setText(names[i]);

            }
            else {
                mViewHolder.tvTitle.setText(currentListData);
            }




            return v;
        }

        /**
         * Rebuilds brand_List in place. Empty text restores every brand. Otherwise it keeps the
         * sorted names whose lowercase form contains the text, in sorted order, with both sides
         * lowercased in the default locale. For example, "so" yields Epson, Sony, ViewSonic PJD.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            brand_List.clear();
            if (charText.length() == 0) {
                brand_List.addAll(temp);
            }
            else
            {
                for (String brand : names)
                {
                    if (brand.toLowerCase(Locale.getDefault()).contains(charText))
                    {
                        brand_List.add(brand);
                    }
                }

            }
            // Makes the list view redraw from the rebuilt brand_List.
            notifyDataSetChanged();
        }
    }



    /**
     * Returns the asset names under path when the listing has entries; an empty listing or an
     * IOException gives null.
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
     * Hands straight to the default back handling, which closes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
