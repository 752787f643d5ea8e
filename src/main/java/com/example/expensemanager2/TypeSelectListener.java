/*
 * Applies a type chosen in the type dialog. Position 0 clears the type filter, rows 1 to 5 pick
 * one of five income types and rows 6 to 10 one of five expense types. Picking a type also sets
 * the income/expense filter and its label to match, and saves both choices. The dialog is then
 * closed and the filters rerun.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class TypeSelectListener implements AdapterView.OnItemClickListener {

	final HistoryFragment fragment;

	private final TextView typeLabel;

	private final String[] options;

	private final TextView inOutLabel;

	private final Dialog dialog;

	TypeSelectListener(HistoryFragment fragment, TextView typeLabel, String[] options, TextView inOutLabel,
			Dialog dialog) {

		this.fragment = fragment;
		this.typeLabel = typeLabel;
		this.options = options;
		this.inOutLabel = inOutLabel;
		this.dialog = dialog;
	}

	// Handle type filter dialog selection
	@Override
	public void onItemClick(AdapterView<?> av, View widget, int which, long id) {

		fragment.activity.prefs = fragment.activity.getSharedPreferences(AppState.settingsPrefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = fragment.activity.prefs.edit();

		if (which == 0) {
			// Any type
			AppState.currencyCode = "";
			typeLabel.setText(fragment.getResources().getString(R.string.filter_type));
			typeLabel.setTextColor(fragment.getResources().getColor(R.color.Gray_Font));
		} else if (which >= 1 && which <= 5) {
			// Income types
			typeLabel.setText(options[which]);
			// Income rows map to the type index which - 1, so row 3 gives "2".
			AppState.currencyCode = "" + (which - 1);
			inOutLabel.setText(fragment.getResources().getString(R.string.income));
			typeLabel.setTextColor(fragment.getResources().getColor(R.color.Green_Deep));
			inOutLabel.setTextColor(fragment.getResources().getColor(R.color.Green_Deep));

			// Store the income/expense state matching the selected type
			AppState.categoryName = "" + AppState.stateInType;
			editor.putInt(AppState.inOutStateKey, AppState.stateInType);
			editor.commit();

			// Income types are saved under currentTypeKeys[0], and the expense branch uses
			// currentTypeKeys[1]. Each commit writes the pending edits at that point.
			editor.putInt(AppState.currentTypeKeys[0], which - 1);
			editor.commit();
		} else if (which >= 6 && which <= 10) {
			// Expense types
			AppState.currencyCode = "" + (which - 6);
			typeLabel.setText(options[which]);
			inOutLabel.setText(fragment.getResources().getString(R.string.expense));
			typeLabel.setTextColor(fragment.getResources().getColor(R.color.Red_Deep));
			inOutLabel.setTextColor(fragment.getResources().getColor(R.color.Red_Deep));

			AppState.categoryName = "" + AppState.stateOutType;
			editor.putInt(AppState.inOutStateKey, AppState.stateOutType);
			editor.commit();
			editor.putInt(AppState.currentTypeKeys[1], which - 6);
			editor.commit();
		}
		
		dialog.dismiss();
		fragment.applyFilters();
	}
}
