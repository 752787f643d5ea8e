/*
 * Drives a small widget showing the current currency's net balance for today, this month and this
 * year, each coloured by sign. Each refresh rebuilds the database helper and config and resolves
 * the currency from shared preferences. It then sums the income, expense and transfer kinds per
 * period through sumMoney. onUpdate makes a tap on the background broadcast "AddNew", which
 * onReceive turns into opening the main activity for quick input before re-rendering every
 * instance.
 */
package com.example.expensemanager2;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.uieasier.cashflowlite.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressWarnings("deprecation")
@SuppressLint("NewApi")
public class Widgetdmy1w1h extends AppWidgetProvider {
	static SharedPreferences prefs;
	MoneyDbHelper dbHelper;
	AppConfig appSettings;

	int currentValue = 0; 
	/**
	 * Name of the resolved currency, used to filter the month and year sums; empty when there are
	 * no currencies.
	 */
	String selectedAccountName = "";

	public Calendar parseDate(String dateString){
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = sdf.parse(dateString);
			calendar.setTime(date);
		} catch (Exception e) {
		}
		return calendar;
	}
	
	public void loadSelectedAccount(Context context){
		dbHelper.loadCurrencies();
		prefs = context.getSharedPreferences(AppConfig.settingsPrefsName, Context.MODE_PRIVATE);
		String accountName = prefs.getString(AppConfig.currentCurrencyKey, "");
		// With no currencies the name is cleared, and AppConfig.currentCurrency keeps whatever
		// value it already had.
		if(AppConfig.currencies.size()==0){selectedAccountName="";}
		else{
			int currentItem = AppConfig.findTypeEntryIndex(accountName);
			// A stored name that isn't found falls back to the first currency and saves its name
			// for the next refresh.
			if(currentItem==-1){
				AppConfig.currentCurrency = AppConfig.currencies.get(0);
				accountName = AppConfig.currentCurrency.name;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(AppConfig.currentCurrencyKey, accountName);
				editor.commit();
			}
			else{
				AppConfig.currentCurrency = AppConfig.currencies.get(currentItem);
			}
			selectedAccountName = AppConfig.currentCurrency.name;
		}
	}

	public void updateWidget(Context context, RemoteViews views, int appWidgetId) {
		dbHelper  = new MoneyDbHelper(context, MoneyDbHelper.dbName, null, 1);
		appSettings = new AppConfig(context);
		loadSelectedAccount(context);
		// Index 0, 1 and 2 select day, month and year, and each result goes to its own label.
		showBalance(context, views, appWidgetId, 0, R.id.tv_balanced_d);
		showBalance(context, views, appWidgetId, 1, R.id.tv_balanced_m);
		showBalance(context, views, appWidgetId, 2, R.id.tv_balanced_y);
	}
	
	public void showBalance(Context context, RemoteViews views, int widgetId, int index, int labelId){
		double inValue = 0;
		double outValue = 0;
		double transferValue = 0; 
		double balanced;
		
		String today = AppConfig.today();
		// today is matched as-is for the day totals and parsed as yyyy-MM-dd to build the month
		// and year patterns.
		Calendar calendar = parseDate(today);
		String sql;
		switch(index){
		case 0: 
			// Day totals need the date column to equal today's string exactly.
			sql = MoneyDbHelper.colKind+" ="+AppConfig.stateInType+" and "+MoneyDbHelper.colDate+" = '"+today+"'";
			inValue = dbHelper.sumMoney(sql, AppConfig.currentCurrency.name);
			sql = MoneyDbHelper.colKind+" ="+AppConfig.stateOutType+" and "+MoneyDbHelper.colDate+" = '"+today+"'";
			outValue = dbHelper.sumMoney(sql, AppConfig.currentCurrency.name);
			sql = MoneyDbHelper.colKind+" ="+AppConfig.stateTransferType+" and "+MoneyDbHelper.colDate+" = '"+today+"'";
			transferValue = dbHelper.sumMoney(sql, AppConfig.currentCurrency.name);
			break;
		case 1:
			String todayM = ""+calendar.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, so one is added and single digits are zero-padded.
			// March (2) gives "-03" and October (9) gives "-10", and the trailing % lets LIKE
			// match every day of the month.
			todayM += (calendar.get(Calendar.MONTH)>=9?("-"+(calendar.get(Calendar.MONTH)+1)):("-"+"0"+(calendar.get(Calendar.MONTH)+1)));
			todayM += "%";
			sql = MoneyDbHelper.colKind+" ="+AppConfig.stateInType+" and "+MoneyDbHelper.colDate+" like '"+todayM+"'";
			inValue = dbHelper.sumMoney(sql, selectedAccountName);
			sql = MoneyDbHelper.colKind+" ="+AppConfig.stateOutType+" and "+MoneyDbHelper.colDate+" like '"+ todayM+"'";
			outValue = dbHelper.sumMoney(sql, selectedAccountName);
			sql = MoneyDbHelper.colKind+" ="+AppConfig.stateTransferType+" and "+ MoneyDbHelper.colDate+" like '"+todayM+"'";
			transferValue = dbHelper.sumMoney(sql, selectedAccountName);
			break;
		case 2:
			String todayY = ""+calendar.get(Calendar.YEAR);
			// "YYYY%" with LIKE matches every date that starts with the current year.
			todayY += "%";
			sql = MoneyDbHelper.colKind+" ="+AppConfig.stateInType+" and "+MoneyDbHelper.colDate+" like '"+todayY+"'";
			inValue = dbHelper.sumMoney(sql, selectedAccountName);
			sql = MoneyDbHelper.colKind+" ="+AppConfig.stateOutType+" and "+MoneyDbHelper.colDate+" like '"+ todayY+"'";
			outValue = dbHelper.sumMoney(sql, selectedAccountName);
			sql = MoneyDbHelper.colKind+" ="+AppConfig.stateTransferType+" and "+ MoneyDbHelper.colDate+" like '"+todayY+"'";
			transferValue = dbHelper.sumMoney(sql, selectedAccountName);
			break;	
		}
		// The three sums are added exactly as sumMoney returns them, so each part keeps its own
		// sign; e.g. 500, -200 and 0 give 300.
		balanced = transferValue+(outValue+inValue);
		String balancedString = AppConfig.formatNumberPlain(balanced, AppConfig.currentCurrency.spinnerPosition);
		// Positive balances are green, negative ones red and exactly zero black.
		if(balanced>0){			
			views.setTextColor(labelId, context.getResources().getColor(R.color.Green_Deep)); 
		}
		else if(balanced<0){
			views.setTextColor(labelId, context.getResources().getColor(R.color.Red_Deep));
		}
		else{
			views.setTextColor(labelId, Color.BLACK);
		}
		views.setTextViewText(labelId, balancedString);		
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		int widgetID = -1;
		if (bundle != null) widgetID = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);

		AppWidgetManager gm = AppWidgetManager.getInstance(context);
		// get the layout for the App Widget
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget_dmy_1w1h);
		// The refresh action fills the one views object from each instance in turn; the push and
		// onUpdate below then re-render each instance separately.
		if(intent.getAction()!=null && intent.getAction().equals(AppConfig.updateFormAction)){
			int[] ids = gm.getAppWidgetIds(new ComponentName(context, Widgetdmy1w1h.class));//all appWidget(exist) ids
			for (int i = 0; i < ids.length; i++) {
				updateWidget(context, views, ids[i]);
			}
		}
		else if(intent.getAction().equals("AddNew")){
			Intent mainIntent = new Intent(context, MainActivity.class);
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mainIntent.putExtra(AppConfig.quickInputAction, AppConfig.requestQuickInput);
			context.startActivity(mainIntent);
		}
		// Pushes the views to all instances, then onUpdate rebuilds each with its click handler
		// and fresh totals. super.onReceive then dispatches the standard widget broadcasts.
		gm.updateAppWidget(new ComponentName(context, Widgetdmy1w1h.class), views);	
		onUpdate(context, gm, gm.getAppWidgetIds(new ComponentName(context, Widgetdmy1w1h.class)));
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// 自动更新Widget的方法；
		for (int i = 0; i < appWidgetIds.length; i++) {
			// 获取Widget的id和视图(View)
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_dmy_1w1h);
			Intent intentCalculator = new Intent(context, Widgetdmy1w1h.class);
			intentCalculator.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
			intentCalculator.setAction("AddNew");
			// The widget id as request code gives each instance its own PendingIntent, and
			// FLAG_UPDATE_CURRENT keeps its extras current.
			PendingIntent pendingIntentCalculator = PendingIntent.getBroadcast(context, appWidgetIds[i], intentCalculator, PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(R.id.rl_bk, pendingIntentCalculator);
			
			// Totals are filled into the views before the single push, so the click handler and
			// the data reach the widget together.
			updateWidget(context, views, appWidgetIds[i]);
			appWidgetManager.updateAppWidget(appWidgetIds[i], views);
		}
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
}
