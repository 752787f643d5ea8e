/*
 * Click listener that calls the activity's inputHelper.commitResult and then shows the stored
 * dialog. Because of this order, the helper's result is committed before the dialog appears.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;

class ShowFromDialogClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final Dialog dialog;

	ShowFromDialogClickListener(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.activity.inputHelper.commitResult();
		this.dialog.show();
	}
}
