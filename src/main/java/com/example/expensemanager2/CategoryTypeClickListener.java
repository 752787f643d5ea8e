/*
 * Click handler that opens the fragment's category filter dialog, passing both the type label and
 * the income/expense label.
 */
package com.example.expensemanager2;

import android.view.View;

class CategoryTypeClickListener implements View.OnClickListener {

	final HistoryFragment fragment;

	CategoryTypeClickListener(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	// Opens the type filter dialog
	@Override
	public void onClick(View v) {
		fragment.showCategoryFilterDialog(fragment.typeText, fragment.eitgText);
	}
}
