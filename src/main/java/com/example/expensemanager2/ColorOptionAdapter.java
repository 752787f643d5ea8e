/*
 * Supplies five text rows for a dialog list, each colored by its position. Rows 1 to 4 use the
 * same red, green, orange and blue that IncomeExpenseSelectListener gives its label for options 1
 * to 4.
 */
package com.example.expensemanager2;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class ColorOptionAdapter extends BaseAdapter {

	final HistoryFragment fragment;

	ColorOptionAdapter(HistoryFragment fragment, String[] optionsA) {
		super();
		this.fragment = fragment;
		options = optionsA;
	}

	private final String[] options;

	@Override
	public int getCount() {
		// The count is fixed at five, so options must hold at least five entries or getView fails
		// on the array index.
		return 5; 
	}

	@Override
	public Object getItem(int position) {
		// Rows carry no item object or id, so click handlers work from the position alone.
		return null; 
	}

	@Override
	public long getItemId(int position) {
		return 0; 
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new TextView is built on every call, and convertView is not reused.
		TextView textview = new TextView(fragment.activity);
		textview.setText(options[position]); 
		if (position == 0) {
			textview.setTextColor(Color.BLACK); 
		} else if (position == 1) {
			textview.setTextColor(fragment.getResources().getColor(R.color.Red_Deep));
		} else if (position == 2) {
			textview.setTextColor(fragment.getResources().getColor(R.color.Green_Deep));
		} else if (position == 3) {
			textview.setTextColor(fragment.getResources().getColor(R.color.Yellow_Orange));
		} else if (position == 4) {
			textview.setTextColor(fragment.getResources().getColor(R.color.Blue_Sky)); 
		}
		textview.setGravity(Gravity.LEFT); 
		textview.setTextSize(20); 
		textview.setPadding(5, 10, 5, 10); 
		return textview;
	}
}
