/*
 * Click listener that reveals the fragment's chart seek bar, but only when more than three chart
 * points exist.
 */
package com.example.expensemanager2;

import android.view.View;

class ChartClickListener implements View.OnClickListener{
	final OverviewFragment fragment;
	ChartClickListener(OverviewFragment fragment){
		this.fragment = fragment;
	}
	public void onClick(View arg0) {
		if (AppGlobals.chartPointsA.size() > 3){
			fragment.chartSeekBar.setVisibility(View.VISIBLE);
		}
	}
}
