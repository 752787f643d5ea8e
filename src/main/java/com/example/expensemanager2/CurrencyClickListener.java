package com.example.expensemanager2;

import android.content.Intent;
import android.view.View;

/**
 * Click handler that opens CurrencyActivity for a result, tagged with AppState.requestCurrencies.
 */
class CurrencyClickListener implements View.OnClickListener {

	final SettingActivity activity;

	CurrencyClickListener(SettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CurrencyActivity.class);
		activity.startActivityForResult(intent, AppState.requestCurrencies);
	}
}
