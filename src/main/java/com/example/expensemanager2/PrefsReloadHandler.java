/*
 * On any message, reloads currencies, rereads the saved account order from the settings
 * preferences, keeping the current order when none is saved, reloads accounts in that order,
 * refreshes the records fragment's spinner and list, and sets entry 0 of pageEnabledFlags to 0.
 */
package com.example.expensemanager2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

class PrefsReloadHandler extends Handler {
	final MainActivity activity;

	PrefsReloadHandler(MainActivity activity0) {
		activity = activity0;
	}
	public void handleMessage(Message msg) {   
		activity.dbHelper.loadCurrencies();
		activity.prefs = activity.getSharedPreferences(AppConfig.settingsPrefsName, Context.MODE_PRIVATE);
		AppConfig.accountOrderIndex	= activity.prefs.getInt(AppConfig.accountOrderKey, AppConfig.accountOrderIndex);
		activity.dbHelper.loadAccountList(AppConfig.accountOrderIndex);
		activity.recordsFragment.refreshAccountSpinner();
		activity.recordsFragment.refreshAccountList();
		AppConfig.pageEnabledFlags[0] = 0;
	}
}
