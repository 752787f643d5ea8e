/*
 * Applies the account chosen in the history filter dialog. It sets the shared account filter in
 * AppState and the label text, and for a real account it saves that account in preferences per
 * currency. It then closes the dialog and reruns the fragment's filters.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class AccountFilterListener implements AdapterView.OnItemClickListener {

	final HistoryFragment fragment;

	private final TextView label;

	private final String[] options;
	private final Dialog dialog; 

	AccountFilterListener(HistoryFragment fragment, TextView widget, String[] options, Dialog dialog) {
		this.fragment = fragment;
		this.label = widget;
		this.options = options;
		this.dialog = dialog;
	}
	// Handle filter dialog selection
	@Override
	public void onItemClick(AdapterView<?> parent, View widget, int which, long id) {
		// Option 0 removes the account restriction by emptying accountName.
		if (which == 0) {
			AppState.accountName = ""; 
			label.setText(fragment.getResources().getString(R.string.filter_account));
		} else if (which == 1) {
			// Option 1 filters for records that have no account, marked by "noaccount".
			AppState.accountName = "noaccount"; 
			label.setText(fragment.getResources().getString(R.string.noaccount));
		} else {
			AppState.accountName = options[which];
			label.setText(AppState.accountName);
			// The options list starts with two fixed entries, so accountEntries is read at which -
			// 2. For example, option 3 maps to entry 1.
			AppState.currentAccount = AppState.accountEntries.get(which - 2); 
			
			fragment.activity.prefs = fragment.activity.getSharedPreferences(AppState.settingsPrefsName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = fragment.activity.prefs.edit();
			// The key is accountKey plus the account's currency, so one account is remembered for
			// each currency.
			editor.putString(AppState.accountKey + AppState.currentAccount.currency, AppState.currentAccount.name);
			editor.commit();
		}
	
		dialog.dismiss(); 
		fragment.applyFilters();
	}
}
