/*
 * Applies a memo picked from a list of memo strings. The chosen string becomes both noteFilter and
 * the label text, and then the dialog closes and the filters rerun.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class MemoPickListener implements AdapterView.OnItemClickListener {

	final HistoryFragment fragment;

	private final String[] memoOptions;

	private final TextView widget;

	private final Dialog dialog;

	MemoPickListener(HistoryFragment fragment, String[] memoOptionsA, TextView widget, Dialog dialog) {
		this.fragment = fragment;
		this.memoOptions = memoOptionsA;
		this.widget = widget;
		this.dialog = dialog;
	}

	// Handle filter dialog selection
	@Override
	public void onItemClick(AdapterView<?> parent, View widgetA, int which, long id) {
		// The tapped position indexes memoOptions directly, so the list must show this same array
		// in the same order.
		AppState.noteFilter = memoOptions[which];
		widget.setText(memoOptions[which]);

		dialog.dismiss();
		fragment.applyFilters();
	}

}
