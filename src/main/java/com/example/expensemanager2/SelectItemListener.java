/*
 * Picks a category from the selector: makes it AppState.currentCategory, shows its name, saves it
 * under the preference key for this settings slot and closes the dialog.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

class SelectItemListener implements View.OnClickListener {

	final MainActivity activity;
	private final Category category;
	private final TextView tv_category;
	/**
	 * Index into AppState.currentCategoryKeys that chooses which preference key holds the choice.
	 */
	private final int settingsIndex;
	private final Dialog dialog1;

	@Override
	public void onClick(View view) {
		AppState.currentCategory = category;
		tv_category.setText(AppState.currentCategory.name);

		// put the current category in the shared preferences
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putString(AppState.currentCategoryKeys[settingsIndex], AppState.currentCategory.name);
		// commit writes synchronously, so the choice is stored before the dialog closes.
		editor.commit();
		dialog1.dismiss();
	}

	SelectItemListener(
	MainActivity mainactivity, Category obj, TextView textview, int i, Dialog dialog) {
		activity = mainactivity;
		category = obj;
		tv_category = textview;
		settingsIndex = i;
		dialog1 = dialog;
	}
}
