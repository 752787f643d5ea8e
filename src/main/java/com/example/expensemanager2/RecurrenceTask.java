/*
 * Writes a recurring entry as several transactions while a progress dialog is open.
 * AppConfig.filterB is the shared template: each pass sets its date and dateTime, adds it, then
 * moves the calendar by repeatGap units according to repeatType. The loop ends after repeatTimes
 * passes, or, in end-date mode, depends on daysBetween(endDate, calendar). Afterwards the usage
 * counts of category, currency and account are raised, the currency is saved in preferences, a
 * what = 1 message goes to the handler and the dialog closes.
 */
package com.example.expensemanager2;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class RecurrenceTask implements Runnable {
	final SaveWorkerLauncher owner;
	private final Handler handler;
	private final ProgressDialog progressDialog;
	RecurrenceTask(SaveWorkerLauncher owner, Handler handler, ProgressDialog progressDialog) {
		this.owner = owner;
		this.handler = handler;
		this.progressDialog = progressDialog;
	}
	public void run() {
		//记录循环数据到本地数据库中
		AppConfig.filterB.togetherId = owner.parent.activity.dbHelper.maxTogether() + 1;
		AppConfig.filterB.date = AppConfig.normalizeDate(AppConfig.lastDate);
		// The time of day is taken once from d, so every row gets the same time and only the date
		// part changes.
		SimpleDateFormat sf = new SimpleDateFormat("HH:mm:ss");
		Calendar	calendar = AppConfig.parseDate(AppConfig.filterB.date);
		Date d = new Date();
		// For income entries chartPointsE is emptied first, so afterwards it lists only the rows
		// made by this run.
		if (AppConfig.filterB.kind == AppConfig.stateInType) {
			AppConfig.chartPointsE.clear();
		}
		if (AppConfig.filterB.endType == AppConfig.exportByTimes) {
			AppConfig.filterB.endDate = "";
			// With repeatTimes 0 or less, no rows are written.
			for (int k = 0; k < AppConfig.filterB.repeatTimes; k++) {
				AppConfig.filterB.date = AppConfig.formatYearMonthDay(calendar);
				AppConfig.filterB.dateTime = AppConfig.filterB.date + " " + sf.format(d);
				if (AppConfig.filterB.kind == AppConfig.stateInType) {
					// Income rows get a counter appended to dateTime so each one differs; when no
					// counter exists (-1) one starting at 0 is created, and after use it is stored
					// one higher, e.g. 12 is appended and 13 stored.
					int seq = owner.parent.activity.dbHelper.maxCounter(MoneyDbHelper.colGoal);
					if (seq == -1) {
						owner.parent.activity.dbHelper.addCounter(0);
						seq = owner.parent.activity.dbHelper.maxCounter(MoneyDbHelper.colGoal);
					}
					
					AppConfig.filterB.dateTime += seq;
					owner.parent.activity.dbHelper.updateCounter(MoneyDbHelper.colGoal, seq + 1);
					DateTimePair pair = new DateTimePair();
					pair.date = "" + AppConfig.filterB.date;
					pair.dateTime = "" + AppConfig.filterB.dateTime;
					AppConfig.chartPointsE.add(pair);
				}
				// The same filterB object is passed on every pass, with only its date fields
				// changed in between.
				owner.parent.activity.dbHelper.addTransaction(AppConfig.filterB);
				// Weekly adds repeatGap days, monthly adds repeatGap * 7 days, quarterly adds
				// repeatGap months and yearly adds repeatGap years; monthly with gap 2 moves 14
				// days.
				if (AppConfig.filterB.repeatType == AppConfig.periodWeekly) {
					calendar.add(Calendar.DATE, AppConfig.filterB.repeatGap);
				} else if (AppConfig.filterB.repeatType == AppConfig.periodMonthly) {
					calendar.add(Calendar.DATE, AppConfig.filterB.repeatGap * 7);
				} else if (AppConfig.filterB.repeatType == AppConfig.periodQuarterly) {
					calendar.add(Calendar.MONTH, AppConfig.filterB.repeatGap);
				} else if (AppConfig.filterB.repeatType == AppConfig.periodYearly) {
					calendar.add(Calendar.YEAR, AppConfig.filterB.repeatGap);
				}
			}
		} else if (AppConfig.filterB.endType == AppConfig.exportByDate) {
			// In end-date mode repeatTimes is set to 1, and rows are added while
			// daysBetween(endDate, calendar) is zero or more.
			AppConfig.filterB.repeatTimes = 1;
			Calendar endDate = AppConfig.parseDate(AppConfig.filterB.endDate);
			while (AppConfig.daysBetween(endDate, calendar) >= 0) {
				AppConfig.filterB.date = AppConfig.formatYearMonthDay(calendar);
				AppConfig.filterB.dateTime = AppConfig.filterB.date + " " + sf.format(d);
				if (AppConfig.filterB.kind == AppConfig.stateInType) {
					int seq = owner.parent.activity.dbHelper.maxCounter(MoneyDbHelper.colGoal);
					if (seq == -1) {
						owner.parent.activity.dbHelper.addCounter(0);
						seq = owner.parent.activity.dbHelper.maxCounter(MoneyDbHelper.colGoal);
					}
					
					AppConfig.filterB.dateTime += seq;
					owner.parent.activity.dbHelper.updateCounter(MoneyDbHelper.colGoal, seq + 1);
					DateTimePair pair = new DateTimePair();
					pair.date = "" + AppConfig.filterB.date;
					pair.dateTime = "" + AppConfig.filterB.dateTime;
					AppConfig.chartPointsE.add(pair);
				}
				owner.parent.activity.dbHelper.addTransaction(AppConfig.filterB);
				if (AppConfig.filterB.repeatType == AppConfig.periodWeekly) {
					calendar.add(Calendar.DATE, AppConfig.filterB.repeatGap);
				} else if (AppConfig.filterB.repeatType == AppConfig.periodMonthly) {
					calendar.add(Calendar.DATE, AppConfig.filterB.repeatGap * 7);
				} else if (AppConfig.filterB.repeatType == AppConfig.periodQuarterly) {
					calendar.add(Calendar.MONTH, AppConfig.filterB.repeatGap);
				} else if (AppConfig.filterB.repeatType == AppConfig.periodYearly) {
					calendar.add(Calendar.YEAR, AppConfig.filterB.repeatGap);
				}
			}
		}
		//累加当前录入项目的使用次数
		int m = Integer.parseInt(AppConfig.currentCategory.times) + 1;
		owner.parent.activity.dbHelper.updateCategoryTimes(AppConfig.currentCategory, m);
		// The currency and account picked in the dialogs become current; the counts are kept as
		// strings, so a non-numeric value makes parseInt throw NumberFormatException.
		AppConfig.currentCurrency = AppConfig.typeEntryB;
		int currencyTimes = Integer.parseInt(AppConfig.currentCurrency.order) + 1;
		owner.parent.activity.dbHelper.updateCurrencyTimes(AppConfig.currentCurrency, currencyTimes);
		AppConfig.currentAccount = AppConfig.itemEntryB;
		// When no account is selected (itemEntryB null), only the account count is skipped.
		if (AppConfig.currentAccount != null) {
			int t = Integer.parseInt(AppConfig.currentAccount.times) + 1;
			owner.parent.activity.dbHelper.updateAccountTimes(AppConfig.currentAccount, t);
		}
		SharedPreferences.Editor settingsEditor = owner.parent.activity.prefs.edit();
		settingsEditor.putString(AppConfig.currentCurrencyKey, AppConfig.currentCurrency.name);
		settingsEditor.commit();
		//刷新指定的页面
		Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
		// The progress dialog closes only after the message has been sent.
		progressDialog.dismiss();
	}
}
