/*
 * Opens the currency dialog: reloads currencies, finds the entry matching the label's text, lets
 * the activity fill the dialog with that entry preselected and both labels, commits pending input,
 * then shows it.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

class PeriodPickClickListener implements View.OnClickListener {
	private final Dialog dialog;
	private final TextView textView;
	private final TextView textView1;
	final MainActivity activity;

	PeriodPickClickListener(MainActivity activity0, TextView textView_, Dialog dialog0, TextView textView1_) {
		activity = activity0;
		textView = textView_;
		dialog = dialog0;
		textView1 = textView1_;
	}
	public void onClick(View view) {
		activity.dbHelper.loadCurrencies();
		String currentTypeName = textView.getText().toString();
		// The index comes from the label, so the dialog opens on whatever currency is currently
		// displayed.
		int currentIndex = AppConfig.findTypeEntryIndex(currentTypeName);
		activity.setupCurrencyDialog(dialog, textView, textView1, currentIndex);
		activity.inputHelper.commitResult();		        
        dialog.show();
	}
}
