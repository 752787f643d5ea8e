/*
 * Handles a tap on one category in the filter dialog. It sets the category filter and its label,
 * saves the choice in preferences, and forces the income/expense filter to expense. It then closes
 * the dialog and reruns the filters.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class CategorySelectListener implements View.OnClickListener {

	final HistoryFragment fragment;

	private final TextView label;

	private final Category item;

	private final Dialog dialog;

	CategorySelectListener(HistoryFragment fragment, TextView label, Category itemA, Dialog dialog) {
		this.fragment = fragment;
		this.label = label;
		item = itemA;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		label.setText(item.name);
		AppState.typeName = item.name;

		// The localized "others" and "transfer fee" names are swapped for AppState constants in
		// typeName. The label and the saved preference still hold the display name.
		if (item.name.equals(fragment.getResources().getString(R.string.c_others)))
			AppState.typeName = AppState.otherCategory;
		if (item.name.equals(fragment.getResources().getString(R.string.c_transferfee)))
			AppState.typeName = AppState.transferFeeCategory;

		fragment.activity.prefs = fragment.activity
				.getSharedPreferences(AppState.settingsPrefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = fragment.activity.prefs.edit();
		// The choice is saved under the key for the expense state,
		// currentCategoryKeys[stateOutType].
		editor.putString(AppState.currentCategoryKeys[AppState.stateOutType],
				item.name);
		editor.commit();

		fragment.eitgText.setText(fragment.getResources().getString(R.string.expense));
		// Picking a category here always sets the direction to stateOutType. The expense label and
		// the category label are both painted red to match.
		AppState.categoryName = "" + AppState.stateOutType;
		label.setTextColor(fragment.getResources().getColor(R.color.Red_Deep));
		fragment.eitgText.setTextColor(fragment.getResources().getColor(R.color.Red_Deep));

		dialog.dismiss();
		fragment.applyFilters();
	}
}
