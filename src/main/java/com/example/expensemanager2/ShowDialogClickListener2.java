/*
 * Opens the type dialog: commits pending input first, lets the activity set up the dialog for the
 * stored index and label, then shows it.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

class ShowDialogClickListener2 implements View.OnClickListener {
	private final Dialog dialog;
	private final int index;
	private final TextView textView;
	final MainActivity activity;

	ShowDialogClickListener2(MainActivity activity0, Dialog dialog0, int index0, TextView textView0) {
		activity = activity0;
		dialog = dialog0;
		index = index0;
		textView = textView0;
	}		
	public void onClick(View view) {
		// Input is committed before setup, so the dialog is prepared from the already committed
		// values.
		activity.inputHelper.commitResult();
		activity.setupTypeDialog(dialog, index, textView);
		dialog.show();
	}
}
