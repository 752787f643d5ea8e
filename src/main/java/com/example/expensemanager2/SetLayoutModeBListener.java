/*
 * Switches category ordering to AppState.orderAlt, saves it under categoryOrderKey and rebuilds
 * the category dialog; it differs from SetLayoutModeAListener only in the order value.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

class SetLayoutModeBListener implements View.OnClickListener {

	final MainActivity activity;
	private final Dialog dialog2;
	private final int settingsIndex;
	private final TextView tv_category;

	@Override
	public void onClick(View view) {
		activity.prefs = activity.getSharedPreferences(AppState.settingsPrefsName, Context.MODE_PRIVATE);
		AppState.orderIndex = AppState.orderAlt;
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putInt(AppState.categoryOrderKey, AppState.orderIndex);
		editor.commit();
		// Called only after orderIndex and the stored preference both hold the new value.
		activity.setupCategoryDialog(dialog2, settingsIndex, tv_category);
	}

	SetLayoutModeBListener(MainActivity mainactivity,
			Dialog dialog, int i, TextView textview) {
		activity = mainactivity;
		dialog2 = dialog;
		settingsIndex = i;
		tv_category = textview;
	}
}
