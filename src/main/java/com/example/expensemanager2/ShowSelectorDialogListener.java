/*
 * Opens the category selector for one settings slot, rebuilding its contents each time before
 * showing it.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

class ShowSelectorDialogListener implements View.OnClickListener {

	final MainActivity activity;
	private final Dialog dialog1;
	private final int settingsIndex;
	private final TextView tv_category;

	@Override
	public void onClick(View view) {
		// The activity's input helper commits its result before the selector is rebuilt and shown.
		activity.inputHelper.commitResult();
		activity.setupCategoryDialog(dialog1, settingsIndex, tv_category);
		dialog1.show();
	}

	ShowSelectorDialogListener(MainActivity mainactivity, Dialog dialog1, int i, TextView textview) {
		activity = mainactivity;
		this.dialog1 = dialog1;
		settingsIndex = i;
		tv_category = textview;
	}
}
