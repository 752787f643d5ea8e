/*
 * Reacts to a month chosen in the spinner. It switches to date index C, saves it, dims the all and
 * year tabs, and stores the chosen position in AppState.itemIndex. It then rebuilds the time tabs
 * and the charts.
 */
package com.example.expensemanager2;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

class MonthSelectListener implements AdapterView.OnItemSelectedListener {
		final StaticsFragment fragment;
		private final SharedPreferences.Editor editor;

		MonthSelectListener(StaticsFragment fragment, SharedPreferences.Editor editor) {
			this.fragment = fragment;
			this.editor = editor;
		}
		@Override
		public void onItemSelected(AdapterView<?> adapterview, View view, int i,
				long l) { 
					AppState.staticIndexZero = AppState.staticDateIndexC;
					editor.putInt(AppState.staticDateIndexKey, AppState.staticIndexZero);
					editor.commit();
					
					fragment.tv_all.setTextColor( Color.LTGRAY);
					fragment.tv_year.setTextColor( Color.LTGRAY);
					
					//month
					AppState.itemIndex = i;
					// By this point itemIndex already holds the chosen position; position 0 is the
					// row MonthSpinnerAdapter labels "this month".
					fragment.mainActivity.setupTimeTabs();
					fragment.refreshCharts();
					}
		@Override
		public void onNothingSelected(AdapterView<?> adapterview) {}
	}
