/*
 * Switches the entry editor between income, expense and transfer whenever the radio choice
 * changes, by calling setupInOutType with the matching type.
 */
package com.example.expensemanager2;

import android.widget.RadioGroup;

import com.uieasier.cashflowlite.R;

class ModeRadioListener implements RadioGroup.OnCheckedChangeListener {
	final MainActivity activity;

	ModeRadioListener(MainActivity activity0) {
		activity = activity0;
	}
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.r_income) {
			activity.setupInOutType(activity.editorDialog, AppConfig.stateInType, true, AppConfig.autoSync);
		} else if (checkedId == R.id.r_outcome) {
			activity.setupInOutType(activity.editorDialog, AppConfig.stateOutType, true, AppConfig.autoSync);
		} else if (checkedId == R.id.r_transfer) {
			// Transfers pass false as the last argument where income and expense pass
			// AppConfig.autoSync; any other id does nothing.
			activity.setupInOutType(activity.editorDialog, AppConfig.stateOtherType, true, false);
		}
	}
	
}
