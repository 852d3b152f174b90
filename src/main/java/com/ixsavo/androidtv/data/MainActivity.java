/*
 * Lists the remotes saved in TinyDB under Share.key_save_remote, in reverse of their stored order,
 * and lets the user open one, delete one or delete them all. onCreate wires the ad SDKs, views and
 * listeners. onResume reloads the stored list every time the screen returns, reverses it and hands
 * it to a fresh MyRecyclerAdapter. After that the activity field and the adapter refer to one list
 * object, so a change made through either is seen by both, and each delete writes the list back to
 * TinyDB at once. Tapping a row starts the remote screen picked by the row's category. Whenever
 * the list is empty, the empty-state panel and the add-more button take the place of the list and
 * the delete-all button.
 */
package com.ixsavo.androidtv.data;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.facebook.appevents.AppEventsLogger;
import com.ixsavo.androidtv.R;
import com.ixsavo.androidtv.Utils.AddOptimization;
import com.ixsavo.androidtv.Utils.BannerAdsOptimization;
import com.ixsavo.androidtv.Utils.CommonUtilities;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.Collections;

public class MainActivity extends AppCompatActivity {
    LinearLayout layout_add_remote;
    ImageView del, moreanddel;
    RecyclerView listSavedRemote;
    LinearLayout yes_remote, no_remote;
    /**
     * Replaced by the TinyDB list in onCreate and again in onResume. After onResume it is the same
     * object the adapter displays, in reversed stored order.
     */
    ArrayList<SaveRemoteModel> saveRemoteModelArrayList = new ArrayList<>();
    MyRecyclerAdapter myRecyclerAdapter;
    TinyDB tinyDB;
    ImageView id_addremote;
    AdView adView;

    /**
     * Puts the banner ad into the adViewContainer layout. Any exception is swallowed, so an ad or
     * layout failure cannot stop onCreate from finishing.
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
        // The layout must be set before any findViewById below, including the one inside
        // BannerAdd.
        setContentView(R.layout.activity_main);

        // The StartApp and Facebook SDKs are initialised before AddOptimization and BannerAdd ask
        // for ads.
        StartAppSDK.init(MainActivity.this, CommonUtilities.startAppKey, true);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        new AddOptimization(this);
        AddOptimization.loadADAudience();
        BannerAdd();

        tinyDB = new TinyDB(this);
        layout_add_remote = (LinearLayout) findViewById(R.id.layout_add_remote);
        del = (ImageView) findViewById(R.id.del);
        listSavedRemote = (RecyclerView) findViewById(R.id.listSavedRemote);

        moreanddel = (ImageView) findViewById(R.id.moreanddel);
        yes_remote = (LinearLayout) findViewById(R.id.yes_remote);
        no_remote = (LinearLayout) findViewById(R.id.no_remote);

        id_addremote = (ImageView) findViewById(R.id.id_addremote);
        id_addremote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Behaves like the back key: the default handling finishes this screen and returns
                // to the previous activity.
                onBackPressed();
            }
        });
        layout_add_remote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SelecActivity.class));
            }
        });

        listSavedRemote.setLayoutManager(new LinearLayoutManager(this));

        // This first load keeps the stored order. It is shown only until onResume, which the
        // lifecycle runs right after onCreate, replaces it with the reversed list and a new
        // adapter.
        saveRemoteModelArrayList = tinyDB.getAdListObject_SaveModel(Share.key_save_remote);

        myRecyclerAdapter = new MyRecyclerAdapter(this, saveRemoteModelArrayList);
        listSavedRemote.setAdapter(myRecyclerAdapter);


        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
                alert.setTitle("Delete");
                alert.setMessage("Are you sure want to delete all remotes ?");
                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Clearing the field also empties the list held by the adapter built in
                        // onResume, because both refer to the same object. The empty list is then
                        // saved over the stored one.
                        saveRemoteModelArrayList.clear();
                        tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);
                        // Uses the same visibility rule as onResume. Once the list is cleared this
                        // should select the empty state: the add-more button and no_remote panel
                        // are shown, and the list and delete-all button are hidden.
                        if (saveRemoteModelArrayList.size() != 0) {
                            yes_remote.setVisibility(View.VISIBLE);
                            del.setVisibility(View.VISIBLE);
                            no_remote.setVisibility(View.GONE);
                            moreanddel.setVisibility(View.GONE);
                        } else {
                            moreanddel.setVisibility(View.VISIBLE);
                            del.setVisibility(View.GONE);
                            yes_remote.setVisibility(View.GONE);
                            no_remote.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // A null listener on the negative button only closes the dialog, with nothing
                // deleted.
                alert.setNegativeButton("No", null);
                alert.show();
            }
        });

        // This button is visible only in the empty state and starts AddTicketActivity.
        moreanddel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivity.this, AddTicketActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so that changes saved while another activity was on top show up
        // here.
        saveRemoteModelArrayList = tinyDB.getAdListObject_SaveModel(Share.key_save_remote);
        // The list is reversed only in memory and the stored order is left alone. That is why the
        // long-press delete writes back a reversed copy. Example: stored A, B, C is shown as C, B,
        // A.
        Collections.reverse(saveRemoteModelArrayList);

        // With rows present, the list and delete-all button are shown and both empty-state views
        // are hidden; with no rows, the opposite.
        if (saveRemoteModelArrayList.size() != 0) {

            yes_remote.setVisibility(View.VISIBLE);
            del.setVisibility(View.VISIBLE);
            no_remote.setVisibility(View.GONE);
            moreanddel.setVisibility(View.GONE);
        } else {
            moreanddel.setVisibility(View.VISIBLE);
            del.setVisibility(View.GONE);
            yes_remote.setVisibility(View.GONE);
            no_remote.setVisibility(View.VISIBLE);
        }
        // A new adapter over the freshly loaded list replaces the one from onCreate or from an
        // earlier resume.
        myRecyclerAdapter = new MyRecyclerAdapter(this, saveRemoteModelArrayList);
        listSavedRemote.setAdapter(myRecyclerAdapter);
    }

    /**
     * Binds the SaveRemoteModel list it is given to save_remote_item rows, using that list
     * directly rather than a copy. A tap opens a remote screen for the row, and a long press
     * offers to delete it.
     */
    public class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyViewHolder> {
        Context context;
        /**
         * The empty list assigned here is always replaced by the constructor argument.
         */
        private ArrayList<SaveRemoteModel> saveRemoteModelArrayList = new ArrayList<>();

        public MyRecyclerAdapter(Context context, ArrayList<SaveRemoteModel> saveRemoteModelArrayList) {
            this.context = context;
            this.saveRemoteModelArrayList = saveRemoteModelArrayList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.save_remote_item, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // position is captured as final at bind time, and both listeners below use that
            // captured value later.
            final SaveRemoteModel saveRemoteModel = saveRemoteModelArrayList.get(position);

            holder.rc_name.setText(saveRemoteModel.getCompany_name());
            holder.image_rc.setImageResource(saveRemoteModel.getImageid());

            holder.rc_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The category is matched without regard to case against ac, tv, pro, stb,
                    // dvd, cam and av, each of which has its own activity; any other value starts
                    // nothing. Every branch passes the same four extras: index, the remote id
                    // under androidtv, and the company name under both remote_name and main.
                    if (saveRemoteModel.getCatagory_name().equalsIgnoreCase("ac")) {
                        Intent intent = new Intent(MainActivity.this, ACREMOTEActivity.class);
                        intent.putExtra("index", saveRemoteModel.getIndex());
                        intent.putExtra("androidtv", saveRemoteModel.getRemote_id());
                        intent.putExtra("remote_name", saveRemoteModel.getCompany_name());
                        intent.putExtra("main", saveRemoteModel.getCompany_name());
                        startActivity(intent);
                    } else if (saveRemoteModel.getCatagory_name().equalsIgnoreCase("tv")) {
                        Intent intent = new Intent(MainActivity.this, TVREMOTEActivity.class);
                        intent.putExtra("index", saveRemoteModel.getIndex());
                        intent.putExtra("androidtv", saveRemoteModel.getRemote_id());
                        intent.putExtra("remote_name", saveRemoteModel.getCompany_name());
                        intent.putExtra("main", saveRemoteModel.getCompany_name());
                        startActivity(intent);
                    } else if (saveRemoteModel.getCatagory_name().equalsIgnoreCase("pro")) {
                        Intent intent = new Intent(MainActivity.this, PROREMOTEActivity.class);
                        intent.putExtra("index", saveRemoteModel.getIndex());
                        intent.putExtra("androidtv", saveRemoteModel.getRemote_id());
                        intent.putExtra("remote_name", saveRemoteModel.getCompany_name());
                        intent.putExtra("main", saveRemoteModel.getCompany_name());
                        startActivity(intent);
                    } else if (saveRemoteModel.getCatagory_name().equalsIgnoreCase("stb")) {
                        Intent intent = new Intent(MainActivity.this, STBREMOTEActivity.class);
                        intent.putExtra("index", saveRemoteModel.getIndex());
                        intent.putExtra("androidtv", saveRemoteModel.getRemote_id());
                        intent.putExtra("remote_name", saveRemoteModel.getCompany_name());
                        intent.putExtra("main", saveRemoteModel.getCompany_name());
                        startActivity(intent);
                    } else if (saveRemoteModel.getCatagory_name().equalsIgnoreCase("dvd")) {
                        Intent intent = new Intent(MainActivity.this, DVDREMOTEActivity.class);
                        intent.putExtra("index", saveRemoteModel.getIndex());
                        intent.putExtra("androidtv", saveRemoteModel.getRemote_id());
                        intent.putExtra("remote_name", saveRemoteModel.getCompany_name());
                        intent.putExtra("main", saveRemoteModel.getCompany_name());
                        startActivity(intent);
                    } else if (saveRemoteModel.getCatagory_name().equalsIgnoreCase("cam")) {
                        Intent intent = new Intent(MainActivity.this, CAMERAREMOTEActivity.class);
                        intent.putExtra("index", saveRemoteModel.getIndex());
                        intent.putExtra("androidtv", saveRemoteModel.getRemote_id());
                        intent.putExtra("remote_name", saveRemoteModel.getCompany_name());
                        intent.putExtra("main", saveRemoteModel.getCompany_name());
                        startActivity(intent);
                    } else if (saveRemoteModel.getCatagory_name().equalsIgnoreCase("av")) {
                        Intent intent = new Intent(MainActivity.this, AVREMOTEActivity.class);
                        intent.putExtra("index", saveRemoteModel.getIndex());
                        intent.putExtra("androidtv", saveRemoteModel.getRemote_id());
                        intent.putExtra("remote_name", saveRemoteModel.getCompany_name());
                        intent.putExtra("main", saveRemoteModel.getCompany_name());
                        startActivity(intent);
                    }
                }
            });


            holder.rc_row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                    alertDialog.setMessage("Do you want to delete?");
                    alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Removes the row from the adapter's reversed list, which is also the
                            // activity's field. Example: with C, B, A shown, a long press on
                            // position 0 removes C and leaves B, A, and the reversed copy A, B is
                            // then stored.
                            saveRemoteModelArrayList.remove(position);

                            // The list is held reversed for display, so a reversed copy is written
                            // back to keep the stored order.
                            ArrayList<SaveRemoteModel> saved = new ArrayList<>(saveRemoteModelArrayList);
                            Collections.reverse(saved);
                            tinyDB.putAdListObject(Share.key_save_remote, saved);

                            // Mirrors the onResume visibility rule, so deleting the last row
                            // switches the screen to the empty state.
                            if (saveRemoteModelArrayList.size() != 0) {

                                yes_remote.setVisibility(View.VISIBLE);
                                del.setVisibility(View.VISIBLE);
                                no_remote.setVisibility(View.GONE);
                                moreanddel.setVisibility(View.GONE);
                            } else {
                                moreanddel.setVisibility(View.VISIBLE);
                                del.setVisibility(View.GONE);
                                yes_remote.setVisibility(View.GONE);
                                no_remote.setVisibility(View.VISIBLE);
                            }
                            // Rebinds the rows, so rows after the removed one move up and their
                            // listeners capture their new positions.
                            notifyDataSetChanged();
                        }
                    });
                    alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    alertDialog.create();
                    alertDialog.show();

                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire.
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return saveRemoteModelArrayList.size();
        }

        /**
         * Holds the icon, name and tappable row of one save_remote_item view.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView image_rc;
            public TextView rc_name;
            LinearLayout rc_row;

            public MyViewHolder(View view) {
                super(view);
                image_rc = (ImageView) view.findViewById(R.id.image_rc);
                rc_name = (TextView) view.findViewById(R.id.rc_name);
                rc_row = (LinearLayout) view.findViewById(R.id.rc_row);
            }
        }
    }

    /**
     * Only the default handling runs, which finishes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
