/*
 * Ties a checkable button to two layout sections: checked shows both and sets AppState.listLoaded,
 * unchecked hides both and clears the flag.
 */
package com.example.expensemanager2;

import android.widget.CompoundButton;
import android.widget.LinearLayout;

class ToggleSectionListener implements CompoundButton.OnCheckedChangeListener {

	final MainActivity activity;
	private final LinearLayout linearLayout4;
	private final LinearLayout linearLayout2;

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		if (flag) {
			linearLayout4.setVisibility(android.view.View.VISIBLE);
			linearLayout2.setVisibility(android.view.View.VISIBLE);
			AppState.listLoaded = true;
		} else {
			// GONE takes the sections out of the layout entirely, so neighbouring views take up
			// the space they used.
			linearLayout4.setVisibility(android.view.View.GONE);
			linearLayout2.setVisibility(android.view.View.GONE);
			AppState.listLoaded = false;
		}
	}

	ToggleSectionListener(MainActivity mainactivity,
			LinearLayout linearlayout, LinearLayout linearlayout1) {
		activity = mainactivity;
		linearLayout4 = linearlayout;
		linearLayout2 = linearlayout1;
	}
}
