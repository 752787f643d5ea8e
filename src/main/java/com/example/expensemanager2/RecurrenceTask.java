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
		AppConfig.filterB.id = owner.parent.activity.database.maxTogether() + 1;
		AppConfig.filterB.date = AppConfig.normalizeDate(AppConfig.lastDate);
		SimpleDateFormat sf = new SimpleDateFormat("HH:mm:ss");
		Calendar	calendar = AppConfig.parseDate(AppConfig.filterB.date);
		Date d = new Date();
		if (AppConfig.filterB.type == AppConfig.stateInType) {
			AppConfig.chartPointsE.clear();
		}
		if (AppConfig.filterB.exportMode == AppConfig.exportByTimes) {
			AppConfig.filterB.endDate = "";
			for (int k = 0; k < AppConfig.filterB.repeatCount; k++) {
				AppConfig.filterB.date = AppConfig.formatYearMonthDay(calendar);
				AppConfig.filterB.dateTime = AppConfig.filterB.date + " " + sf.format(d);
				if (AppConfig.filterB.type == AppConfig.stateInType) {
					int seq = owner.parent.activity.database.maxCounter(MoneyDbHelper.colGoal);
					if (seq == -1) {
						owner.parent.activity.database.insertCounter(0);
						seq = owner.parent.activity.database.maxCounter(MoneyDbHelper.colGoal);
					}
					
					AppConfig.filterB.dateTime += seq;
					owner.parent.activity.database.updateCounter(MoneyDbHelper.colGoal, seq + 1);
					DateTimePair pair = new DateTimePair();
					pair.date = "" + AppConfig.filterB.date;
					pair.dateTime = "" + AppConfig.filterB.dateTime;
					AppConfig.chartPointsE.add(pair);
				}
				owner.parent.activity.database.addTransaction(AppConfig.filterB);
				if (AppConfig.filterB.periodType == AppConfig.periodWeekly) {
					calendar.add(Calendar.DATE, AppConfig.filterB.periodGap);
				} else if (AppConfig.filterB.periodType == AppConfig.periodMonthly) {
					calendar.add(Calendar.DATE, AppConfig.filterB.periodGap * 7);
				} else if (AppConfig.filterB.periodType == AppConfig.periodQuarterly) {
					calendar.add(Calendar.MONTH, AppConfig.filterB.periodGap);
				} else if (AppConfig.filterB.periodType == AppConfig.periodYearly) {
					calendar.add(Calendar.YEAR, AppConfig.filterB.periodGap);
				}
			}
		} else if (AppConfig.filterB.exportMode == AppConfig.exportByDate) {
			AppConfig.filterB.repeatCount = 1;
			Calendar endDate = AppConfig.parseDate(AppConfig.filterB.endDate);
			while (AppConfig.daysBetween(endDate, calendar) >= 0) {
				AppConfig.filterB.date = AppConfig.formatYearMonthDay(calendar);
				AppConfig.filterB.dateTime = AppConfig.filterB.date + " " + sf.format(d);
				if (AppConfig.filterB.type == AppConfig.stateInType) {
					int seq = owner.parent.activity.database.maxCounter(MoneyDbHelper.colGoal);
					if (seq == -1) {
						owner.parent.activity.database.insertCounter(0);
						seq = owner.parent.activity.database.maxCounter(MoneyDbHelper.colGoal);
					}
					
					AppConfig.filterB.dateTime += seq;
					owner.parent.activity.database.updateCounter(MoneyDbHelper.colGoal, seq + 1);
					DateTimePair pair = new DateTimePair();
					pair.date = "" + AppConfig.filterB.date;
					pair.dateTime = "" + AppConfig.filterB.dateTime;
					AppConfig.chartPointsE.add(pair);
				}
				owner.parent.activity.database.addTransaction(AppConfig.filterB);
				if (AppConfig.filterB.periodType == AppConfig.periodWeekly) {
					calendar.add(Calendar.DATE, AppConfig.filterB.periodGap);
				} else if (AppConfig.filterB.periodType == AppConfig.periodMonthly) {
					calendar.add(Calendar.DATE, AppConfig.filterB.periodGap * 7);
				} else if (AppConfig.filterB.periodType == AppConfig.periodQuarterly) {
					calendar.add(Calendar.MONTH, AppConfig.filterB.periodGap);
				} else if (AppConfig.filterB.periodType == AppConfig.periodYearly) {
					calendar.add(Calendar.YEAR, AppConfig.filterB.periodGap);
				}
			}
		}
		//累加当前录入项目的使用次数
		int m = Integer.parseInt(AppConfig.settingsHolder.times) + 1;
		owner.parent.activity.database.updateCategoryTimes(AppConfig.settingsHolder, m);
		AppConfig.typeEntryA = AppConfig.typeEntryB;
		int currencyTimes = Integer.parseInt(AppConfig.typeEntryA.order) + 1;
		owner.parent.activity.database.updateCurrencyTimes(AppConfig.typeEntryA, currencyTimes);
		AppConfig.itemEntryA = AppConfig.itemEntryB;
		if (AppConfig.itemEntryA != null) {
			int t = Integer.parseInt(AppConfig.itemEntryA.times) + 1;
			owner.parent.activity.database.updateAccountTimes(AppConfig.itemEntryA, t);
		}
		SharedPreferences.Editor settingsEditor = owner.parent.activity.prefs.edit();
		settingsEditor.putString(AppConfig.currentCurrencyKey, AppConfig.typeEntryA.name);
		settingsEditor.commit();
		//刷新指定的页面
		Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
		progressDialog.dismiss();
	}
}
