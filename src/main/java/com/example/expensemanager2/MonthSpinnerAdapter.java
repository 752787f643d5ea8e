/*
 * Builds spinner rows for AppState.itemList. Each NameValuePair holds a year in name and a 1-based
 * month number in value. The year is prefixed only when it differs from monthKey, which the
 * fragment passes as the current year. Row 0 always reads "this month".
 */
package com.example.expensemanager2;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class MonthSpinnerAdapter extends BaseAdapter {

	final StaticsFragment fragment;
	private final String monthKey;

	MonthSpinnerAdapter(StaticsFragment fragment,String monthKey ) {
			this.fragment = fragment;
			this.monthKey=monthKey;
		}

		@Override
		public int getCount() {
			return AppState.itemList.size();
		}

		@Override
		public Object getItem(int i)
		{
			return null;
		}

		@Override
		public long getItemId(int i)
		{
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewgroup)
		{
			// Every call creates a new TextView; the view passed in for reuse is ignored.
			TextView t = new TextView(fragment.mainActivity);
			String s1 = "";
			// Entries in the current year show only the month name, while other years show "year
			// month".
			if (!(monthKey.equals(((NameValuePair) AppState.itemList.get(i)).name)))
			{
				s1 = s1 + ((NameValuePair) AppState.itemList.get(i)).name + " ";
			}
			// value is parsed as a 1-based index into AppState.monthNameIds, so "3" picks
			// monthNameIds[2]; a non-numeric value throws NumberFormatException.
			s1 = s1 + fragment.mainActivity.getResources().getString(AppState.monthNameIds[Integer.parseInt(((NameValuePair) AppState.itemList.get(i)).value) - 1]);
			// Row 0 discards the text built above whatever its year, because the first entry is
			// presented as the current month.
			if (i == 0)
			{
				// this month
				s1 = fragment.mainActivity.getResources().getString(R.string.f_static_thismonth);
			}
			t.setText(s1);
			t.setTextColor(Color.BLACK);
			t.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			return t;
		}

	}
