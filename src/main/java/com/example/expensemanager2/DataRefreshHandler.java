/*
 * On any message, reloads growth statistics and chart series, then reloads page 1 and page 5 for
 * each whose pageEnabledFlags entry is 1.
 */
package com.example.expensemanager2;

import android.os.Handler;
import android.os.Message;

class DataRefreshHandler extends Handler {
	final MainActivity activity;

	DataRefreshHandler(MainActivity activity0) {
		activity = activity0;
	}
	public void handleMessage(Message msg) {   
		
		// Both loads get the same clause comparing the date column with today's date as a quoted
		// string, so entries dated after today are left out.
		activity.dbHelper.loadGrowthStatistics(
				" " + MoneyDbHelper.colDate + "<='" + AppConfig.today() + "'");
		activity.dbHelper.loadChartDataSeries(" " + MoneyDbHelper.colDate + "<='" + AppConfig.today() + "'");

		if (AppConfig.pageEnabledFlags[1] == 1) {
			activity.loadFragment1();
		}
		if (AppConfig.pageEnabledFlags[5] == 1) {
			activity.loadFragment5();
		}
	}
}
