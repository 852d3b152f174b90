/*
 * Feeds the vertical list in `SettingActivity`: each row from `setting_vertical_image` shows an
 * app's name and its promo banner, loaded by Picasso from `Common.PreviewURL` joined with
 * `getPromoBanner()`. Both the banner image and a separate text view respond to taps by calling
 * `Common.getDataSetDown` and then `Common.getApp` with the entry's package name. All entries are
 * shown. The holder looks up its views once per inflated row, and binding only reuses them.
 */
package com.ixsavo.androidtv.exit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsavo.androidtv.R;
import com.ixsavo.androidtv.exit.services.Common;
import com.ixsavo.androidtv.exit.services.CommonAllApp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class WithoutBannerAdapter extends RecyclerView.Adapter<WithoutBannerAdapter.MyViewHolder> {

    ArrayList<CommonAllApp> appsList;
    Context context;

    public WithoutBannerAdapter(ArrayList<CommonAllApp> appsList, Context context) {
        this.appsList = appsList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_vertical_image, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        try {
            // The name is set before the image request, so a later failure in this block still
            // leaves the name visible.
            holder.AppName.setText(appsList.get(position).getAppName());

            Picasso.with(context).load(Common.PreviewURL + appsList.get(position).getPromoBanner()).into(holder.imageView);
            // Every bind writes the full banner address to the log at error level, including each
            // time a recycled row is bound again.
            Log.e("Url :", Common.PreviewURL + appsList.get(position).getPromoBanner());

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Common.getDataSetDown(context, appsList.get(position).getPackageName());
                    Common.getApp(context, appsList.get(position).getPackageName());
                }
            });
            // The text view repeats the image's action, so tapping either view of a row opens the
            // same package.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Common.getDataSetDown(context, appsList.get(position).getPackageName());
                    Common.getApp(context, appsList.get(position).getPackageName());
                }
            });

        } catch (Exception E) {
            // Binding errors are printed rather than rethrown, so one bad entry does not stop the
            // list from drawing.
            E.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Every entry in the list becomes a row; an empty list gives an empty view.
        return appsList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView, AppName;
        LinearLayout LLMain;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageview);
            // The id spelling `text_vertival_image` must match the row layout exactly, or this
            // lookup returns null and binding the click listener fails.
            textView = (TextView) view.findViewById(R.id.text_vertival_image);
            AppName = (TextView) view.findViewById(R.id.AppName);
            LLMain = (LinearLayout) view.findViewById(R.id.LLMain);
        }
    }
}
