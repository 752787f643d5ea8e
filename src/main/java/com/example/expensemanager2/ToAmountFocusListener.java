/*
 * Focus listener for the "to" amount field. Each time the view gains focus, it has the activity's
 * inputHelper commit its current result and then open calculator mode on the stored dialog and
 * text view.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

class ToAmountFocusListener implements View.OnFocusChangeListener {
	final MainActivity activity;
	private final TextView amountView;
	private final Dialog dialog;

	ToAmountFocusListener(MainActivity activity, Dialog dialog, TextView amountView) {
		this.activity = activity;
		this.dialog = dialog;
		this.amountView = amountView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus does nothing; only the gain of focus opens the calculator.
		if (hasFocus) {
			this.activity.inputHelper.commitResult();
			this.activity.inputHelper.open(this.dialog, this.amountView, CalculatorDialog.MODE_CALCULATOR);
		}
	}
}
