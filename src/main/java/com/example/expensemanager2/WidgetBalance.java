/*
 * Home-screen widget that shows the current account's balance for today, this month or this year.
 * Tapping it cycles the period, and tapping the add icon opens quick input. onUpdate wires each
 * widget's two click targets to broadcasts back to this class. onReceive turns those broadcasts
 * into a period change, a launch of MainActivity, or a refresh of every widget. Each widget's
 * chosen period is stored in the settings SharedPreferences under "CURRENT_INDEX" plus its id.
 * Every render opens a new DatabaseHelper and reloads the current account before summing amounts.
 */
package com.example.expensemanager2;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.uieasier.cashflowlite.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class WidgetBalance extends AppWidgetProvider {

	DatabaseHelper dbHelper;
	AppState appUtils;
	/**
	 * Indexed by period: 0 is today, 1 this month and 2 this year, matching the cases in
	 * renderBalance.
	 */
	int[] titleResIds = { R.string.thistoday, R.string.thismonth,
			R.string.thisyear };
	int periodIndex = 0;
	String currentAccountName = "";
	static SharedPreferences prefs;

	/**
	 * Reads a yyyy-MM-dd string. If parsing fails, the error is dropped and the current time is
	 * returned instead.
	 */
	public Calendar parseDate(String dateText) {
		Calendar dt = Calendar.getInstance();
		try {
			dt.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(dateText));
		} catch (Exception e) {
		}
		return dt;

	}

	public void loadCurrentAccount(Context context) {
		// dbHelper must be set before this runs, since the currency list is loaded through it
		// first.
		dbHelper.loadCurrencies();

		prefs = context.getSharedPreferences(AppState.settingsPrefsName,
				Context.MODE_PRIVATE);
		String currencyName = prefs.getString(AppState.currentCurrencyKey, "");

		// With no entries the name becomes empty and AppState.currentCurrency is left as it was.
		if (AppState.currencies.size() == 0) {
			currentAccountName = "";
		} else {
			int index = AppState.findTypeEntryIndex(currencyName);
			// A saved name that no longer matches any entry falls back to the first entry, and
			// that entry's name is stored so the next load finds it. commit writes synchronously.
			if (index == -1) {
				AppState.currentCurrency = AppState.currencies.get(0);
				String firstName = AppState.currentCurrency.name;
				Editor editor = prefs.edit();
				editor.putString(AppState.currentCurrencyKey, firstName);
				editor.commit();
			} else {
				AppState.currentCurrency = AppState.currencies.get(index);
			}
			currentAccountName = AppState.currentCurrency.name;
		}
	}

	public void updateWidget(Context context, RemoteViews views, int appWidgetId) {
		dbHelper = new DatabaseHelper(context, DatabaseHelper.dbName, null, 1);
		appUtils = new AppState(context);
		loadCurrentAccount(context);
		prefs = context.getSharedPreferences(AppState.settingsPrefsName,
				Context.MODE_PRIVATE);
		// A widget with no saved period starts at 0, today.
		int index = prefs.getInt("CURRENT_INDEX" + appWidgetId, 0);
		renderBalance(context, views, appWidgetId, index);
	}

	public void renderBalance(Context context, RemoteViews views,
			int appWidgetId, int periodIndex) {
		String today = AppState.today();
		// today is parsed with parseDate's yyyy-MM-dd pattern and is also compared as text in the
		// today queries.
		Calendar dt = parseDate(today);

		double totalIn = 0.0;
		double totalOut = 0.0;
		double totalTransfer = 0.0;
		double balance = 0.0;

		switch (periodIndex) {
		case 0:
			// TODAY
			totalIn = dbHelper.sumMoney(DatabaseHelper.colKind + " ="
					+ AppState.stateInType + " and " + DatabaseHelper.colDate
					+ " = '" + today + "'", AppState.currentCurrency.name);
			totalOut = dbHelper
					.sumMoney(DatabaseHelper.colKind + " ="
							+ AppState.stateOutType + " and "
							+ DatabaseHelper.colDate + " = '" + today + "'",
							AppState.currentCurrency.name);
			totalTransfer = dbHelper.sumMoney(DatabaseHelper.colKind + " ="
					+ AppState.stateTransferType + " and "
					+ DatabaseHelper.colDate + " = '" + today + "'",
					AppState.currentCurrency.name);
			break;
		case 1:
			// THIS MONTH
			String prefix = "" + (dt.get(Calendar.YEAR));

			// Calendar.MONTH is 0-based, so a value of 9 or more means months 10 to 12, which need
			// no padding. For MONTH 2 the text becomes "-03", giving a LIKE prefix of the year
			// plus "-03%".
			if (dt.get(Calendar.MONTH) >= 9) {
				prefix += "-" + (dt.get(Calendar.MONTH) + 1);
			} else {
				prefix += "-" + "0" + (dt.get(Calendar.MONTH) + 1);
			}
			prefix += "%";

			totalIn = dbHelper.sumMoney(DatabaseHelper.colKind + " ="
					+ AppState.stateInType + " and " + DatabaseHelper.colDate
					+ " like '" + prefix + "'", currentAccountName);
			totalOut = dbHelper.sumMoney(DatabaseHelper.colKind + " ="
					+ AppState.stateOutType + " and " + DatabaseHelper.colDate
					+ " like '" + prefix + "'", currentAccountName);
			totalTransfer = dbHelper.sumMoney(DatabaseHelper.colKind + " ="
					+ AppState.stateTransferType + " and "
					+ DatabaseHelper.colDate + " like '" + prefix + "'",
					currentAccountName);
			break;
		case 2:
			// THIS YEAR
			String prefixMonth = "" + (dt.get(Calendar.YEAR));
			// The year alone plus a wildcard matches every date stored in that year.
			prefixMonth += "%";

			totalIn = dbHelper.sumMoney(DatabaseHelper.colKind + " ="
					+ AppState.stateInType + " and " + DatabaseHelper.colDate
					+ " like '" + prefixMonth + "'", currentAccountName);
			totalOut = dbHelper.sumMoney(DatabaseHelper.colKind + " ="
					+ AppState.stateOutType + " and " + DatabaseHelper.colDate
					+ " like '" + prefixMonth + "'", currentAccountName);
			totalTransfer = dbHelper.sumMoney(DatabaseHelper.colKind + " ="
					+ AppState.stateTransferType + " and "
					+ DatabaseHelper.colDate + " like '" + prefixMonth + "'",
					currentAccountName);
			break;
		}

		// The three sums are simply added, so the sign of the stored amounts decides the result. A
		// positive balance shows green, a negative one red, and zero black.
		balance = totalTransfer + (totalOut + totalIn);
		String amountText = AppState.formatNumberPlain(balance,
				AppState.currentCurrency.spinnerPosition);

		if (balance > 0) {
			views.setTextColor(R.id.tv_balance, context.getResources()
					.getColor(R.color.Green_Deep));
		} else if (balance < 0) {
			views.setTextColor(R.id.tv_balance,
					context.getResources().getColor(R.color.Red_Deep));
		} else {
			views.setTextColor(R.id.tv_balance, Color.BLACK);
		}
		views.setTextViewText(R.id.tv_balance, amountText);

		// periodIndex must stay within 0 to 2, since the array has three titles. Any other value
		// would already have left every sum at 0.
		views.setTextViewText(R.id.tv_title, context.getResources().getString(
				titleResIds[periodIndex]));
	}

	/**
	 * Advances this widget's period through 0, 1, 2 and back to 0; an index of 2 becomes 3 and
	 * wraps to 0. The widget is rendered before the new index is saved, so later updates keep that
	 * period.
	 */
	public void cyclePeriod(Context context, RemoteViews views, int appWidgetId) {
		dbHelper = new DatabaseHelper(context, DatabaseHelper.dbName, null, 1);
		appUtils = new AppState(context);
		loadCurrentAccount(context);
		prefs = context.getSharedPreferences(AppState.settingsPrefsName,
				Context.MODE_PRIVATE);
		int currentIndex = prefs.getInt("CURRENT_INDEX" + appWidgetId, 0);
		currentIndex = currentIndex + 1;
		if (currentIndex >= 3) {
			currentIndex = 0;
		}
		renderBalance(context, views, appWidgetId, currentIndex);
		Editor editor = prefs.edit();
		editor.putInt("CURRENT_INDEX" + appWidgetId, currentIndex);
		editor.commit();
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// The id stays -1 only when the intent has no extras at all. With extras but no widget id,
		// it becomes INVALID_APPWIDGET_ID.
		int appWidgetId = -1;

		Bundle extras = intent.getExtras();
		if (extras != null) {
			appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget_balance);

		// The update action renders every widget of this provider into one shared RemoteViews.
		if (intent.getAction() != null
				&& intent.getAction().equals(AppState.updateFormAction)) {
			int[] appWidgetIds = appWidgetManager
					.getAppWidgetIds(new ComponentName(context,
							WidgetBalance.class));
			for (int i = 0; i < appWidgetIds.length; i++) {
				updateWidget(context, views, appWidgetIds[i]);
			}
		} else if (intent.getAction().equals("AddNew")) {
			Intent addNew = new Intent(context, MainActivity.class);
			// NEW_TASK is required because the context here belongs to a receiver, not an
			// activity.
			addNew.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			addNew.putExtra(AppState.quickInputAction,
					AppState.requestQuickInput);
			context.startActivity(addNew);
		} else if (intent.getAction().equals("ChangeBalance")) {
			cyclePeriod(context, views, appWidgetId);
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}

		// The shared views are pushed to all widgets. onUpdate then rebuilds each one with its own
		// click intents and text, and finally the base class handles the standard widget
		// broadcasts.
		appWidgetManager.updateAppWidget(new ComponentName(context,
				WidgetBalance.class), views);

		onUpdate(context, appWidgetManager, appWidgetManager
				.getAppWidgetIds(new ComponentName(context,
						WidgetBalance.class)));

		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		for (int i = 0; i < appWidgetIds.length; i++) {
			RemoteViews views = new RemoteViews(context.getPackageName(),
					R.layout.widget_balance);

			// TO ADD RECORD
			Intent intent = new Intent(context, WidgetBalance.class);
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
					appWidgetIds[i]);
			intent.setAction("AddNew");
			// The widget id is used as the request code, so each widget gets its own
			// PendingIntent. FLAG_UPDATE_CURRENT lets a rebuilt intent replace the old extras.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
					appWidgetIds[i], intent, PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(R.id.iv_addnew, pendingIntent);

			// TO CHANGE PERIOD
			Intent refresh = new Intent(context, WidgetBalance.class);
			refresh.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
					appWidgetIds[i]);
			refresh.setAction("ChangeBalance");
			PendingIntent pendingRefresh = PendingIntent.getBroadcast(context,
					appWidgetIds[i], refresh, PendingIntent.FLAG_UPDATE_CURRENT);
			// Tapping anywhere on the main layout sends ChangeBalance for this widget.
			views.setOnClickPendingIntent(R.id.rl_main, pendingRefresh);

			// WRITE TEXT
			updateWidget(context, views, appWidgetIds[i]);
			// The click targets and the balance text are set on the same views, so one update call
			// applies both.
			appWidgetManager.updateAppWidget(appWidgetIds[i], views);
		}
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

}
