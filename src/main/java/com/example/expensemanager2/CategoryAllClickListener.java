/*
 * Handles the "all" entry of the category dialog. It restores the category field's default text
 * and clears Globals.typeName, so buildFilterQuery adds no category condition. It then grays the
 * owner's category label, closes the dialog and reruns the filters.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class CategoryAllClickListener implements View.OnClickListener {
	final HistoryFragment owner;
	private final Dialog dialog;
	private final TextView categoryField;

	CategoryAllClickListener(HistoryFragment owner, TextView categoryField, Dialog dialog) {
		this.owner=owner;
		this.categoryField=categoryField;
		this.dialog=dialog;
		
	}

	@Override
	public void onClick(View arg0) {
		categoryField.setText(owner.getResources().getString(R.string.filter_category));
		Globals.typeName = "";
		owner.categoryText.setTextColor(owner.getResources().getColor(R.color.Gray_Font));
					
		dialog.dismiss();
		owner.applyFilters();
	}
}
