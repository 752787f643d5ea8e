/*
 * Stores the chosen account ordering position in AppState and in the settings preferences, then
 * flags page 0 and asks the activity to refresh it; picking the position already stored does
 * nothing.
 */
package com.example.expensemanager2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class AccountSpinnerListener implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;

    AccountSpinnerListener(MainActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (AppState.accountOrderIndex != position) {
            AppState.accountOrderIndex = position;
            activity.prefs = activity.getSharedPreferences(AppState.settingsPrefsName,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putInt(AppState.accountOrderKey, AppState.accountOrderIndex);
            // commit is synchronous, so the stored index matches AppState before the refresh.
            editor.commit();
            // Only the first page flag is set, unlike AccountSelectListener, which sets all six.
            AppState.pageEnabledFlags[0] = 1;
            activity.refreshPages(0, "sp_account");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
