/*
 * Click handler that calls the fragment's showSubcategoryDialog and passes it the fragment's
 * categoryText label.
 */
package com.example.expensemanager2;

import android.view.View;

class CategoryFieldClickListener implements View.OnClickListener {

	final HistoryFragment fragment;

	CategoryFieldClickListener(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	// Opens the category filter dialog
	@Override
	public void onClick(View v) {
		fragment.showSubcategoryDialog(fragment.categoryText);
	}
}
