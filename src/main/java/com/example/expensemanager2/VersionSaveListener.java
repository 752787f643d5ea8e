/*
 * Records the running app_version string under the key "version" in activity.prefs, then closes
 * the dialog.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.uieasier.cashflowlite.R;

class VersionSaveListener implements View.OnClickListener {
    final MainActivity activity;
    private final Dialog dialog;

    VersionSaveListener(MainActivity ctx, Dialog ad) {
        activity = ctx;
        dialog = ad;
    }

    @Override
    public void onClick(View v) {
        // activity.prefs must already be set, because unlike the spinner listeners this one does
        // not fetch it.
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putString("version", activity.getResources().getString(R.string.app_version));
        // commit writes synchronously, so the version is stored before the dialog closes.
        editor.commit();
        dialog.dismiss();
    }
}
