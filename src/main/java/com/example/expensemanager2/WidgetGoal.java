/*
 * Drives a home-screen widget that shows one savings goal of the current currency at a time: name,
 * note, amounts, picture, progress bar, daily rate and estimated days left. Each refresh rebuilds
 * the database helper and config and resolves the currency from shared preferences. It then loads
 * that currency's goals and reads the goal index stored per widget under "CURRENT_INDEX" plus the
 * widget id. onReceive handles broadcasts that refresh all instances, open the main activity or
 * step a widget to its next goal. onUpdate attaches the tap broadcasts and renders each instance.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.uieasier.cashflowlite.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressWarnings("deprecation")
@SuppressLint("NewApi")
public class WidgetGoal extends AppWidgetProvider {
	static SharedPreferences prefs;
	MoneyDbHelper dbHelper;
	AppConfig appSettings;

	// Estimates the days left to reach the goal from the saving rate since the goal's transaction; -1 when there is none.
	double computeDaysLeft(GoalItem goalItem, RemoteViews views) {
		double daysLeft = -1;
		double goal = Double.parseDouble(goalItem.amount);
		double current = Double.parseDouble(goalItem.current);
		Transaction tx = dbHelper.findTransaction(goalItem);
		if(tx==null){
			views.setTextViewText(R.id.tv_rate, "0");
		}
		else{
			double moneyAmount = 0-Double.parseDouble(tx.amount);
			Calendar start = parseDate(AppConfig.today());
			Calendar end = parseDate(tx.date);
			// days counts whole days from the transaction date to today. Values under one are
			// raised to 1 so the division never uses zero days.
			double days = daysBetween(start, end); 
			if(days<1)days=1;
			// Assumes saving goes on at current/days per day. With a goal of 1000 and 200 saved
			// over 10 days, the rate is 20.00 and (1000-200)*10/200 gives 40 days left.
			daysLeft = (goal-current)*days/current;
			views.setTextViewText(R.id.tv_rate, String.format("%.2f",(double)(current/days)));
		}
		return daysLeft;
	}

	public double daysBetween(Calendar day1, Calendar day2) {
		// Divides the millisecond difference by one day and rounds, so 36 hours counts as 2 days;
		// a later day1 gives a positive value.
		return Math.round((double) (day1.getTimeInMillis() - day2.getTimeInMillis()) / (1000*60*60*24));
	} 

	public Calendar parseDate(String dateString){
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// An unparseable string is ignored, and the calendar keeps the current time from
		// getInstance.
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
		// Looks the stored currency name up in AppConfig.currencies. If it is missing, the first
		// currency becomes current and its name is saved so the next lookup finds it.
		int currentItem = AppConfig.findTypeEntryIndex(accountName);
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
	}

	public void updateWidget(Context context, RemoteViews views, int appWidgetId) {
		dbHelper  = new MoneyDbHelper(context, MoneyDbHelper.dbName, null, 1);
		appSettings = new AppConfig(context);
		loadSelectedAccount(context);
		dbHelper.loadGoals(AppConfig.currentCurrency.name);
		
		prefs = context.getSharedPreferences(AppConfig.settingsPrefsName, Context.MODE_PRIVATE);
		// Each widget instance keeps its own goal index. An index past the end of the list, e.g. 3
		// after goals drop to two, falls back to 0.
		int selectedIndex = prefs.getInt("CURRENT_INDEX"+appWidgetId, 0); 
		// With no goals only the add-goal prompt is shown, and the stored index is written back
		// unchanged.
		if(AppConfig.goalItems.size()==0){views.setInt(R.id.tv_addgoal, "setVisibility", View.VISIBLE);}
		else{//have goals
			views.setInt(R.id.tv_addgoal, "setVisibility", View.GONE);
			if(selectedIndex>=AppConfig.goalItems.size()){selectedIndex=0;}
			showGoal(context, views, appWidgetId, selectedIndex);
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("CURRENT_INDEX"+appWidgetId, selectedIndex);
		editor.commit(); 
		
	}
	
	int[] periodLabels = new int[]{R.string.thistoday, R.string.thismonth, R.string.thisyear};
	int periodIndex = 0;

	public void showGoal(Context context, RemoteViews views, int widgetId, int index) {
		GoalItem goalItem = null;
		goalItem = AppConfig.goalItems.get(index);
		views.setTextViewText(R.id.tv_goalname, goalItem.name);
		if(!goalItem.note.equals("")){views.setTextViewText(R.id.tv_memo, "("+goalItem.note+")");}
		else{views.setTextViewText(R.id.tv_memo, "");}
		double goal = Double.parseDouble(goalItem.amount);
		String goalString = AppConfig.formatNumberPlain(goal, AppConfig.currentCurrency.spinnerPosition);
		views.setTextViewText(R.id.tv_goalmoney, goalString);
		double current = Double.parseDouble(goalItem.current);
		String currentString = AppConfig.formatNumberPlain(current, AppConfig.currentCurrency.spinnerPosition);
		views.setTextViewText(R.id.tv_currentmoney, currentString);
		Bitmap bitmap = null;
		if(goalItem.icon==null){
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.frame);
		}
		else{
			bitmap = AppConfig.decodeScaledBitmap(goalItem.icon, AppConfig.chartHeight);
		}
		views.setImageViewBitmap(R.id.iv_picture, bitmap);
		// The progress bar takes ints, so a goal of 99.9 with 50.5 saved gives max 99 and progress
		// 50.
		views.setInt(R.id.pb_goal, "setMax", (int)goal);
		views.setInt(R.id.pb_goal, "setProgress", (int)current);
		double daysLeft = computeDaysLeft(goalItem, views);
		// -1 means no transaction was found and shows "Infinity". A met goal gives zero or less
		// and shows "0"; otherwise one decimal is shown, e.g. "40.0".
		if(daysLeft==-1)views.setTextViewText(R.id.tv_longdays, "Infinity");
		else{
			if(daysLeft<=0){views.setTextViewText(R.id.tv_longdays, "0");}
			else{
				views.setTextViewText(R.id.tv_longdays, String.format("%.1f", daysLeft));
			}
		}
	}
	
	/**
	 * Repeats updateWidget's loading sequence but moves one goal forward and wraps: with three
	 * goals, a stored 2 becomes 3 and then 0.
	 */
	public void advanceGoal(Context context, RemoteViews views, int widgetId){
		dbHelper  = new MoneyDbHelper(context, MoneyDbHelper.dbName, null, 1);
		appSettings = new AppConfig(context);
		loadSelectedAccount(context);
		dbHelper.loadGoals(AppConfig.currentCurrency.name);
		
		prefs = context.getSharedPreferences(AppConfig.settingsPrefsName, Context.MODE_PRIVATE);
		int selectedIndex = prefs.getInt("CURRENT_INDEX"+widgetId, 0); 
		if(AppConfig.goalItems.size()==0){
			views.setInt(R.id.tv_addgoal, "setVisibility", View.VISIBLE);
		}
		else{//+1 ===> selected+1
			views.setInt(R.id.tv_addgoal, "setVisibility", View.GONE);
			selectedIndex=selectedIndex+1;
			if(selectedIndex>=AppConfig.goalItems.size()){selectedIndex=0;}
			showGoal(context, views, widgetId, selectedIndex);
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("CURRENT_INDEX"+widgetId, selectedIndex);
		editor.commit(); 
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Without extras the id stays -1; with extras but no id entry it becomes 0.
		int widgetID = -1;
		if (bundle != null) widgetID = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);

		AppWidgetManager gm = AppWidgetManager.getInstance(context);
		// get the layout for the App Widget
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget_goal);
		// The refresh action fills one shared views object from each instance in turn, so it ends
		// holding the last id's data.
		if(intent.getAction()!=null && intent.getAction().equals(AppConfig.updateFormAction)){
			int[] ids = gm.getAppWidgetIds(new ComponentName(context, WidgetGoal.class));//all appWidget(exist) ids
			for (int i = 0; i < ids.length; i++) {
				updateWidget(context, views, ids[i]);
			}
		}
		else if(intent.getAction().equals("AddNew")){
			// Starting an activity from a receiver needs FLAG_ACTIVITY_NEW_TASK; the extra picks
			// quick input or the goal form.
			Intent mainIntent = new Intent(context, MainActivity.class);
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mainIntent.putExtra(AppConfig.quickInputAction, AppConfig.requestQuickInput);
			context.startActivity(mainIntent);
		}
		else if(intent.getAction().equals("AddGoal")){
			Intent mainIntent = new Intent(context, MainActivity.class);
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mainIntent.putExtra(AppConfig.quickInputAction, AppConfig.requestUpdateForm);
			context.startActivity(mainIntent);
		}
		else if(intent.getAction().equals("ChangeGoal")){
			advanceGoal(context, views, widgetID);
			gm.updateAppWidget(widgetID, views);
		}
		// Whatever branch ran, the views go to every instance. onUpdate then re-renders each
		// instance from its own stored index, unless showTotals is set.
		gm.updateAppWidget(new ComponentName(context, WidgetGoal.class), views);	
		onUpdate(context, gm, gm.getAppWidgetIds(new ComponentName(context, WidgetGoal.class)));
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// 自动更新Widget的方法；
		for (int i = 0; i < appWidgetIds.length; i++) {
			// 获取Widget的id和视图(View)
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_goal);
			// With showTotals set, only the tv_pro view is shown; the widget gets no click
			// handlers and no goal data.
			if(AppConfig.showTotals){
				views.setInt(R.id.tv_pro, "setVisibility", View.VISIBLE);
				views.setInt(R.id.tv_loading, "setVisibility", View.GONE);
				appWidgetManager.updateAppWidget(appWidgetIds[i], views);
			}
			else{
				views.setInt(R.id.tv_loading, "setVisibility", View.VISIBLE);
				
				Intent intentSingle = new Intent(context, WidgetGoal.class);
				intentSingle.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
				intentSingle.setAction("AddNew");
				// The widget id as request code gives each instance its own PendingIntents. The
				// two actions differ, so they don't replace each other, and FLAG_UPDATE_CURRENT
				// refreshes the extras.
				PendingIntent pendingIntentAddnew = PendingIntent.getBroadcast(context, appWidgetIds[i], intentSingle, PendingIntent.FLAG_UPDATE_CURRENT);
				views.setOnClickPendingIntent(R.id.iv_addnew, pendingIntentAddnew);
				
				Intent intentChange = new Intent(context, WidgetGoal.class);
				intentChange.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
				intentChange.setAction("ChangeGoal");
				PendingIntent pendingIntentChange =
						PendingIntent.getBroadcast(context, appWidgetIds[i], intentChange, PendingIntent.FLAG_UPDATE_CURRENT);
				views.setOnClickPendingIntent(R.id.lll, pendingIntentChange);
				
				// Data is filled and the loading label hidden on the same views before the single
				// push, so only that final state reaches the widget.
				updateWidget(context, views, appWidgetIds[i]);
				views.setInt(R.id.tv_loading, "setVisibility", View.GONE);
				
				appWidgetManager.updateAppWidget(appWidgetIds[i], views);
			}
		}
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
}
