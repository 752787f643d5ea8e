/*
 * Opens the calculator dialog for the given input field when its view is clicked.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class OpenCalculatorClickListener implements View.OnClickListener {

	final AccountActivity activity;

	private final Dialog dialog;
	private final EditText input;

	OpenCalculatorClickListener(AccountActivity activity, Dialog dialog,
			EditText input) {
		this.activity = activity;
		this.dialog = dialog;
		this.input = input;
	}

	@Override
	public void onClick(View view) {

		// The new Calculator shows the dialog and binds every key to itself, and it stays
		// reachable through the listeners it registers.
		new Calculator(dialog, input);
		dialog.show();
	}
}
