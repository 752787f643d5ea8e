/*
 * Supplies a list or spinner with one centered text row for each entry of AppState.chartSeriesIds,
 * and each row shows the array element at its position.
 */
package com.example.expensemanager2;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class AccountAdapter extends BaseAdapter {
	final AccountActivity activity;

	AccountAdapter(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The count is read from the shared static array on every call, so it follows whatever
		// array AppState holds at that moment.
		return AppState.chartSeriesIds.length;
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
		// A new TextView is built on each call and convertView is not reused.
		TextView tv = new TextView(this.activity);
		tv.setText("" + AppState.chartSeriesIds[position]);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(18f);
		tv.setPadding(5, 10, 5, 10);
		return tv;
	}
}
