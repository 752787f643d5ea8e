package com.example.expensemanager2;

import android.content.Intent;
import android.view.View;

/**
 * Click handler that opens UIActivity for a result, tagged with AppState.requestUI.
 */
class UIClickListener implements View.OnClickListener {

	final SettingActivity activity;

	UIClickListener(SettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, UIActivity.class);
		activity.startActivityForResult(intent, AppState.requestUI);
	}
}
