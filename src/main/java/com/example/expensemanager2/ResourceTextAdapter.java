/*
 * Adapter that lists the labels in AppState.dateToLabelIds. It looks up each string resource id
 * when the row is drawn and shows it as centered, gray, small text.
 */
package com.example.expensemanager2;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class ResourceTextAdapter extends BaseAdapter {

	final HistoryFragment fragment;
	
	ResourceTextAdapter(HistoryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override 
	public int getCount() {
		// There is one row per label id, and position n shows the string for dateToLabelIds[n].
		return AppState.dateToLabelIds.length; 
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

		// A new TextView is built on every call, and convertView is ignored.
		TextView textview = new TextView(fragment.activity);
		textview.setText(fragment.activity.getResources().getString(AppState.dateToLabelIds[position]));
		textview.setGravity(Gravity.CENTER); 
		textview.setTextColor(fragment.activity.getResources().getColor(R.color.Gray_Font));
		textview.setTextAppearance(fragment.activity, android.R.style.TextAppearance_Small);
		return textview;
	}
}
