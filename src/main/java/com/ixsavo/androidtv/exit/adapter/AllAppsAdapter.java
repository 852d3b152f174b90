/*
 * Binds a list of `CommonAllApp` entries to rows inflated from `setting_horizontal_image`, showing
 * each app's name and an icon loaded by Picasso from `Common.PreviewURL` joined with the entry's
 * icon path. Tapping an icon calls `Common.getDataSetDown` and then `Common.getApp` with that
 * entry's package name. Only the first ten entries of the list are shown.
 */
package com.ixsavo.androidtv.exit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsavo.androidtv.R;
import com.ixsavo.androidtv.exit.services.Common;
import com.ixsavo.androidtv.exit.services.CommonAllApp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AllAppsAdapter extends RecyclerView.Adapter<AllAppsAdapter.MyviewHolder> {
    ArrayList<CommonAllApp> appsList;
    Context context;

    public AllAppsAdapter(ArrayList<CommonAllApp> appsList, Context context) {
        this.appsList = appsList;
        this.context = context;
    }



    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_horizontal_image, parent, false);

        return new MyviewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyviewHolder holder, final int position) {

        try {
            // The image address is plain string concatenation of `Common.PreviewURL` and
            // `getIcon()`, with no separator added.
            Picasso.with(context).load(Common.PreviewURL + appsList.get(position).getIcon()).into(holder.imageView);
            holder.text_app_name.setText(appsList.get(position).getAppName());


            // The listener captures the `position` passed at bind time; it reads the list again
            // when clicked.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Common.getDataSetDown(context, appsList.get(position).getPackageName());
                    Common.getApp(context, appsList.get(position).getPackageName());
                }
            });

        } catch (Exception e) {
            // Any exception while binding is printed, leaving the row partly bound.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // This caps the count at ten: 25 entries give 10 rows, 4 entries give 4, and an empty list
        // gives none.
        return (appsList.size() <= 10) ? appsList.size() : 10;
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView text_app_name;

        public MyviewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            text_app_name = (TextView) itemView.findViewById(R.id.text_app_name);


        }
    }
}
