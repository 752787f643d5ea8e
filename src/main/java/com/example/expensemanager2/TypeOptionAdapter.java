/*
 * Adapter for an eleven-row type list. Row 0 keeps the default text color, rows 1 to 5 are green
 * and rows 6 to 10 are red, matching the income and expense ranges that TypeSelectListener
 * decodes.
 */
package com.example.expensemanager2;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class TypeOptionAdapter extends BaseAdapter {

	final HistoryFragment fragment;

	TypeOptionAdapter(HistoryFragment fragment, String[] optionsA) {
		super();
		this.fragment = fragment;
		options = optionsA;
	}

	private final String[] options;

	@Override 
	public int getCount() {
		// The count is fixed at 11, so options must hold at least 11 entries.
		return 11;
	}

	@Override 
	public Object getItem(int position) {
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
		if (position >= 1 && position <= 5) {
			textview.setTextColor(fragment.getResources().getColor(R.color.Green_Deep));
		} else if (position >= 6 && position <= 10) {
			textview.setTextColor(fragment.getResources().getColor(R.color.Red_Deep));
		}
		textview.setGravity(Gravity.LEFT);
		textview.setTextSize(20);
		// The vertical padding here is 4, smaller than the 10 used by the other option adapters.
		textview.setPadding(5, 4, 5, 4);
		return textview;
	}
}
