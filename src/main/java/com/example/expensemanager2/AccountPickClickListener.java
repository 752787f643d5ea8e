/*
 * Opens the account picker: commits pending input, reloads the accounts of the selected currency
 * in the saved order, finds which row to preselect from the label's text, lets the activity fill
 * the dialog, then shows it.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class AccountPickClickListener implements View.OnClickListener {
		private final Dialog dialog;
		private final TextView textView;
		final MainActivity activity;

		AccountPickClickListener(MainActivity activity0, TextView textView0, Dialog dialog0) {
			activity = activity0;
			textView = textView0;
			dialog = dialog0;
		}		
		public void onClick(View view) {
			activity.inputHelper.commitResult();
			activity.dbHelper.loadAccountsSorted(
					AppConfig.typeEntryB.name, AppConfig.accountOrderIndex);
			String itemName = textView.getText().toString();
			// Row 0 is the no-account row, so an account found at index 2 is preselected as row 3;
			// a name not found gives -1 + 1 = 0.
			int currentIndex = 0;
			if (!itemName.equals(activity.getResources().getString(R.string.noaccount))) {
				currentIndex = AppConfig.findAccountIndex(itemName, true) + 1;
			} 
			activity.setupAccountList(dialog, textView, currentIndex);
			dialog.show();
		}
	}
