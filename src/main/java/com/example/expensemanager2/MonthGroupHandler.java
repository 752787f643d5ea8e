/*
 * On any message, reloads month groups for the current currency and date filter, adding the memo
 * text as a filter when it is set, redraws the history list with every group collapsed, then opens
 * one month. The month is the group matching today's year and month, or else the first group; it
 * is stored in AppConfig.pageIndex, its rows are loaded and the group is expanded, and entry 2 of
 * pageEnabledFlags is set to 0.
 */
package com.example.expensemanager2;

import android.os.Handler;
import android.os.Message;

class MonthGroupHandler extends Handler {
	final MainActivity activity;

	MonthGroupHandler(MainActivity activity0) {
		activity = activity0;
	}
	public void handleMessage(Message msg) {
		if (AppConfig.memoText.equals("")) {
			activity.dbHelper.loadMonths(
			AppConfig.currentCurrency.name, AppConfig.dateToClauses[AppConfig.dateToIndex]);//加载月份数据
		} else {
			activity.dbHelper.loadMonths(
			AppConfig.currentCurrency.name, AppConfig.memoText, AppConfig.dateToClauses[AppConfig.dateToIndex]);//加载月份数据
		}
		activity.statsFragment.refreshHistoryList();
		for (int i = 0; i < AppConfig.monthHeaders.size(); i++) {
			activity.statsFragment.historyList.collapseGroup(i);
		}
		String today = AppConfig.today();
		// Takes the year from characters 0-3 and the month from 5-6 of today(), as in a yyyy-MM-dd
		// string, and compares them with each header's title and description.
		String year = today.substring(0, 4);
		String month = today.substring(5, 7);
		boolean found = false;
		int index = 0;
		while (index < AppConfig.monthHeaders.size()) {
			if (AppConfig.monthHeaders.get(index).title.equals(year)&&
				AppConfig.monthHeaders.get(index).description.equals(month)) {
				found = true;
				break;
			}
			index ++;
		}			
		// With no matching header, or no headers at all, the first group (index 0) is used.
		if (!found) {
			index = 0;
		}
		AppConfig.pageIndex = index;
		//点击后，默认展开当前月份，或者第一个月份
		if (AppConfig.memoText.equals("")) {
			// Rows are loaded only when a header exists; with a memo set, loadMonthTransactions is
			// used instead of loadMonthRecords.
			if (AppConfig.monthHeaders.size() > 0) {
				activity.dbHelper.loadMonthRecords(
						AppConfig.currentCurrency.name, index, AppConfig.dateToClauses[AppConfig.dateToIndex]);//根据年月份对数据进行过滤
			}
		} else {
			if (AppConfig.monthHeaders.size() > 0) {
				activity.dbHelper.loadMonthTransactions(
						AppConfig.currentCurrency.name, index, AppConfig.dateToClauses[AppConfig.dateToIndex]);//根据年月份对数据进行过滤
			}
		}

		activity.statsFragment.historyList.expandGroup(index);
		AppConfig.pageEnabledFlags[2] = 0;
	}
}
