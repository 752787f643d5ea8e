package com.example.expensemanager2;

import android.os.Handler;
import android.os.Message;

class ViewRefreshHandler extends Handler {
	final MainActivity activity;

	ViewRefreshHandler(MainActivity activity0) {
		activity = activity0;
	}
	public void handleMessage(Message msg) {   
		activity.database.loadGrowthStatistics(
				" " + MoneyDbHelper.colDate + "<='" + AppConfig.today() + "'");
		activity.database.loadChartData(" " + MoneyDbHelper.colDate + "<='" + AppConfig.today() + "'");

		if ((AppConfig.chartCount == 1) && (AppConfig.pageEnabledFlags[1] == 1)) {
			activity.refreshSummary();
		}
		if ((AppConfig.chartCount == 5) && (AppConfig.pageEnabledFlags[5] == 1)) {
			activity.refreshAccounts();
		}
	}
}
