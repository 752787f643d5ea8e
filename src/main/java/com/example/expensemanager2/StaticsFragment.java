/*
 * Shows the statistics screen, which switches between an expandable totals list and a grid of
 * square charts with legend lists. The chart mode and the date tab (all, year or month) are both
 * saved in SharedPreferences. onCreateView inflates the layout, and onResume builds the expandable
 * list. setupTimeTabs and updateChartType attach the tab and icon listeners, which write AppState
 * and the preferences and call back into refreshCharts. refreshCharts sums the CategoryTotal
 * entries into AppState.chartConfig, redraws the current mode, then sizes the summary bars. The
 * listeners read this fragment's tab fields directly, so setupTimeTabs must have run before any
 * tab is tapped.
 */
package com.example.expensemanager2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

//chart fragment
public class StaticsFragment extends Fragment
{
	/**
	 * Reassigned from getActivity() in onCreateView, onResume, setupCategoryList and
	 * refreshCharts. The other methods rely on one of those having run first.
	 */
	MainActivity mainActivity;
		
	StaticRecordAdapter staticListAdapter;	
	/**
	 * The root view inflated in onCreateView; every view lookup here goes through it, so no method
	 * works before onCreateView.
	 */
	View rl_view;
	ExpandableListView elv_static;
	
	/**
	 * These four views are filled by setupTimeTabs and read by the tab listeners and
	 * MonthSelectListener.
	 */
	TextView tv_all;
	TextView tv_year;
	TextView tv_month;
	Spinner sp_month;
	
	RelativeLayout rl_dateselector;

	
	//update the date selector under the date
	public void updateDateSelector()
	{
		// The container is looked up again on each call. The updateChartType call below means
		// every refresh of the date selector also re-syncs the chart mode and re-attaches the icon
		// listener.
		rl_dateselector = (RelativeLayout) rl_view.findViewById(R.id.rl_dateselector);
		if (AppState.showDateFlag)
		{
			rl_dateselector.setVisibility(View.VISIBLE);
		}
		else
		{
			rl_dateselector.setVisibility(View.GONE);
		} 	
		
		updateChartType();
	}
	
	//update the chart type 
	public void updateChartType()
	{
		ExpandableListView elv1 = (ExpandableListView) rl_view.findViewById(R.id.elv_static);
		ScrollView sv2 = (ScrollView) rl_view.findViewById(R.id.sv_chartpie);
		
		mainActivity.prefs = mainActivity.getSharedPreferences(AppState.settingsPrefsName , Context.MODE_PRIVATE);
		// The saved chart type wins, and the current static value is used only when the key has
		// never been written.
		AppState.staticIndexCurrent = mainActivity.prefs.getInt(AppState.staticChartTypeKey , AppState.staticIndexCurrent);
		
		final ImageView iv_type = (ImageView) rl_view.findViewById(R.id.iv_charttype);

		final SharedPreferences.Editor editor = mainActivity.prefs.edit();
		
		// A value matching neither constant leaves the icon and both containers as the layout
		// defines them, but the listener is still attached.
		if ((AppState.staticIndexCurrent) == AppState.staticIndexDefault)
		{
			iv_type.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.chart_pie)); 
			elv1.setVisibility(View.VISIBLE);
			sv2.setVisibility(View.GONE);
		}
		else if ((AppState.staticIndexCurrent) == AppState.staticIndexOne)
		{
			iv_type.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.chart_bar));
			sv2.setVisibility(View.VISIBLE);
			elv1.setVisibility(View.GONE);
		}
		
		// A new listener replaces any earlier one on each call. It keeps this editor and both
		// containers, so it can flip them without looking them up again.
		iv_type.setOnClickListener(new ChartTypeClickListener(this, iv_type,editor,sv2,elv1));
		
	
		
	}
	

/**
 * Binds the three date tabs and the month spinner, restores the saved date index, and colors and
 * shows the tabs to match it. It then attaches a listener to each tab, all three sharing one
 * editor.
 */
public void setupTimeTabs()
{
	tv_all = (TextView) rl_view.findViewById(R.id.tv_all);
	tv_year = (TextView) rl_view.findViewById(R.id.tv_year);
	tv_month = (TextView) rl_view.findViewById(R.id.tv_month);
	sp_month = (Spinner) rl_view.findViewById(R.id.sp_month);
	
	// Starts from "label shown, spinner hidden"; only index C with more than one month reverses
	// this further down.
	tv_month.setVisibility(View.VISIBLE);
	sp_month.setVisibility(View.GONE);
	mainActivity.prefs = mainActivity.getSharedPreferences(AppState.settingsPrefsName, Context.MODE_PRIVATE);
	// When nothing has been saved the date index defaults to A, the "all" tab.
	AppState.staticIndexZero = mainActivity.prefs.getInt(AppState.staticDateIndexKey , AppState.staticDateIndexA);
	final SharedPreferences.Editor editor = mainActivity.prefs.edit();
	// setupMonthSpinner calls mainActivity.prefs.edit(), so prefs must be assigned first, as on
	// the lines above. The spinner also needs its adapter before setSelection(0) can refer to the
	// new list.
	setupMonthSpinner();
	AppState.itemIndex = 0;
	sp_month.setSelection(AppState.itemIndex);	
	
	// Branches A and B leave the label and spinner in the same state and differ only in which tab
	// is black; an unrecognised index leaves all three tab colors unchanged.
	if (AppState.staticIndexZero == AppState.staticDateIndexA)
	{
		tv_all.setTextColor(Color.BLACK);
		tv_year.setTextColor( Color.LTGRAY);
		tv_month.setTextColor( Color.LTGRAY);
		//month
		AppState.itemIndex = 0;
		tv_month.setText(mainActivity.getResources().getString(R.string.f_static_thismonth));
		tv_month.setVisibility(View.VISIBLE);
		sp_month.setVisibility(View.GONE);
	}
	else if (AppState.staticIndexZero == AppState.staticDateIndexB)
	{
		tv_all.setTextColor( Color.LTGRAY);
		tv_year.setTextColor( Color.BLACK);
		tv_month.setTextColor( Color.LTGRAY);
		//month
		AppState.itemIndex = 0;
		tv_month.setText(mainActivity.getResources().getString(R.string.f_static_thismonth));
		tv_month.setVisibility(View.VISIBLE);
		sp_month.setVisibility(View.GONE);
	}
	else if (AppState.staticIndexZero == AppState.staticDateIndexC)
	{
		tv_all.setTextColor( Color.LTGRAY);
		tv_year.setTextColor( Color.LTGRAY);
		tv_month.setTextColor( Color.BLACK);
		
		AppState.itemIndex = 0;
		tv_month.setText(mainActivity.getResources().getString(R.string.f_static_thismonth));
		tv_month.setVisibility(View.VISIBLE);
		
		// For example, an itemList with one entry keeps the "this month" label, while two or more
		// entries show the spinner instead.
		if (AppState.itemList.size() > 1) //if more than one month
		{
			//make spinner visible
			sp_month.setVisibility(View.VISIBLE);
			tv_month.setVisibility(View.GONE);
		}
	}
	
	tv_all.setOnClickListener(new AllTabClickListener(this,editor));
	
	tv_year.setOnClickListener(new YearTabClickListener(this,editor));
	
	tv_month.setOnClickListener(new MonthTabClickListener(this,editor));
	

}

//setup the static list
public void setupCategoryList()
{	
	// Builds the expandable totals list with three groups.
	mainActivity = (MainActivity) getActivity();
	
	DisplayMetrics metrics = new DisplayMetrics();
	mainActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	// Converts 102 and 34 units to pixels using xdpi/160. At xdpi 320 that gives 204 and 68 px, so
	// on a 1080-px-wide screen chartMaxHeight = 1080 - 204 - 68 = 808.
	int deviceIconSize = Math.round(((float)metrics.xdpi / 160.0F) * 102);
	int seekHandlerWidth = Math.round(((float)metrics.xdpi / 160.0F) * 34);
	AppState.chartMaxHeight = metrics.widthPixels - deviceIconSize - seekHandlerWidth; 
	
	// Titles for groups 0 to 2 are set before the adapter is created.
	AppState.groupTitles[0] = new String(mainActivity.getResources().getString(R.string.category));
	AppState.groupTitles[1] = new String(mainActivity.getResources().getString(R.string.type));
	AppState.groupTitles[2] = new String(mainActivity.getResources().getString(R.string.goal));

	elv_static = (ExpandableListView) rl_view.findViewById(R.id.elv_static);
	staticListAdapter = new StaticRecordAdapter(mainActivity,elv_static);
	elv_static.setAdapter(staticListAdapter);
	
	elv_static.expandGroup(0);
	elv_static.expandGroup(1);
	elv_static.expandGroup(2);
	
	elv_static.setItemsCanFocus(true);
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState)
{
	rl_view = inflater.inflate(R.layout.f_statics, container, false);
	mainActivity = (MainActivity) getActivity();
	
	
	// With a record count of zero or less the root is made INVISIBLE rather than removed. It keeps
	// its space and is still returned, so later lookups through rl_view work.
	if (AppState.settingsStore.recordCount <= 0)
	{
		//hide layout
		rl_view.setVisibility(View.INVISIBLE);
	}
	else
	{
		rl_view.setVisibility(View.VISIBLE);
	}	
	return rl_view;
}




@Override
public void onResume()
{
	if (AppState.debugMode) {Log.e("MyFragment4" , "onResume "+ AppState.chartCount);}
	super.onResume();
	
	mainActivity = (MainActivity) getActivity();	
	// The list is rebuilt on every resume, after super.onResume().
	setupCategoryList();
	
	if (AppState.chartCount==4)
	{
		mainActivity.refreshPages(0,"fragment4");
	} 
}

@Override
public void onPause()
{
	super.onPause();
	AppState.pageEnabledFlags[4] = 1;
}




//month spinner adapter
@SuppressWarnings("unchecked")
public void setupMonthSpinner()
{
	// This editor goes to MonthSelectListener; mainActivity.prefs must already be set, which
	// setupTimeTabs does before calling here.
	SharedPreferences.Editor editor = mainActivity.prefs.edit();
	
	//get current year
	String s2 = new String (AppState.today().substring(0,4));
	sp_month = (Spinner) rl_view.findViewById(R.id.sp_month);			
	// Month items are reloaded for the current currency before the adapter is attached, because
	// the adapter reads AppState.itemList on every call.
	mainActivity.dbHelper.loadMonthItems(AppState.currentCurrency.name);

	// s2 holds the first four characters of AppState.today(), which MonthSpinnerAdapter compares
	// with each entry's name to decide whether to print the year.
	MonthSpinnerAdapter monthSpinnerAdapter = new MonthSpinnerAdapter(this,s2);
	
	
	sp_month.setAdapter(monthSpinnerAdapter);
	sp_month.setOnItemSelectedListener(new MonthSelectListener(this,editor));
}

/**
 * Sets a ListView's height to the total height of all its rows so that it shows every row without
 * scrolling itself. Each row is measured with measure(0, 0), which uses MeasureSpec.UNSPECIFIED,
 * and the row heights are summed. Dividers are then added between rows.
 */
public static void setListViewHeight(ListView listView, int width)
{
	 ListAdapter listAdapter = listView.getAdapter();
	    if (listAdapter == null) {
	        return;
	    }
	    int formtop = 0;
	    for (int i = 0; i < listAdapter.getCount(); i++) {
	        View listItem = listAdapter.getView(i, null, listView);
	        listItem.measure(0, 0);
	        formtop += listItem.getMeasuredHeight();
	    }
	    ViewGroup.LayoutParams params = listView.getLayoutParams();
	    // For example, three rows of 40 px with a 2-px divider give 120 + 2 × 2 = 124.
	    int totalHeight = formtop + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
	    params.height = totalHeight;
	    params.width = width;
	    listView.setLayoutParams(params);
}

//calculate summary bar width
public void layoutSummaryBars()
{
	DisplayMetrics metrics = new DisplayMetrics();
	mainActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	
	int summaryWidth = metrics.widthPixels;

	View vsalary = rl_view.findViewById(R.id.vincome);
	View vexpense = rl_view.findViewById(R.id.vexpense);	
	View vsavings = rl_view.findViewById(R.id.vgoal); 
	
	// The code treats expense as a negative amount (it negates it for the bar and tests expense <
	// 0), so totalIncome is the sum of the three bar magnitudes.
	double totalIncome = AppState.chartConfig.income + (0 - AppState.chartConfig.expense) + AppState.chartConfig.goal;
	RelativeLayout.LayoutParams rl1 = (RelativeLayout.LayoutParams) vexpense.getLayoutParams();
	RelativeLayout.LayoutParams rl2 = (RelativeLayout.LayoutParams)vsalary.getLayoutParams();
	RelativeLayout.LayoutParams rl3 = (RelativeLayout.LayoutParams)vsavings.getLayoutParams();
	
		// For example, income 300, expense -100 and goal 100 on a 1000-px screen give a total of
		// 500 and widths of 600, 200 and 200. If all three are zero, each quotient is NaN and the
		// int cast yields 0.
		rl2.width = (int) ((AppState.chartConfig.income * summaryWidth)/ totalIncome);  //income
		// A non-zero amount keeps at least 1 px. For example, income 1 out of a total of 5000 on
		// 1000 px gives 0.2, which truncates to 0 and is raised to 1.
		if ((AppState.chartConfig.income > 0) && rl2.width < 1) //if not 0 and less than 1 pixel
		{
			rl2.width = 1;
		}
		vsalary.setLayoutParams(rl2);
		rl3.width = (int) ((AppState.chartConfig.goal * summaryWidth)/ totalIncome);  //goal
		if ((AppState.chartConfig.goal > 0) && rl3.width < 1) //if not 0 and less than 1 pixel
		{
			rl3 .width = 1;
		}
		vsavings.setLayoutParams(rl3);
		// The 1-px minimum for expense tests expense < 0 because expense carries a negative sign.
		rl1.width = (int) ((summaryWidth * (0 - AppState.chartConfig.expense))/totalIncome);  // expense
		if ((AppState.chartConfig.expense < 0) && rl1.width < 1) //if not 0 and less than 1 pixel
		{
			rl1.width = 1;
		}
		vexpense.setLayoutParams(rl1);

}

//setup the barcharts
public void setupBarCharts()
{
	DisplayMetrics metrics = new DisplayMetrics();
	mainActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	int summaryWidth = metrics.widthPixels;
	// Each chart is a square half the screen width; for example, a 1080-px screen gives 540 × 540.
	int barchartWidth =  summaryWidth / 2;
	int barchartHeight = barchartWidth;
	
	ListView lv_ca_in = (ListView) rl_view.findViewById(R.id.lv_ca_in);
	ListView lv_ca_ex = (ListView) rl_view.findViewById(R.id.lv_ca_ex);
	ListView lv_ty_in = (ListView) rl_view.findViewById(R.id.lv_ty_in);
	ListView lv_ty_ex = (ListView) rl_view.findViewById(R.id.lv_ty_ex);
	
	// The four adapters pair the second argument (0 or 1) with the in and out kinds, one for each
	// list view.
	PieLegendAdapter categoryListAdapter_in = new PieLegendAdapter (mainActivity,0,AppState.stateInType);
	PieLegendAdapter categoryListAdapter_ex = new PieLegendAdapter (mainActivity,0,AppState.stateOutType);
	PieLegendAdapter typeListAdapter_in = new PieLegendAdapter (mainActivity,1,AppState.stateInType);
	PieLegendAdapter typeListAdapter_ex = new PieLegendAdapter (mainActivity,1,AppState.stateOutType);
	
	lv_ca_in.setAdapter(categoryListAdapter_in);
	// Setting the divider to 0 before setListViewHeight makes the computed height exactly the sum
	// of the rows.
	lv_ca_in.setDividerHeight(0);
	setListViewHeight(lv_ca_in,barchartWidth);
	lv_ca_ex.setAdapter(categoryListAdapter_ex);
	lv_ca_ex.setDividerHeight(0);
	setListViewHeight(lv_ca_ex,barchartWidth);
	lv_ty_in.setAdapter(typeListAdapter_in);
	lv_ty_in.setDividerHeight(0);
	setListViewHeight(lv_ty_in,barchartWidth);
	lv_ty_ex.setAdapter(typeListAdapter_ex);
	lv_ty_ex.setDividerHeight(0);
	setListViewHeight(lv_ty_ex,barchartWidth);
		
	MyChartPie pie_category_in = (MyChartPie) rl_view.findViewById(R.id.pie_ca_in);
	MyChartPie pie_category_ex = (MyChartPie) rl_view.findViewById(R.id.pie_ca_ex);
	MyChartPie pie_type_in = (MyChartPie) rl_view.findViewById(R.id.pie_ty_in);
	MyChartPie pie_type_ex = (MyChartPie) rl_view.findViewById(R.id.pie_ty_ex);
	
	//set width and height
	LinearLayout.LayoutParams ll1 = (LinearLayout.LayoutParams)pie_category_in.getLayoutParams();
	LinearLayout.LayoutParams ll2 = (LinearLayout.LayoutParams)pie_category_ex.getLayoutParams();
	LinearLayout.LayoutParams ll3 = (LinearLayout.LayoutParams)pie_type_in.getLayoutParams();
	LinearLayout.LayoutParams ll4 = (LinearLayout.LayoutParams)pie_type_ex.getLayoutParams();
	ll1.width = barchartWidth;
	ll1.height = barchartHeight;
	pie_category_in.setLayoutParams(ll1);
	ll2.width = barchartWidth;
	ll2.height = barchartHeight;
	pie_category_ex.setLayoutParams(ll2);
	ll3.width = barchartWidth;
	ll3.height = barchartHeight;
	pie_type_in.setLayoutParams(ll3);
	ll4.width = barchartWidth;
	ll4.height = barchartHeight;
	pie_type_ex.setLayoutParams(ll4);
	
	
	// turn off H/W accel
	pie_category_in.setLayerType(View.LAYER_TYPE_SOFTWARE, null); 
	pie_category_ex.setLayerType(View.LAYER_TYPE_SOFTWARE, null); 
	pie_type_in.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	pie_type_ex.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	// ll4 carries the same width and height as the other three params, so every pie keeps the
	// square size when it receives its data.
	pie_category_in.setLayoutParams(ll4);
	pie_category_in.setData(mainActivity, 0, AppState.stateInType,barchartWidth,barchartHeight);
	pie_category_ex.setLayoutParams(ll4);
	pie_category_ex.setData(mainActivity, 0, AppState.stateOutType,barchartWidth,barchartHeight);
	pie_type_in.setLayoutParams(ll4);
	pie_type_in.setData(mainActivity, 1, AppState.stateInType,barchartWidth,barchartHeight);
	pie_type_ex.setLayoutParams(ll4);
	pie_type_ex.setData(mainActivity, 1, AppState.stateOutType,barchartWidth,barchartHeight);

	//show or hide based on states
	int countIn = 0;
	// Only the entries in listsByIndex[0] are counted. A side with no entries of its kind has both
	// its lists and both its pies hidden.
	int countEx = 0;
	for (int i=0; i < AppState.listsByIndex[0].size(); i++)
	{
		CategoryTotal t = (CategoryTotal) AppState.listsByIndex[0].get(i);
		if (t.kind == AppState.stateInType)
		{
			countIn++;
		}
		else if (t.kind == AppState.stateOutType)
		{
			countEx++;
		}	
	}
	if (countIn == 0) //if no income
	{
		lv_ca_in.setVisibility(View.GONE);
		lv_ty_in.setVisibility(View.GONE);
		pie_category_in.setVisibility(View.GONE);
		pie_type_in.setVisibility(View.GONE);
	}
	else
	{
		lv_ca_in.setVisibility(View.VISIBLE);
		lv_ty_in.setVisibility(View.VISIBLE);
		pie_category_in.setVisibility(View.VISIBLE);
		pie_type_in.setVisibility(View.VISIBLE);
	}
	if (countEx == 0)
	{
		lv_ca_ex.setVisibility(View.GONE);
		lv_ty_ex.setVisibility(View.GONE);
		pie_category_ex.setVisibility(View.GONE);
		pie_type_ex.setVisibility(View.GONE);
	}
	else
	{
		lv_ca_ex.setVisibility(View.VISIBLE);
		lv_ty_ex.setVisibility(View.VISIBLE);
		pie_category_ex.setVisibility(View.VISIBLE);
		pie_type_ex.setVisibility(View.VISIBLE);
	}
}


//setup the pie chart
public void setupPieCharts()
{	
	//create the list
	elv_static = (ExpandableListView) rl_view.findViewById(R.id.elv_static);
	// A new adapter is created on each call, so the list reflects the current AppState data.
	staticListAdapter = new StaticRecordAdapter(mainActivity,elv_static);
	elv_static.setAdapter(staticListAdapter);
//show and hide
	elv_static.setVisibility(View.INVISIBLE); 
	elv_static.setVisibility(View.VISIBLE);

//expand the group	
	elv_static.expandGroup(0);
	elv_static.expandGroup(1);
	elv_static.expandGroup(2);
}

public void refreshCharts()
{
	mainActivity = (MainActivity) getActivity();
	
	// Income and expense are reset before summing, so repeated calls do not accumulate.
	AppState.chartConfig.income = 0;
	AppState.chartConfig.expense = 0;
	//obtain the data now
	for (int i=0; i < AppState.listsByIndex[0].size(); i++)
	{		
		CategoryTotal t = (CategoryTotal) AppState.listsByIndex[0].get(i);
	
		if (t.kind == AppState.stateInType)
		{
			AppState.chartConfig.income += t.amount;
		}
		if (t.kind == AppState.stateOutType)
		{
			AppState.chartConfig.expense += t.amount;
		}		
	}
	
	//goal
	AppState.chartConfig.goal = 0;
	// The goal total sums every entry in listsByIndex[2], whatever its kind.
	for (int i=0; i < AppState.listsByIndex[2].size(); i++)
	{
		CategoryTotal t = (CategoryTotal) AppState.listsByIndex[2].get(i);
		AppState.chartConfig.goal  += t.amount;
	}
	// balance adds expense because expense is negative here, while total subtracts it. For
	// example, income 300 and expense -100 give balance 200 and total 400.
	AppState.chartConfig.balance = AppState.chartConfig.income + AppState.chartConfig.expense;
	AppState.chartConfig.total = AppState.chartConfig.income - AppState.chartConfig.expense;
	
	// An unrecognised mode redraws no chart, but the summary bars are still laid out.
	if ((AppState.staticIndexCurrent) == AppState.staticIndexDefault)
	{
		setupPieCharts();
	}
	else if ((AppState.staticIndexCurrent) == AppState.staticIndexOne)
	{
		setupBarCharts();	
	}
	
	// layoutSummaryBars reads the chartConfig values computed above, so it must run after the
	// sums.
	layoutSummaryBars();
	
}

}
