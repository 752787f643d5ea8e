/*
 * Handles a tap on the month tab. It highlights that tab, saves date index C, and rebuilds the
 * time tabs and the charts. It then resets the spinner to position 0, and swaps the label for the
 * spinner only when more than one month is listed.
 */
package com.example.expensemanager2;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;

class MonthTabClickListener implements View.OnClickListener {
		final StaticsFragment fragment;
		private final SharedPreferences.Editor editor;

		MonthTabClickListener(StaticsFragment fragment, SharedPreferences.Editor editor) {
			this.fragment = fragment;
			this.editor = editor;
		}
		@Override
		public void onClick(View view) 
		{ 
			fragment.tv_all.setTextColor( Color.LTGRAY);
			fragment.tv_year.setTextColor( Color.LTGRAY);
			fragment.tv_month.setTextColor( Color.BLACK);
			
			AppState.staticIndexZero = AppState.staticDateIndexC;
			editor.putInt(AppState.staticDateIndexKey, AppState.staticIndexZero);
			editor.commit();
			
			fragment.mainActivity.setupTimeTabs();
			fragment.refreshCharts();
			// Position 0 is the row MonthSpinnerAdapter labels "this month".
			AppState.itemIndex = 0; //default this month			
			fragment.sp_month.setSelection (AppState.itemIndex); //default is this month
			
			// With a single month there is nothing to choose, so the plain label stays in place.
			if (AppState.itemList.size() > 1) //more than one month
			{
				fragment.sp_month.setVisibility(View.VISIBLE);
				fragment.tv_month.setVisibility(View.GONE);
			}
		}
	}
