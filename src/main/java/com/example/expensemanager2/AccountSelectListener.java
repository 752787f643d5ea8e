/*
 * Reacts to a spinner pick by switching AppState.currentCurrency to the currency that
 * findTypeEntryIndex locates for the chosen pending entry. It then saves that currency's name to
 * the settings preferences, clears the stats filters, sets every page flag and asks the activity
 * to refresh.
 */
package com.example.expensemanager2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class AccountSelectListener implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;

    AccountSelectListener(MainActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // This compares references, so picking the currency that is already active does nothing at
        // all, including the save and the refresh.
        if (AppState.currentCurrency != AppState.currencies.get(AppState.findTypeEntryIndex(AppState.pendingEntries.get(position)))) {
            AppState.currentCurrency = AppState.currencies.get(AppState.findTypeEntryIndex(AppState.pendingEntries.get(position)));
            // Preferences are fetched again before writing, and the spinner's displayed child view
            // at index 0 is also turned white to match the row coloring in AccountListAdapter.
            activity.prefs = activity.getSharedPreferences(AppState.settingsPrefsName,
                    Context.MODE_PRIVATE);
            ((TextView) (parent.getChildAt(0))).setTextColor(Color.WHITE);
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putString(AppState.currentCurrencyKey, AppState.currentCurrency.name);
            // commit writes synchronously, so the new currency is stored before the refresh
            // begins.
            editor.commit();
            // Filters are cleared only once the stats fragment has built its date selector layout;
            // until then the field is null.
            if (null != activity.statsFragment.dateSelectorLayout) {
                activity.statsFragment.clearFilters();
            }
            // Page flags 0 to 5 are all set to 1 before refreshPages is called.
            AppState.pageEnabledFlags[0] = 1;
            AppState.pageEnabledFlags[1] = 1;
            AppState.pageEnabledFlags[2] = 1;
            AppState.pageEnabledFlags[3] = 1;
            AppState.pageEnabledFlags[4] = 1;
            AppState.pageEnabledFlags[5] = 1;
            activity.refreshPages(1, "Spinner");
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
