/*
 * On any message, reloads growth statistics and chart series limited to dates up to today, then
 * reloads page 1 or page 5 only when it is the current chartCount page and its pageEnabledFlags
 * entry is 1.
 */
package com.example.expensemanager2;

import android.os.Handler;
import android.os.Message;

class ViewRefreshHandler extends Handler {
	final MainActivity activity;

	ViewRefreshHandler(MainActivity activity0) {
		activity = activity0;
	}
	public void handleMessage(Message msg) {   
		activity.dbHelper.loadGrowthStatistics(
				" " + MoneyDbHelper.colDate + "<='" + AppConfig.today() + "'");
		activity.dbHelper.loadChartDataSeries(" " + MoneyDbHelper.colDate + "<='" + AppConfig.today() + "'");

		// With chartCount 1 and flag 1 set, only page 1 reloads; with chartCount 3, neither page
		// reloads.
		if ((AppConfig.chartCount == 1) && (AppConfig.pageEnabledFlags[1] == 1)) {
			activity.loadFragment1();
		}
		if ((AppConfig.chartCount == 5) && (AppConfig.pageEnabledFlags[5] == 1)) {
			activity.loadFragment5();
		}
	}
}
