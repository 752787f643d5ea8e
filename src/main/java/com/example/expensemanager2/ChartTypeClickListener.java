/*
 * Toggles the statistics screen between its two chart modes each time the chart-type icon is
 * tapped. The mode lives in AppState.staticIndexCurrent and is saved under staticChartTypeKey. In
 * the default mode the expandable list is shown with the pie icon. In mode one the scroll view is
 * shown with the bar icon and filled by setupBarCharts. The icon, the saved value and the visible
 * container are all switched together.
 */
package com.example.expensemanager2;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.uieasier.cashflowlite.R;

class ChartTypeClickListener implements View.OnClickListener {
		final StaticsFragment fragment;
		private final ImageView iv_type;
		private final SharedPreferences.Editor editor;
		private final ScrollView sv2;
		private final ExpandableListView elv1;

		ChartTypeClickListener(StaticsFragment fragment, ImageView iv_type,SharedPreferences.Editor editor,ScrollView sv2, ExpandableListView elv1) {
			this.fragment = fragment;
			this.iv_type=iv_type;
			this.editor = editor;
			this.sv2=sv2;
			this.elv1=elv1;
		}
		@Override
		public void onClick(View view) {
			// If staticIndexCurrent matches neither constant, a tap changes nothing.
			if ((AppState.staticIndexCurrent) == AppState.staticIndexDefault)
			{
				iv_type.setImageDrawable(fragment.mainActivity.getResources().getDrawable(R.drawable.chart_bar));
				AppState.staticIndexCurrent = AppState.staticIndexOne;
				editor.putInt(AppState.staticChartTypeKey , AppState.staticIndexCurrent);
				editor.commit();
				
				// The containers are swapped before drawing, so the one being filled is the one
				// that ends up on screen.
				sv2.setVisibility(View.VISIBLE);
				elv1.setVisibility(View.GONE);
				
				//draw the category/type view
				fragment.setupBarCharts();
			}
			else if ((AppState.staticIndexCurrent) == AppState.staticIndexOne)
			{
				iv_type.setImageDrawable(fragment.mainActivity.getResources().getDrawable(R.drawable.chart_pie));
				AppState.staticIndexCurrent = AppState.staticIndexDefault;
				editor.putInt(AppState.staticChartTypeKey , AppState.staticIndexCurrent);
				editor.commit();
				
				sv2.setVisibility(View.GONE);
				elv1.setVisibility(View.VISIBLE);	
				
				//draw the pie chart
				fragment.setupPieCharts();
			}
		}
	}
