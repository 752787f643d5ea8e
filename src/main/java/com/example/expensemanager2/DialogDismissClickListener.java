/*
 * Click listener whose only action is to dismiss the dialog given to its constructor, whichever
 * view was clicked.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
	private final Dialog dialog;
	final MainActivity activity;

	DialogDismissClickListener(MainActivity activity0, Dialog dialog0) {
		activity = activity0;
		dialog = dialog0;
	}
	public void onClick(View view) {	
		dialog.dismiss();
	}
}
