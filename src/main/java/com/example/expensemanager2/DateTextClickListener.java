/*
 * Confirms the end-date picker: normalizes the activity's endDate into the default filter, shows
 * it formatted in the label, then closes the dialog.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

class DateTextClickListener implements View.OnClickListener {
	private final Dialog dialog;
	private final TextView textView;
	final MainActivity activity;

	DateTextClickListener(MainActivity activity0, TextView textView0, Dialog dialog0) {
		activity = activity0;
		textView = textView0;
		dialog = dialog0;
	}
	public void onClick(View view) {
		AppConfig.defaultFilter.endDate = AppConfig.normalizeDate(activity.endDate);
		// The label is built from the stored, normalized value read back, so it shows exactly what
		// the filter now holds.
		String dateText = AppConfig.formatDate(activity, AppConfig.parseDate(AppConfig.defaultFilter.endDate), true);
		textView.setText(dateText);
		dialog.dismiss();
	}
}
