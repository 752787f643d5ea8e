/*
 * Opens a calculator dialog for an edit field: each click constructs a new Calculator with the
 * dialog and the field, then shows the dialog.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class EditDialogClickListener implements View.OnClickListener {
	private final EditText editText;
	private final Dialog dialog;
	final MainActivity activity;

	EditDialogClickListener(MainActivity activity0, Dialog dialog0, EditText editText0) {
		activity = activity0;
		dialog = dialog0;
		editText = editText0;
	}
	public void onClick(View view) {	
			new Calculator(dialog, editText);
	        dialog.show();
	}
}
