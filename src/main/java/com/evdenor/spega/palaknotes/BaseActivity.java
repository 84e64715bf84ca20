package com.evdenor.spega.palaknotes;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.evdenor.spega.palaknotes.util.Operations;
import com.evdenor.spega.palaknotes.util.SharedPrefManager;

/**
 * Base of the app's screens. The progress dialog shows from onCreate on, so a screen that loads
 * stays covered until it dismisses it; a screen that does not load dismisses it at once.
 */
public class BaseActivity extends AppCompatActivity {

    public ProgressDialog progressdialog;
    public SharedPrefManager sharedPrefManager;
    public Operations operations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefManager = new SharedPrefManager(this);
        operations = new Operations();
        progressdialog = new ProgressDialog(this);
        progressdialog.setMessage("Loading...");
        progressdialog.setCancelable(false);
        progressdialog.show();
    }

    /**
     * Shows the message with an OK button; onOk may be null.
     */
    public void confirmALert(String message, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", onOk)
                .show();
    }

    /**
     * A failed request of a screen: the progress dialog closes and the alert tells why.
     */
    public void notifyError(String requestType, VolleyError error) {
        progressdialog.dismiss();
        confirmALert("No data found , please ensure you have an active internet connection!", null);
    }
}
