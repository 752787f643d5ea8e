package com.example.expensemanager2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

//点击统计行时展开或收起图表；精简版按使用次数决定是否显示锁定提示
class RowClickListener implements View.OnClickListener{
	private final int position;
	private final CategoryTotal item;
	private final RelativeLayout detailPanel;
	private final RelativeLayout hintPanel;
	private final RelativeLayout barPanel;
	private final MyChart chart;
	private final SeekBar progressBar; 
	final StaticRecordAdapter adapter;

	RowClickListener(StaticRecordAdapter adapter,RelativeLayout detailedPanel,RelativeLayout hintPanel, int position, 
			CategoryTotal item,RelativeLayout progressBarPanel, MyChart chart,SeekBar progressBar) {
		this.adapter = adapter;
		this.detailPanel = detailedPanel;
		this.hintPanel = hintPanel;
		this.position = position;
		this.item = item;
		this.barPanel = progressBarPanel;
		this.chart = chart;
		this.progressBar = progressBar;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View view) {
		if(detailPanel.getVisibility()==View.GONE){
	if(AppState.showTotals){
		adapter.activity.parseDate(AppState.today());
			adapter.activity.parseDate(AppState.searchText);
			adapter.activity.prefs = adapter.activity.getSharedPreferences(AppState.settingsPrefsName, Context.MODE_WORLD_READABLE);
			String tmpAnchor = "smn1243x";
	        String tmpE = adapter.activity.prefs.getString(AppState.usageCountKey, ""+AppState.textSizeLarge);
			AppState.filterIndex = Integer.parseInt(DesCipher.decryptToString(tmpAnchor, tmpE));
			if(AppState.filterIndex>AppState.textSizeLarge){
	        	detailPanel.setVisibility(View.VISIBLE);
	        	hintPanel.setVisibility(View.VISIBLE);
	        }
	        else{
	        	hintPanel.setVisibility(View.GONE);
	        	detailPanel.setVisibility(View.VISIBLE);
	        	int scCount;
	        	DisplayMetrics metrics = new DisplayMetrics();
	        	adapter.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	        	scCount = Math.round(200 * (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)); //按dpi 把200换算为像素
	        	int barcount = Math.round(11 * (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
	        	String where = "";
	        	String sysToday = AppState.today();
	        	if(position==0){
	        		String tmpCate = DatabaseHelper.escape(item.name);
	        		where = " "+DatabaseHelper.colDate+"<='" +sysToday+"' AND "+" "+DatabaseHelper.colCategory+"='"+tmpCate+"'"+ 
	        				" AND "+DatabaseHelper.colKind+"="+item.kind+" ";
	        	}
	        	else if(position==1){
	        		where = " "+DatabaseHelper.colDate+"<='" +sysToday+"' AND "+" "+DatabaseHelper.colType+"='"+item.name+"'"+ 
	        				" AND "+DatabaseHelper.colKind+"="+item.kind+" ";
	        	}
	        	else if(position==2){
	        		String tmpGoal = DatabaseHelper.escape(item.name);
	        		where = " "+DatabaseHelper.colDate+"<='" +sysToday+"' AND "+" "+DatabaseHelper.colGoal+"='"+tmpGoal+"'"+ 
	        				" AND "+DatabaseHelper.colKind+"="+item.kind+" ";
	        	}
	        	
	        	int barseekRightShift = metrics.widthPixels - barcount;
	        	adapter.dbHelper.loadStatistics(item, where);
	        	adapter.dbHelper.loadStatisticsCharts(item, where);
	        	adapter.bindNegativeChart(barPanel, chart, progressBar, item, barseekRightShift, scCount);
	        	//检测item是不是负债，生成不同的图形
	        	if(item.kind==AppState.stateOutType){
	        		adapter.bindNegativeChart(barPanel, chart, progressBar, item, barseekRightShift, scCount);
	        		chart.prepareFromSeriesAlt(adapter.activity, barseekRightShift, scCount, item, AppState.chartTypeC,item.negativeProgress);
	        	}
	        	else{
	        		adapter.bindPositiveChart(barPanel, chart, progressBar, item, barseekRightShift, scCount);
	        		chart.prepareFromSeries(adapter.activity, barseekRightShift, scCount, item, AppState.chartTypeD,item.negativeProgress);
	        	}

	        	if(item.pointsB.size()>3){
	        		progressBar.setVisibility(View.VISIBLE);
	        		PrimaryBarHideHandler barHideHandler = new PrimaryBarHideHandler(this,progressBar);
	    	        PrimaryHideTask hideRunnable = new PrimaryHideTask(this,barHideHandler);
	    	        Thread runner = new Thread(hideRunnable);
	    	        runner.start();
	        	}	
	        	adapter.activity.prefs = adapter.activity.getSharedPreferences(AppState.settingsPrefsName, Context.MODE_WORLD_READABLE);
	        	SharedPreferences.Editor dateEditor = adapter.activity.prefs.edit();
	        	AppState.filterIndex = AppState.filterIndex + 1;
	        	String tmpMutex = "smn1243x";
	        	String tmpData = "";
				try {
					tmpData = DesCipher.encryptString(tmpMutex, ""+AppState.filterIndex);
				} catch (Exception e) {
				}
	        	dateEditor.putString(AppState.usageCountKey,tmpData);
	        	dateEditor.commit();
	        }
	}
	else{
		hintPanel.setVisibility(View.GONE);
		detailPanel.setVisibility(View.VISIBLE);
		int scCount;
    	DisplayMetrics metrics = new DisplayMetrics();
        adapter.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        scCount = Math.round(200 * (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)); //按dpi 把200换算为像素
        int barcount = Math.round(11 * (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        int barseekRightShift = metrics.widthPixels - barcount;
    	String where = "";
    	String sysToday = AppState.today();
    	if(position==0){
    		String tmpCate = DatabaseHelper.escape(item.name);
    		where = " "+DatabaseHelper.colDate+"<='" +sysToday+"' AND "+" "+DatabaseHelper.colCategory+"='"+tmpCate+"'"+ 
    				" AND "+DatabaseHelper.colKind+"="+item.kind+" ";
    	}
    	else if(position==1){
    		where = " "+DatabaseHelper.colDate+"<='" +sysToday+"' AND "+" "+DatabaseHelper.colType+"='"+item.name+"'"+ 
    				" AND "+DatabaseHelper.colKind+"="+item.kind+" ";
    	}
    	else if(position==2){
    		String tmpGoal = DatabaseHelper.escape(item.name);
    		where = " "+DatabaseHelper.colDate+"<='" +sysToday+"' AND "+" "+DatabaseHelper.colGoal+"='"+tmpGoal+"'"+ 
    				" AND "+DatabaseHelper.colKind+"="+item.kind+" ";
    	}
    	adapter.dbHelper.loadStatistics(item, where);
    	adapter.dbHelper.loadStatisticsCharts(item, where);
    	adapter.bindNegativeChart(barPanel, chart, progressBar, item, barseekRightShift, scCount);
    	//检测item是不是负债，生成不同的图形
    	if(item.kind==AppState.stateOutType){
    		adapter.bindNegativeChart(barPanel, chart, progressBar, item, barseekRightShift, scCount);
    		chart.prepareFromSeriesAlt(adapter.activity, barseekRightShift, scCount, item, AppState.chartTypeC,item.negativeProgress);
    	}
    	else{
    		adapter.bindPositiveChart(barPanel, chart, progressBar, item, barseekRightShift, scCount);
    		chart.prepareFromSeries(adapter.activity, barseekRightShift, scCount, item, AppState.chartTypeD,item.negativeProgress);
    	}
    	if(item.pointsB.size()>3){
    		progressBar.setVisibility(View.VISIBLE);
    		SecondaryBarHideHandler barHideHandler = new SecondaryBarHideHandler(this,progressBar);
	        SecondaryHideTask hideRunnable = new SecondaryHideTask(this,barHideHandler);
	        Thread runner = new Thread(hideRunnable);
	        runner.start();
    	}
	}
		}
		else{
			item.pointsB.clear();
			item.pointsA.clear();
			detailPanel.setVisibility(View.GONE);
		}
	}
	}
