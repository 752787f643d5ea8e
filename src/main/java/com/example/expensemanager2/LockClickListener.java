package com.example.expensemanager2;

import android.content.Intent;
import android.view.View;

/**
 * Click handler that opens LockActivity with plain startActivity, so no result comes back to
 * SettingActivity.
 */
class LockClickListener implements View.OnClickListener {

	final SettingActivity activity;

	LockClickListener(SettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, LockActivity.class);
		activity.startActivity(intent);
	}
}
