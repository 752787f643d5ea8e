/*
 * Each tap shows the dialog given at construction; the same Dialog instance is reused across taps.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;

class ShowDialogListener implements View.OnClickListener{

	final MainActivity activity;
	private final Dialog dialog5;

	@Override
	public void onClick(View view) {
		dialog5.show();
	}

	ShowDialogListener(MainActivity mainactivity, Dialog dialog) {
		activity = mainactivity;
		dialog5 = dialog;
	}
}
