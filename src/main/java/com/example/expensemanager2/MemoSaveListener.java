/*
 * Takes the memo typed into the dialog's text field as the memo filter and shows it on the label
 * in gray. It then closes the dialog and reruns the filters.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class MemoSaveListener implements View.OnClickListener {

	final HistoryFragment fragment;

	private final EditText memoEdit;

	private final TextView widget;

	private final Dialog dialog;

	MemoSaveListener(HistoryFragment fragment,
		EditText memoEdit, TextView widget, Dialog dialog) {
		
		this.fragment = fragment;
		this.memoEdit = memoEdit;
		this.widget = widget;
		this.dialog = dialog;
	}

	// Memo filter add handler
	@Override
	public void onClick(View v) {
		// The text is used exactly as typed, with no trimming. An empty entry gives an empty
		// filter, as MemoClearListener does, but here the label is left blank.
		AppState.noteFilter = memoEdit.getText().toString();
		widget.setText(AppState.noteFilter);
		widget.setTextColor(fragment.getResources().getColor(R.color.Gray_Font));

		dialog.dismiss();
		fragment.applyFilters();
	}
}
