package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

class ToAmountClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final TextView amountView;
	private final Dialog dialog;

	ToAmountClickListener(MainActivity activity, Dialog dialog, TextView amountView) {
		this.activity = activity;
		this.dialog = dialog;
		this.amountView = amountView;
	}

	@Override
	public void onClick(View v) {
		this.activity.inputMode.commitResult();
		this.activity.inputMode.open(this.dialog, this.amountView, InputMode.MODE_CALCULATOR);
	}
}
