/*
 * Overview page that shows a scrollable chart, a mood image and income, expense, transfer and
 * balance totals for today, this month and this year, plus an update banner shown when the store's
 * version text differs from the installed one. Every method finds its views through rootView, so
 * onCreateView must have run first, and most of them also read the host activity from getActivity.
 * State is shared through static AppGlobals fields, such as the chart window (chartFlagA,
 * chartFlagB), showIcons, enabled and pageEnabledFlags. The seek bar fields are set by
 * setupChartTitle or setupChartSeekBar, and drawChart relies on them. checkForUpdate starts a
 * VersionCheckTask on a background thread, which fills latestVersion and then signals an
 * UpdateHandler that updates the banner views this class assigned.
 */
package com.example.expensemanager2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class OverviewFragment extends Fragment {

	int placeholderInt = 0;
	boolean placeholderFlag = false;
	MainActivity activity;
	View rootView;
	/**
	 * Both chart sizes are recalculated in pixels on every drawChart call and passed to the
	 * chart's prepare methods.
	 */
	int chartWidth = 0;
	int chartHeight = 0;
	/**
	 * Set to true after the first drawChart call.
	 */
	boolean chartInitialized = false;
	SeekBar chartSeekBar;
	RelativeLayout seekBarLayout;
	RelativeLayout updateLayout;
	ImageView updateIcon;
	TextView updateText;
	/**
	 * Written by VersionCheckTask on its background thread and read by UpdateHandler once that
	 * task signals success.
	 */
	String latestVersion = "";
	
	/**
	 * With no records (recordCount zero or less) the page is made INVISIBLE, so it still takes up
	 * its layout space but shows nothing.
	 */
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.f_overview, container, false);
		activity = (MainActivity) getActivity();	
		if (AppGlobals.settingsStore.recordCount <= 0){
			rootView.setVisibility(View.INVISIBLE);
		} else {
			rootView.setVisibility(View.VISIBLE);
		}
		return rootView;
	}
	
	/**
	 * getActivity returns null while the fragment is detached, so the profit view is only
	 * refreshed when an activity is attached.
	 */
	void refreshActivityView(){
		activity = (MainActivity) getActivity();	
		if (activity != null){
			activity.updateProfitView(rootView, 1);			
		}
	}
	
	/**
	 * When chartCount is 1, entry 1 of the shared page flags is set to 1.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (AppGlobals.debugMode){
			Log.e("MyFragment1", "onActivityCreated " + AppGlobals.chartCount);			
		}
		if (AppGlobals.chartCount == 1){
			AppGlobals.pageEnabledFlags[1] = 1;
		}
	}
	/**
	 * setupChartTitle dereferences the activity, so this depends on the fragment being attached
	 * when it resumes.
	 */
	@Override
	public void onResume() {	
		if (AppGlobals.debugMode){
			Log.e("MyFragment1", "onResume " + AppGlobals.chartCount);			
		}
		super.onResume();
		activity = (MainActivity) getActivity();	
		setupChartTitle();
		if (AppGlobals.chartCount == 1){
			activity.refreshPages(0, "fragment1");
		}
	}
	/**
	 * Unlike onActivityCreated, this sets page flag 1 on every pause, whatever chartCount is.
	 */
	@Override
	public void onPause() {
		super.onPause();
		AppGlobals.pageEnabledFlags[1] = 1;
	}
	
	/**
	 * Must run on a thread that has a Looper, normally the main thread, because the UpdateHandler
	 * created below binds to the calling thread's Looper. Once enabled is false, the banner is
	 * only hidden and no request is made.
	 */
	public void checkForUpdate(){
		updateLayout = (RelativeLayout) rootView.findViewById(R.id.rl_update);
		if (!AppGlobals.enabled){
			updateLayout.setVisibility(View.GONE);
		} else
		if (AppGlobals.enabled){
			{
				activity = (MainActivity) getActivity();
				// The banner text and icon are assigned before the thread starts, because
				// UpdateHandler writes to these fields when the result comes back.
				updateText = (TextView) rootView.findViewById(R.id.tv_update);
				updateIcon = (ImageView) rootView.findViewById(R.id.iv_update);
				ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				// With no connected network nothing is started, so the banner keeps whatever
				// visibility it already had.
				if (networkInfo != null && networkInfo.isConnected()){
				    // fetch data
					UpdateHandler handler = new UpdateHandler(this);
					Thread thread = new Thread(new VersionCheckTask(this, handler));
					thread.start();
				}
			}
		}
		
	}

	/**
	 * The seek bar is hidden again on every call. The title comes from the stored chart type
	 * (chartTypeA by default), and a stored value matching neither type leaves the title text
	 * unchanged. The chart's click listener is replaced each time.
	 */
	public void setupChartTitle(){
		chartSeekBar = (SeekBar) rootView.findViewById(R.id.sb_chart);
		chartSeekBar.setVisibility(View.INVISIBLE);
		activity = (MainActivity) getActivity();	
		TextView tvChart = (TextView) rootView.findViewById(R.id.tv_chart);
		MyChart chart = (MyChart) rootView.findViewById(R.id.v_chart);
		activity.prefs = activity.getSharedPreferences(AppGlobals.settingsPrefsName, Context.MODE_PRIVATE);			
		int chartFlag = activity.prefs.getInt(AppGlobals.chartStateKey, AppGlobals.chartTypeA);
		if (chartFlag == AppGlobals.chartTypeA){
			tvChart.setText(activity.getResources().getString(R.string.profit));
		} else 
		if (chartFlag == AppGlobals.chartTypeB){
			tvChart.setText(activity.getResources().getString(R.string.rate));
		}
		
		chart.setOnClickListener(new ModeToggleListener(this, tvChart));
	}	
	
	/**
	 * The seek bar range is the number of chart points minus two when there are more than three
	 * points, and 0 otherwise. For example, 10 points give a max of 8, while 3 points give 0.
	 */
	public void setupChartSeekBar(){
		seekBarLayout = (RelativeLayout) rootView.findViewById(R.id.r_sb);
		chartSeekBar = (SeekBar) rootView.findViewById(R.id.sb_chart);
		seekBarLayout.setOnClickListener(new ChartClickListener(this));			
		if (AppGlobals.chartPointsA.size() > 3){
			chartSeekBar.setMax(AppGlobals.chartPointsA.size() - 2);			
		} else {
			chartSeekBar.setMax(0);
		}
		MyChart chart = (MyChart) rootView.findViewById(R.id.v_chart);	
		// Both values zero is treated as the first setup: if max exceeds listItemHeight, progress
		// starts at max - listItemHeight. For example, with max 8 and listItemHeight 5, this gives
		// chartFlagA 3 and chartFlagB 5.
		if (AppGlobals.chartFlagA ==0 && AppGlobals.chartFlagB ==0){
			if (chartSeekBar.getMax() > AppGlobals.listItemHeight){
				if (AppGlobals.chartFlagA < chartSeekBar.getMax() - AppGlobals.listItemHeight){
					AppGlobals.chartFlagA = chartSeekBar.getMax() - AppGlobals.listItemHeight;
					AppGlobals.chartFlagB = AppGlobals.listItemHeight;					
				}				
			}
		} else {
			// chartFlagB is kept as the distance from the end, so when the point count grows the
			// progress moves with it. For example, with B 2 and a new max of 8, A becomes 6.
			AppGlobals.chartFlagA = chartSeekBar.getMax() - AppGlobals.chartFlagB;
			// If B exceeds the new max, A is clamped to 0 and B shrinks to max. For example, B 10
			// with max 8 gives A 0 and B 8, and the check below may then move A up again.
			if (AppGlobals.chartFlagA < 0){
				AppGlobals.chartFlagA = 0;
				AppGlobals.chartFlagB = chartSeekBar.getMax() - AppGlobals.chartFlagA;
			}
			// The progress is never allowed below max - listItemHeight. After this branch,
			// chartFlagA + chartFlagB always equals max.
			if (chartSeekBar.getMax() > AppGlobals.listItemHeight){
				if (AppGlobals.chartFlagA < chartSeekBar.getMax() - AppGlobals.listItemHeight){
					AppGlobals.chartFlagA = chartSeekBar.getMax() - AppGlobals.listItemHeight;
					AppGlobals.chartFlagB = AppGlobals.listItemHeight;					
				}				
			}
		}
		chartSeekBar.setProgress(AppGlobals.chartFlagA);
		chartSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, chart));
	}
	
	/**
	 * Requires activity and chartSeekBar to be set, so setupChartTitle or setupChartSeekBar must
	 * have run before this.
	 */
	public void drawChart(boolean istrue, String daten){		
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Twenty units are scaled by xdpi/160 and subtracted from the screen width. For example,
        // xdpi 320 gives b = 40, so a 720-pixel-wide screen gives chartWidth 680.
        Float a = (dm.xdpi / 160);
        int b = Math.round(20 * a);
		chartWidth = dm.widthPixels - b;
        MyChart chart;
		chart = (MyChart) rootView.findViewById(R.id.v_chart);
		chart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// Integer arithmetic, so the result is rounded down. For example, exportFlagA 1000 gives
		// 480 pixels.
		chartHeight = AppGlobals.exportFlagA * 24 / 50;	
		RelativeLayout.LayoutParams seekbarlp;
		// This cast only works while the chart's parent is a RelativeLayout.
		seekbarlp = (RelativeLayout.LayoutParams) chart.getLayoutParams();		
		seekbarlp.height = chartHeight;	
		chart.setLayoutParams(seekbarlp);

		activity.prefs = activity.getSharedPreferences(AppGlobals.settingsPrefsName, Context.MODE_PRIVATE);			
		// chartTypeA selects prepareFromListAlt and chartTypeB selects prepareFromList. Any other
		// stored value prepares nothing.
		int chartFlag = activity.prefs.getInt(AppGlobals.chartStateKey, AppGlobals.chartTypeA);
		
		if (!chartInitialized){
			if (chartFlag == AppGlobals.chartTypeA){
				chart.prepareFromListAlt(chartWidth, chartHeight, activity, chartFlag, AppGlobals.chartFlagA);
			} else if (chartFlag == AppGlobals.chartTypeB){
				chart.prepareFromList(chartWidth, chartHeight, activity, chartFlag, AppGlobals.chartFlagA);
			}
			chartInitialized = true;
		} else {
			if (chartFlag == AppGlobals.chartTypeA){
				chart.prepareFromListAlt(chartWidth, chartHeight, activity, chartFlag, AppGlobals.chartFlagA);
			} else if (chartFlag == AppGlobals.chartTypeB){
				chart.prepareFromList(chartWidth, chartHeight, activity, chartFlag, AppGlobals.chartFlagA);
			}
		}
		// The seek bar is shown only when there are more than three points, the caller passes true
		// and showIcons is still set. Clearing showIcons stops this from happening again until it
		// is set elsewhere. A separate thread then runs TwoSecondHideRunnable with a HideHandler.
		if (AppGlobals.chartPointsA.size() > 3 && istrue && AppGlobals.showIcons){
			chartSeekBar.setVisibility(View.VISIBLE);
			AppGlobals.showIcons = false;
			HideHandler hideHandler = new HideHandler(this);
			Thread hideThread = new Thread(new TwoSecondHideRunnable(this, hideHandler));
			hideThread.start();
		} 
		
	}	
	
	/**
	 * The stored balance plus the account total is compared with expense plus transfer. For
	 * example, with expense + transfer at 100: a sum of 250 gives smile2, 150 gives smile1, and
	 * exactly 100 or less gives cry1, because both comparisons are strict.
	 */
	public void updateFaceImage(){
		
		activity = (MainActivity) getActivity();	
		ImageView iv = (ImageView) rootView.findViewById(R.id.iv_face);
		
		double totalEx = activity.dbHelper.totalAccountMoney(AppGlobals.currentCurrency.name);
		
		if (AppGlobals.settingsStore.balance + totalEx > (AppGlobals.settingsStore.expense + AppGlobals.settingsStore.transfer) * 2){
			iv.setImageResource(R.drawable.smile2);
		} else
			if (AppGlobals.settingsStore.balance + totalEx > AppGlobals.settingsStore.expense + AppGlobals.settingsStore.transfer){
				iv.setImageResource(R.drawable.smile1);
			} else {
				iv.setImageResource(R.drawable.cry1);
			}		
		
		
	}
	
	
	/**
	 * Dates are handled as text in year-month-day form: the day label takes characters 8 to 10 of
	 * today's string, and the queries below match colDate by prefix and compare it as a string.
	 * All sums are for the current currency only.
	 */
	public void updateOverviewTotals(){ 
		activity = (MainActivity) getActivity();	
		String dateString = AppGlobals.today();
	      
		Calendar calendar = activity.parseDate(dateString);
		
		TextView tvThisWeek = (TextView) rootView.findViewById(R.id.tv_thisweek);
		TextView tvThisDate = (TextView) rootView.findViewById(R.id.tv_thisdate);
		TextView tvThisMonth = (TextView) rootView.findViewById(R.id.tv_thismonth);
		TextView tvThisYear = (TextView) rootView.findViewById(R.id.tv_thisyear);
		
		
		TextView tvGapY = (TextView) rootView.findViewById(R.id.tv_gapy);
		TextView tvGapM = (TextView) rootView.findViewById(R.id.tv_gapm);
		
		tvGapY.setText("");
		tvGapM.setText("");
		
		tvThisYear.setText(calendar.get(Calendar.YEAR) + activity.getResources().getString(R.string.f_oy));
		// Formats use the default locale: MMMM gives the full month name and E gives the short
		// weekday name.
		SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
		String month_name = month_date.format(calendar.getTimeInMillis());
		
		tvThisMonth.setText(month_name);
		
		String date1 = String.valueOf(dateString.substring(8, 10));
		tvThisDate.setText(date1+ activity.getResources().getString(R.string.f_od));
		
	    SimpleDateFormat simpleDateformat1 = new SimpleDateFormat("E");
	    String dayName = simpleDateformat1.format(calendar.getTimeInMillis());

        tvThisWeek.setText(dayName);

		
		//----------------------------------------today
		double totalInToday = activity.dbHelper.sumMoney(DatabaseHelper.colKind + " ="
				+ AppGlobals.stateInType + " and " + DatabaseHelper.colDate + " = '"
				+ dateString + "'", AppGlobals.currentCurrency.name);	
		double totalExToday = activity.dbHelper.sumMoney(DatabaseHelper.colKind + " ="
				+ AppGlobals.stateOutType + " and " + DatabaseHelper.colDate + " = '"
				+ dateString + "'", AppGlobals.currentCurrency.name);
		double totalTransferToday = activity.dbHelper.sumMoney(DatabaseHelper.colKind + " ="
				+ AppGlobals.stateTransferType + " and " + DatabaseHelper.colDate + " = '"
				+ dateString + "'", AppGlobals.currentCurrency.name);
		
		// The three sums are added together, so expenses and transfers lower the balance only if
		// they are stored as negative amounts.
		double thisDayBalance1 = totalInToday + totalExToday + totalTransferToday;

		TextView tvDIn = (TextView) rootView.findViewById(R.id.tv_in_today);
		TextView tvDEx = (TextView) rootView.findViewById(R.id.tv_ex_today);
		TextView tvDTr = (TextView) rootView.findViewById(R.id.tv_goal_today);
		TextView tvDBa = (TextView) rootView.findViewById(R.id.tv_ba_today);

		// A balance of exactly zero leaves the text color as it was, possibly from an earlier
		// refresh.
		if (thisDayBalance1 > 0){
			tvDBa.setTextColor(activity.getResources().getColor(R.color.Green_Deep));
		} else if (thisDayBalance1 < 0){
			tvDBa.setTextColor(activity.getResources().getColor(R.color.Red_Deep));
		}
					
		tvDIn.setText(AppGlobals.formatNumber(totalInToday, AppGlobals.currentCurrency.spinnerPosition));
		tvDEx.setText(AppGlobals.formatNumber(totalExToday, AppGlobals.currentCurrency.spinnerPosition));
		tvDTr.setText(AppGlobals.formatNumber(totalTransferToday, AppGlobals.currentCurrency.spinnerPosition));	
		tvDBa.setText(AppGlobals.formatNumber(thisDayBalance1, AppGlobals.currentCurrency.spinnerPosition));
		//---------------today end

		
		//----------------------------------------this month

		TextView tvMIn = (TextView) rootView.findViewById(R.id.tv_in_month);
		TextView tvMEx = (TextView) rootView.findViewById(R.id.tv_ex_month);
		TextView tvMTr = (TextView) rootView.findViewById(R.id.tv_goal_month);
		TextView tvMBa = (TextView) rootView.findViewById(R.id.tv_ba_month);
		
		String month1;
		// Calendar.MONTH counts from zero, so 1 is added, and single-digit months get a leading
		// zero (month 3 becomes "-03"). This keeps the prefix in the same form as the stored
		// dates.
		if (calendar.get(Calendar.MONTH)+1 >= 10){
			month1 = String.valueOf(calendar.get(Calendar.YEAR))+"-"+String.valueOf(calendar.get(Calendar.MONTH)+1);
		} else {
			month1 = String.valueOf(calendar.get(Calendar.YEAR))+"-"+"0" + String.valueOf(calendar.get(Calendar.MONTH)+1);
		}
		// The trailing % makes the LIKE clause match every date in this month.
		String monthSearch = month1 + "%";

		// The <= today condition limits the month figures to entries up to today. This works as a
		// string comparison because the date text is fixed-width.
		double totalIn = activity.dbHelper.sumMoney(DatabaseHelper.colDate + "<='"
				+ dateString + "' AND " + DatabaseHelper.colKind
				+ " =" + AppGlobals.stateInType + " and " + DatabaseHelper.colDate
				+ " like '" + monthSearch + "'", AppGlobals.currentCurrency.name);
		
		double totalEx = activity.dbHelper.sumMoney(DatabaseHelper.colDate + "<='"
				+ dateString + "' AND " + DatabaseHelper.colKind
				+ " =" + AppGlobals.stateOutType + " and " + DatabaseHelper.colDate
				+ " like '" + monthSearch + "'", AppGlobals.currentCurrency.name);
		
		double totalTransfer = activity.dbHelper.sumMoney(DatabaseHelper.colDate + "<='"
				+ dateString + "' AND " + DatabaseHelper.colKind
				+ " =" + AppGlobals.stateTransferType + " and " + DatabaseHelper.colDate
				+ " like '" + monthSearch + "'", AppGlobals.currentCurrency.name);

		double thisMonthBalance = totalIn + totalEx + totalTransfer;
		
		if (thisMonthBalance > 0){
			tvMBa.setTextColor(activity.getResources().getColor(R.color.Green_Deep));
		} else if (thisMonthBalance < 0){
			tvMBa.setTextColor(activity.getResources().getColor(R.color.Red_Deep));
		}
		
		tvMIn.setText(AppGlobals.formatNumber(totalIn, AppGlobals.currentCurrency.spinnerPosition));
		tvMEx.setText(AppGlobals.formatNumber(totalEx, AppGlobals.currentCurrency.spinnerPosition));
		tvMTr.setText(AppGlobals.formatNumber(totalTransfer, AppGlobals.currentCurrency.spinnerPosition));
		tvMBa.setText(AppGlobals.formatNumber(thisMonthBalance, AppGlobals.currentCurrency.spinnerPosition));
		
		//-------------------this month end
		
		
		//----------------------------------------this year

		TextView tvYIn = (TextView) rootView.findViewById(R.id.tv_in_year);
		TextView tvYEx = (TextView) rootView.findViewById(R.id.tv_ex_year);
		TextView tvYTr = (TextView) rootView.findViewById(R.id.tv_goal_year);
		TextView tvYBa = (TextView) rootView.findViewById(R.id.tv_ba_year);
		
		String year1 = "";
		
		year1 = String.valueOf(calendar.get(Calendar.YEAR));
		// The year prefix works like the month one. The year sums below also stop at today.
		String yearSearch = year1 + "%";
		
		double totalYIn = activity.dbHelper.sumMoney(DatabaseHelper.colDate + "<='"
				+ dateString + "' AND " + DatabaseHelper.colKind
				+ " =" + AppGlobals.stateInType + " and " + DatabaseHelper.colDate
				+ " like '" + yearSearch + "'", AppGlobals.currentCurrency.name);
		
		double totalYEx = activity.dbHelper.sumMoney(DatabaseHelper.colDate + "<='"
				+ dateString + "' AND " + DatabaseHelper.colKind
				+ " =" + AppGlobals.stateOutType + " and " + DatabaseHelper.colDate
				+ " like '" + yearSearch + "'", AppGlobals.currentCurrency.name);
		
		double totalYTr = activity.dbHelper.sumMoney(DatabaseHelper.colDate + "<='"
				+ dateString + "' AND " + DatabaseHelper.colKind
				+ " =" + AppGlobals.stateTransferType + " and " + DatabaseHelper.colDate
				+ " like '" + yearSearch + "'", AppGlobals.currentCurrency.name);

		double thisYearBalance = totalYIn + totalYEx + totalYTr;
		
		if( thisYearBalance >0){
			tvYBa.setTextColor(activity.getResources().getColor(R.color.Green_Deep));
		} else if (thisYearBalance < 0){
			tvYBa.setTextColor(activity.getResources().getColor(R.color.Red_Deep));
		}
		
		
		tvYIn.setText(AppGlobals.formatNumber(totalYIn, AppGlobals.currentCurrency.spinnerPosition));
		tvYEx.setText(AppGlobals.formatNumber(totalYEx, AppGlobals.currentCurrency.spinnerPosition));
		tvYTr.setText(AppGlobals.formatNumber(totalYTr, AppGlobals.currentCurrency.spinnerPosition));
		tvYBa.setText(AppGlobals.formatNumber(thisYearBalance, AppGlobals.currentCurrency.spinnerPosition));

		//---------------this year end
		
		
		//----------------------------------------this all
		TextView tvYAllBa = (TextView) rootView.findViewById(R.id.tv_ba_year_all);
		TextView tvMAllBa = (TextView) rootView.findViewById(R.id.tv_ba_month_all);
		TableRow trAll = (TableRow) rootView.findViewById(R.id.tr_all);

		// whole month and year, including entries dated after today
		double totalAllMIn = activity.dbHelper.sumMoney(DatabaseHelper.colKind
				+ " =" + AppGlobals.stateInType + " and " + DatabaseHelper.colDate
				+ " like '" + monthSearch + "'", AppGlobals.currentCurrency.name);
		
		// These whole-period sums leave out the <= today condition, so entries dated later in the
		// month or year are counted too.
		double totalAllMEx = activity.dbHelper.sumMoney(DatabaseHelper.colKind
				+ " =" + AppGlobals.stateOutType + " and " + DatabaseHelper.colDate
				+ " like '" + monthSearch + "'", AppGlobals.currentCurrency.name);
		
		double totalAllMTr = activity.dbHelper.sumMoney(DatabaseHelper.colKind
				+ " =" + AppGlobals.stateTransferType + " and " + DatabaseHelper.colDate
				+ " like '" + monthSearch + "'", AppGlobals.currentCurrency.name);

		double totalAllBalanceM = totalAllMIn + totalAllMEx + totalAllMTr;
		
		tvMAllBa.setText("("+AppGlobals.formatNumber(totalAllBalanceM, AppGlobals.currentCurrency.spinnerPosition)+")");
		
		// Exact double equality: the bracketed whole-month figure is blanked when later entries do
		// not change the sum.
		if (thisMonthBalance == totalAllBalanceM){
			tvMAllBa.setText("");
		}
		
		double totalAllYIn = activity.dbHelper.sumMoney(DatabaseHelper.colKind
				+ " =" + AppGlobals.stateInType + " and " + DatabaseHelper.colDate
				+ " like '" + yearSearch + "'", AppGlobals.currentCurrency.name);
		
		double totalAllYEx = activity.dbHelper.sumMoney(DatabaseHelper.colKind
				+ " =" + AppGlobals.stateOutType + " and " + DatabaseHelper.colDate
				+ " like '" + yearSearch + "'", AppGlobals.currentCurrency.name);
		
		double totalAllYTr = activity.dbHelper.sumMoney(DatabaseHelper.colKind
				+ " =" + AppGlobals.stateTransferType + " and " + DatabaseHelper.colDate
				+ " like '" + yearSearch + "'", AppGlobals.currentCurrency.name);

		double totalAllYearBalance = totalAllYIn + totalAllYEx + totalAllYTr;
		
		tvYAllBa.setText("("+AppGlobals.formatNumber(totalAllYearBalance, AppGlobals.currentCurrency.spinnerPosition)+")");
		if (thisYearBalance == totalAllYearBalance){
			tvYAllBa.setText("");
		}
		
		// The extra row is hidden only when both the month and the year match their to-date
		// figures.
		if ((thisMonthBalance == totalAllBalanceM) && (thisYearBalance == totalAllYearBalance)){
			trAll.setVisibility(View.GONE);
		} else {
			trAll.setVisibility(View.VISIBLE);
		}
		
	}
}
