/*
 * Shows the dialog it was constructed with each time the attached view is clicked.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class ShowDialogClickListener3 implements OnClickListener {
	final UIActivity activity;
	private final Dialog dialog;
	ShowDialogClickListener3(UIActivity activity1, Dialog dialog1) {
		activity = activity1;
		dialog = dialog1;
	}
    public void onClick(View v) {
    	dialog.show();
    }
}
