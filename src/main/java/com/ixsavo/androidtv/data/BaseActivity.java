/*
 * Base screen that can block input with a progress dialog the user cannot cancel while work runs,
 * and remove it afterwards.
 */
package com.ixsavo.androidtv.data;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

/**
 * Screen with a blocking progress dialog for network work.
 */
public class BaseActivity extends AppCompatActivity {

    ProgressDialog progressDialog;

    /**
     * Each call creates a new dialog and overwrites the field, so hideProgressDialog only reaches
     * the newest one.
     */
    public void ShowProgressDialog(Context context, String text) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(text);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
