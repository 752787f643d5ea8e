/*
 * Handles a tap in a currency list dialog: stores the tapped currency in AppState.typeEntryB,
 * shows its name, reloads that currency's accounts in the saved order, fills the account label,
 * opens the account selector and closes this dialog.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class AccountItemClickListener2 implements AdapterView.OnItemClickListener {

	final MainActivity activity;
	private final TextView accountName2;
	private final TextView accountView;
	private final Dialog dialog;

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// The tapped position indexes AppState.currencies directly, so the dialog's list must be
		// in the same order as that list.
		AppState.typeEntryB = AppState.currencies.get(i);
		accountName2.setText(AppState.typeEntryB.name);
		activity.dbHelper.loadAccountsSorted(AppState.typeEntryB.name, AppState.accountOrderIndex);
		String accountName = activity.loadAccountByName(AppState.typeEntryB.name);
		// itemEntryB is tested after the two loads above; when it is null the label shows the
		// noaccount string instead of the returned name.
		if (AppState.itemEntryB == null)
			accountView.setText(activity.getResources().getString(
					R.string.noaccount));
		else
			accountView.setText(accountName);
		activity.showAccountSelector(accountView);
		dialog.dismiss();
	}

	AccountItemClickListener2(MainActivity mainactivity, TextView textview,
			TextView textview1, Dialog dialog) {
		activity = mainactivity;
		accountName2 = textview;
		accountView = textview1;
		this.dialog = dialog;
	}

}
