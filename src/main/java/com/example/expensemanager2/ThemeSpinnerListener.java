/*
 * Reacts to a new date choice in a spinner. It stores the position in AppState and preferences,
 * rebuilds the date condition through updateDateCondition, and flags pages 0 to 3 for reload.
 * Finally it asks the activity to refresh its pages.
 */
package com.example.expensemanager2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class ThemeSpinnerListener implements AdapterView.OnItemSelectedListener {

	final HistoryFragment fragment;

	ThemeSpinnerListener(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// The guard skips all work when the spinner reports the position already stored, which
		// Android spinners also do when first laid out.
		if (AppState.dateToIndex != position) {

			AppState.dateToIndex = position;

			fragment.activity.prefs = fragment.activity.getSharedPreferences(AppState.settingsPrefsName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = fragment.activity.prefs.edit();
			editor.putInt(AppState.dateToKey, AppState.dateToIndex);
			editor.commit();

			AppState.updateDateCondition();

			// Flags to reload again on resume
			AppState.pageEnabledFlags[0] = 1; 
			AppState.pageEnabledFlags[1] = 1;
			AppState.pageEnabledFlags[2] = 1;
			AppState.pageEnabledFlags[3] = 1;
			
			fragment.activity.refreshPages(0, "fragment2");
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
