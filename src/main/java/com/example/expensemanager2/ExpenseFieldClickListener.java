/*
 * Holds its fragment and, on each click, asks it to show the type filter dialog for its eitgText.
 */
package com.example.expensemanager2;

import android.view.View;

class ExpenseFieldClickListener implements View.OnClickListener {

	final HistoryFragment fragment;

	ExpenseFieldClickListener(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	// Opens the income/expense filter dialog
	@Override
	public void onClick(View v) {
		// Passes the fragment's eitgText rather than the clicked view v.
		fragment.showTypeFilterDialog(fragment.eitgText);
	}
}
