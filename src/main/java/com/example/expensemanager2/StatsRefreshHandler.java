/*
 * On any message, rebuilds the filter fragment's date selector and time tabs and the activity's
 * own time tabs, redraws the charts, then sets entry 4 of pageEnabledFlags to 0.
 */
package com.example.expensemanager2;

import android.os.Handler;
import android.os.Message;

class StatsRefreshHandler extends Handler {
	final MainActivity activity;

	StatsRefreshHandler(MainActivity activity0) {
		activity = activity0;
	}
	public void handleMessage(Message msg) {   
		activity.filterFragment.updateDateSelector();
		activity.filterFragment.setupTimeTabs();
		activity.setupTimeTabs();
		activity.filterFragment.refreshCharts();
		AppConfig.pageEnabledFlags[4] = 0;
	}
}
