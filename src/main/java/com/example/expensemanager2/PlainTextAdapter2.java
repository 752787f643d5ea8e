/*
 * Adapter that shows each string of the given array as a black, left-aligned row with text size
 * 20, one row per entry.
 */
package com.example.expensemanager2;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class PlainTextAdapter2 extends BaseAdapter {

	final HistoryFragment fragment;

	PlainTextAdapter2(HistoryFragment fragment, String[] optionsA) {
		super();
		this.fragment = fragment;
		options = optionsA;
	}

	private final String[] options;

	@Override 
	public int getCount() {
		// The count follows the array length, unlike the fixed counts of ColorOptionAdapter and
		// TypeOptionAdapter, so any number of options works, including none.
		return options.length; 
	}

	@Override 
	public Object getItem(int position) {
		// Rows carry no item object or id, so click handlers read only the position.
		return null; 
	}

	@Override 
	public long getItemId(int position) {
		return 0; 
	}

	@Override 
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textview = new TextView(fragment.activity);
		textview.setText(options[position]); 
		textview.setTextColor(Color.BLACK); 
		textview.setGravity(Gravity.LEFT); 
		textview.setTextSize(20); 
		textview.setPadding(5, 10, 5, 10); 
		return textview;
	}
}
