/*
 * Applies the income/expense choice from the filter dialog. Options 1 to 4 set categoryName to an
 * AppState state constant, save a state under inOutStateKey, and reset the category and type
 * filters and their labels. Option 0, and any other position, clear only the direction filter. The
 * dialog is then closed and the fragment's filters are rerun.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class IncomeExpenseSelectListener implements AdapterView.OnItemClickListener {

	final HistoryFragment fragment;

	private final TextView label;

	private final String[] options;

	private final Dialog dialog;

	IncomeExpenseSelectListener(HistoryFragment fragment,
			TextView label, String[] options, Dialog dialog) {

		this.fragment = fragment;
		this.label = label;
		this.options = options;
		this.dialog = dialog;
	}

	// Handle filter dialog selection
	@Override
	public void onItemClick(AdapterView<?> av, View widget, int which, long id) {

		// The editor is opened for every tap but only written in options 1 to 4.
		fragment.activity.prefs = fragment.activity.getSharedPreferences(AppState.settingsPrefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = fragment.activity.prefs.edit();

		if (which == 1) {
			// item 1: expense
			AppState.categoryName = "" + AppState.stateOutType;
			label.setText(options[which]);

			// commit writes the preference synchronously before the labels change.
			editor.putInt(AppState.inOutStateKey, AppState.stateOutType);
			editor.commit();

			// Changing direction also empties typeName and currencyCode and puts the default
			// category and type labels back in gray.
			fragment.categoryText.setText(fragment.getResources().getString(R.string.filter_category));
			AppState.typeName = "";

			fragment.typeText.setText(fragment.getResources().getString(R.string.filter_type));
			AppState.currencyCode = "";

			// The label color follows the option: red for expense, green for income, orange for
			// option 3 and blue for transfer.
			label.setTextColor(fragment.getResources().getColor(R.color.Red_Deep));
			fragment.categoryText.setTextColor(fragment.getResources().getColor(R.color.Gray_Font));
			fragment.typeText.setTextColor(fragment.getResources().getColor(R.color.Gray_Font));
		} else if (which == 2) {
			// income
			AppState.categoryName = "" + AppState.stateInType;
			label.setText(options[which]);

			editor.putInt(AppState.inOutStateKey, AppState.stateInType);
			editor.commit();

			fragment.categoryText.setText(fragment.getResources().getString(R.string.filter_category));
			AppState.typeName = "";

			fragment.typeText.setText(fragment.getResources().getString(R.string.filter_type));
			AppState.currencyCode = "";
			label.setTextColor(fragment.getResources().getColor(R.color.Green_Deep));
			fragment.categoryText.setTextColor(fragment.getResources().getColor(R.color.Gray_Font));
			fragment.typeText.setTextColor(fragment.getResources().getColor(R.color.Gray_Font));
		} else if (which == 3) {
			AppState.categoryName = "" + AppState.stateOtherType;
			label.setText(options[which]);

			editor.putInt(AppState.inOutStateKey, AppState.stateOtherType);
			editor.commit();

			fragment.categoryText.setText(fragment.getResources().getString(R.string.filter_category));
			AppState.typeName = "";

			fragment.typeText.setText(fragment.getResources().getString(R.string.filter_type));
			AppState.currencyCode = "";
			label.setTextColor(fragment.getResources().getColor(R.color.Yellow_Orange));
			fragment.categoryText.setTextColor(fragment.getResources().getColor(R.color.Gray_Font));
			fragment.typeText.setTextColor(fragment.getResources().getColor(R.color.Gray_Font));
		} else if (which == 4) {
			// transfer item 4
			AppState.categoryName = "" + AppState.stateTransferType;
			label.setText(options[which]);

			editor.putInt(AppState.inOutStateKey, AppState.stateOutType);
			editor.commit();

			fragment.categoryText.setText(fragment.getResources().getString(R.string.filter_category));
			AppState.typeName = "";

			fragment.typeText.setText(fragment.getResources().getString(R.string.filter_type));
			AppState.currencyCode = "";

			// Only the transfer option also clears the account filter and resets its label.
			fragment.accountText.setText(fragment.getResources().getString(R.string.filter_account));
			AppState.accountName = "";

			label.setTextColor(fragment.getResources().getColor(R.color.Blue_Sky));
			fragment.categoryText.setTextColor(fragment.getResources().getColor(R.color.Gray_Font));
			fragment.typeText.setTextColor(fragment.getResources().getColor(R.color.Gray_Font));
		} else {
			// item 0 item for all

			AppState.categoryName = "";
			// This branch leaves the category, type and account filters as they are and only
			// resets the direction label to its default gray.
			label.setText(fragment.getResources().getString(R.string.filter_eitg));
			label.setTextColor(fragment.getResources().getColor(R.color.Gray_Font));
		}

		dialog.dismiss();
		fragment.applyFilters();
	}
}
