/*
 * Click handler for a settings screen that opens AccountActivity for a result, tagged with the
 * AppState.requestAccounts request code.
 */
package com.example.expensemanager2;

import android.content.Intent;
import android.view.View;

class AccountClickListener implements View.OnClickListener {

	final SettingActivity activity;

	AccountClickListener(SettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AccountActivity.class);
		activity.startActivityForResult(intent, AppState.requestAccounts);
	}
}
