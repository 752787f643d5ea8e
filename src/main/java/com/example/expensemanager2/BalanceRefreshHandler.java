/*
 * On any message, reloads goals for the current currency, redraws the budget fragment's list, then
 * sets entry 3 of pageEnabledFlags to 0.
 */
package com.example.expensemanager2;

import android.os.Handler;
import android.os.Message;

class BalanceRefreshHandler extends Handler {
	final MainActivity activity;

	BalanceRefreshHandler(MainActivity activity0) {
		activity = activity0;
	}
	public void handleMessage(Message msg) {   
		activity.dbHelper.loadGoals(AppConfig.currentCurrency.name);//加载目标数据
		activity.budgetFragment.refreshList();
		AppConfig.pageEnabledFlags[3] = 0;
	}
}
