/*
 * Each tap flips a layout between shown and hidden.
 */
package com.example.expensemanager2;

import android.view.View;
import android.widget.LinearLayout;

class ToggleVisibilityListener2 implements View.OnClickListener {

	final MainActivity activity;
	private final LinearLayout linearLayout0;

	@Override
	public void onClick(View view) {
		// 8 is the value of View.GONE, so only a GONE layout is shown; any other state, INVISIBLE
		// included, is switched to GONE.
		if (linearLayout0.getVisibility() == 8)
			linearLayout0.setVisibility(View.VISIBLE);
		else
			linearLayout0.setVisibility(View.GONE);
	}

	ToggleVisibilityListener2(MainActivity mainactivity,
			LinearLayout linearlayout) {
		activity = mainactivity;
		linearLayout0 = linearlayout;
	}
}
