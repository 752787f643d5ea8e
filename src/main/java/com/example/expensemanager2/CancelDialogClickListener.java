/*
 * Click listener that clears the shared static AppState.hasPendingUpdate flag and then dismisses
 * the dialog it was built with.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final Dialog dialog;

	CancelDialogClickListener(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		AppState.hasPendingUpdate = false;
		dialog.dismiss();
	}
}
