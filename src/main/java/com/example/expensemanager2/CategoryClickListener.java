package com.example.expensemanager2;

import android.content.Intent;
import android.view.View;

/**
 * Click handler that opens CategoryActivity for a result, tagged with AppState.requestCategories.
 */
class CategoryClickListener implements View.OnClickListener {

	final SettingActivity activity;

	CategoryClickListener(SettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CategoryActivity.class);
		activity.startActivityForResult(intent, AppState.requestCategories);
	}
}
