package com.example.expensemanager2;

import android.view.View;
import android.widget.SeekBar;

class PositiveRowClickListener implements View.OnClickListener{
	private final com.example.expensemanager2.CategoryTotal item;
	private final SeekBar bar; 
	final com.example.expensemanager2.StaticRecordAdapter adapter;

	PositiveRowClickListener(com.example.expensemanager2.StaticRecordAdapter adapter,com.example.expensemanager2.CategoryTotal item,SeekBar bar) {
		this.adapter = adapter;
		this.item = item;
		this.bar = bar;
	}

	@Override
	public void onClick(View view) {
		if(item.pointsA.size()>3){
			bar.setVisibility(View.VISIBLE);
		}
	}
}
