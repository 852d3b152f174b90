/*
 * Saves a list of saved-remote models as one JSON array string in a private preferences file and
 * rebuilds the list from it. Each model becomes an object with five named fields.
 */
package com.ixsavo.androidtv.data;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists kept in SharedPreferences as JSON, in list order.
 */
public class TinyDB {

    private final SharedPreferences preferences;

    public TinyDB(Context context) {
        preferences = context.getSharedPreferences("TinyDB", Context.MODE_PRIVATE);
    }

    /**
     * The list stored under key, empty when there is none.
     */
    public ArrayList<SaveRemoteModel> getAdListObject_SaveModel(String key) {
        ArrayList<SaveRemoteModel> list = new ArrayList<>();
        try {
            // A missing key reads as an empty array, so a first run yields an empty list rather
            // than an error.
            JSONArray array = new JSONArray(preferences.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                SaveRemoteModel model = new SaveRemoteModel();
                // optString with a null fallback turns absent keys back into null, and optInt
                // gives 0 for absent numbers.
                model.setCatagory_name(object.optString("catagory_name", null));
                model.setCompany_name(object.optString("company_name", null));
                model.setRemote_id(object.optString("remote_id", null));
                model.setImageid(object.optInt("imageid"));
                model.setIndex(object.optInt("index"));
                list.add(model);
            }
        } catch (JSONException e) {
            // If an element is not an object, reading stops there and the models read so far are
            // returned.
            e.printStackTrace();
        }
        return list;
    }

    public void putAdListObject(String key, ArrayList<SaveRemoteModel> list) {
        JSONArray array = new JSONArray();
        try {
            for (SaveRemoteModel model : list) {
                // The keys written here must match the ones read above, or saved fields come back
                // as null or 0.
                array.put(new JSONObject()
                        .put("catagory_name", model.getCatagory_name())
                        .put("company_name", model.getCompany_name())
                        .put("remote_id", model.getRemote_id())
                        .put("imageid", model.getImageid())
                        .put("index", model.getIndex()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        // The whole list replaces whatever was stored under the key.
        preferences.edit().putString(key, array.toString()).apply();
    }
}
