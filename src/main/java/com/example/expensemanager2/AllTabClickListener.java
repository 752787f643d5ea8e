/*
 * Handles a tap on the "all" date tab. It highlights that tab, records date index A in both
 * AppState and the shared preferences, and resets the month display to "this month" with the
 * spinner hidden. It then asks the activity to rebuild the time tabs and the fragment to recompute
 * its charts.
 */
package com.example.expensemanager2;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;

import com.uieasier.cashflowlite.R;

class AllTabClickListener implements View.OnClickListener {
		final StaticsFragment fragment;
		private final SharedPreferences.Editor editor;

		AllTabClickListener(StaticsFragment fragment, SharedPreferences.Editor editor) {
			this.fragment = fragment;
			this.editor = editor;
		}
		@Override
		public void onClick(View view) 
		{ 
				fragment.tv_all.setTextColor( Color.BLACK);
				fragment.tv_year.setTextColor( Color.LTGRAY);				
				fragment.tv_month.setTextColor( Color.LTGRAY);
				
				// commit() writes synchronously, so the new date index is saved before the tabs
				// and charts are rebuilt below.
				AppState.staticIndexZero = AppState.staticDateIndexA;
				editor.putInt(AppState.staticDateIndexKey, AppState.staticIndexZero);
				editor.commit();
				
				//month
				AppState.itemIndex = 0;
				// The month tab falls back to the plain "this month" label because a month choice
				// does not apply outside the month tab.
				fragment.tv_month.setText(fragment.mainActivity.getResources().getString(R.string.f_static_thismonth));
				fragment.tv_month.setVisibility(View.VISIBLE);
				fragment.sp_month.setVisibility(View.GONE);				
				fragment.mainActivity.setupTimeTabs();
				fragment.refreshCharts();
		}
	}
