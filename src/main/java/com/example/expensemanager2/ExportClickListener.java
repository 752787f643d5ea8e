/*
 * Starts a CSV export: clears the previous result text, shows an indeterminate progress dialog and
 * runs ExportRunnable on a new thread, which dismisses that dialog when done.
 */
package com.example.expensemanager2;

import android.app.ProgressDialog;
import android.view.View;

import com.uieasier.cashflowlite.R;

class ExportClickListener implements View.OnClickListener {
    final ExportActivity owner;

    ExportClickListener(ExportActivity exportactivity) {
        owner = exportactivity;

    }

    public void onClick(View view) {
        // The writable database is opened here on the UI thread before the worker starts.
        owner.dbHelper.getWritableDatabase();
        owner.resultText.setText("");
        ProgressDialog progressdialog = ProgressDialog.show(owner, "", owner.getResources().getString(R.string.export), true);
        (new Thread(new ExportRunnable(this, progressdialog))).start();
    }
}
