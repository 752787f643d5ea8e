package com.example.expensemanager2;

import android.widget.SeekBar;

class NegativeSeekListener implements SeekBar.OnSeekBarChangeListener{
	private final com.example.expensemanager2.CategoryTotal item;
	private final MyChart chart; 
	private final int position,row;
	private final SeekBar bar;
	final com.example.expensemanager2.StaticRecordAdapter adapter;

	NegativeSeekListener(com.example.expensemanager2.StaticRecordAdapter adapter,com.example.expensemanager2.CategoryTotal item,MyChart chart,int position,int row,SeekBar bar) {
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
		item.negativeProgress =  progress;
		chart.prepareFromSeriesAlt(adapter.activity, position, row, item, AppState.chartTypeC,progress);
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		NegativeSeekHideHandler barHideHandler = new NegativeSeekHideHandler(this,bar);
        NegativeSeekHideTask hideRunnable = new NegativeSeekHideTask(this,barHideHandler);
        Thread runner = new Thread(hideRunnable);
        runner.start();
	}
}
