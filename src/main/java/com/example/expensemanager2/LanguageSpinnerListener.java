/*
 * Switches the app's language when a different row is chosen. It updates AppState's language index
 * and code, saves the code to the settings preferences, applies it through AppState.applyLanguage,
 * and then replaces the activity with a fresh UIActivity.
 */
package com.example.expensemanager2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class LanguageSpinnerListener implements AdapterView.OnItemSelectedListener {
    final UIActivity activity;

    LanguageSpinnerListener(UIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // A callback reporting the index already stored does nothing, so only a real change saves
        // and restarts.
        if (AppState.languageIndex != position) {
            activity.changeFlag = 1;
            AppState.languageIndex = position;
            // languageCodes is indexed by spinner position and needs an entry for every row.
            AppState.languageCurrent = AppState.languageCodes[AppState.languageIndex];
            activity.prefs = activity.getSharedPreferences(AppState.settingsPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsPrivateEditor = activity.prefs.edit();
            prefsPrivateEditor.putString(AppState.languageKey, AppState.languageCurrent);
            prefsPrivateEditor.commit();
            AppState.applyLanguage(activity);
            // The replacement is launched with animations suppressed around finish, carries a
            // "restart" extra of 1, and is started for result with request code 1.
            Intent myIntent = new Intent(activity.getBaseContext(), UIActivity.class);
            activity.overridePendingTransition(0, 0);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.finish();
            activity.overridePendingTransition(0, 0);
            myIntent.putExtra("restart", 1);
            activity.startActivityForResult(myIntent, 1);
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
