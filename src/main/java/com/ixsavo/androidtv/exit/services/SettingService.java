/*
 * Started service that posts its own package name to the promotion server once per start and
 * replaces the shared app list with the answer.
 */
package com.ixsavo.androidtv.exit.services;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.ixsavo.androidtv.data.Webservice;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the promoted apps from the promotion server into Common.commonAllAppsArrayList, then
 * stops. The list stays as it was when the server cannot be read.
 */
public class SettingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("package_name", getPackageName());
        new AsyncTask<Void, Void, ArrayList<CommonAllApp>>() {
            @Override
            protected ArrayList<CommonAllApp> doInBackground(Void... params) {
                try {
                    // Any failure, whether a network error, a missing key or bad JSON, discards
                    // the whole answer by returning null, so a partial list is never stored.
                    JSONArray data = new JSONObject(Webservice.Send_data(map, Common.AppsURL)).getJSONArray("data");
                    ArrayList<CommonAllApp> apps = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject app = data.getJSONObject(i);
                        apps.add(new CommonAllApp(app.getString("app_name"), app.getString("package_name"),
                                app.getString("icon"), app.getString("promo_banner")));
                    }
                    return apps;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ArrayList<CommonAllApp> apps) {
                if (apps != null) {
                    // onPostExecute runs on the main thread, so the shared list is cleared and
                    // refilled there, never from the worker.
                    Common.commonAllAppsArrayList.clear();
                    Common.commonAllAppsArrayList.addAll(apps);
                }
                // Stops the service once the task finishes, whether it succeeded or not.
                stopSelf();
            }
        }.execute();
        // If the process is killed before the task ends, the service is not restarted.
        return START_NOT_STICKY;
    }
}
