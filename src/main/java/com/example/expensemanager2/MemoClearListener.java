/*
 * Removes the memo filter by restoring the default memo label and emptying noteFilter, then closes
 * the dialog and reruns the filters.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class MemoClearListener implements View.OnClickListener {

	final HistoryFragment fragment;

	private final TextView widget;

	private final Dialog dialog;

	MemoClearListener(HistoryFragment fragment, TextView widget, Dialog dialog) {
		this.fragment = fragment;
		this.widget = widget;
		this.dialog = dialog;
	}

	// Memo filter remove handler
	@Override
	public void onClick(View v) {
		widget.setText(fragment.getResources().getString(R.string.filter_memo));
		// Unlike MemoSaveListener, this leaves the label color unchanged.
		AppState.noteFilter = "";

		dialog.dismiss();
		fragment.applyFilters();
	}
}
