/*
 * Click listener tied to one HistoryFragment. Each click calls its showMemoFilterDialog with the
 * fragment's memoText label.
 */
package com.example.expensemanager2;

import android.view.View;

class WidgetClickListener implements View.OnClickListener {

	final HistoryFragment fragment;

	WidgetClickListener (HistoryFragment fragment) {
		this.fragment = fragment;
	}

	// Opens the memo filter dialog
	@Override
	public void onClick(View v) {
		fragment.showMemoFilterDialog(fragment.memoText);
	}

}
