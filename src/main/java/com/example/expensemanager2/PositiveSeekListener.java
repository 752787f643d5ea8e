package com.example.expensemanager2;

import android.widget.SeekBar;

class PositiveSeekListener implements SeekBar.OnSeekBarChangeListener{
	private final com.example.expensemanager2.CategoryTotal item;
	private final MyChart chart; 
	private final int position,row;
	private final SeekBar bar;
	final com.example.expensemanager2.StaticRecordAdapter adapter;
	
	PositiveSeekListener(com.example.expensemanager2.StaticRecordAdapter adapter,com.example.expensemanager2.CategoryTotal item,MyChart chart,int position,int row,SeekBar bar) {
		this.adapter = adapter;
		this.item = item;
		this.chart = chart;
		this.position = position;
		this.row = row;
		this.bar = bar;
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		item.positiveProgress =  progress;
		chart.prepareFromSeries(adapter.activity, position, row, item, AppState.chartTypeD,progress);
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		PositiveSeekHideHandler barHideHandler = new PositiveSeekHideHandler(this,bar);
        PositiveSeekHideTask hideRunnable = new PositiveSeekHideTask(this,barHideHandler);
        Thread runner = new Thread(hideRunnable);
        runner.start();
	}
}
