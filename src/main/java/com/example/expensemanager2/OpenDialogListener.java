/*
 * Each tap shows the dialog passed in at construction; the dialog is built elsewhere and the same
 * instance is reused across taps.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;

class OpenDialogListener implements View.OnClickListener {
	final MainActivity activity;
	private final Dialog dialog;

	@Override
	public void onClick(View view) {
		dialog.show();
	}

	OpenDialogListener(MainActivity mainactivity, Dialog dialog) {
		activity = mainactivity;
		this.dialog = dialog;
	}
}
