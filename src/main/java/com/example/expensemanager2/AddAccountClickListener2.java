/*
 * Saves a new account from a form: reads name, memo, opening balance and currency, rejects bad
 * names, writes the account through dbHelper, makes it AppConfig.itemEntryB, clears the form and
 * closes both dialogs.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class AddAccountClickListener2 implements View.OnClickListener {
		private final Dialog firstDialog;						
		private final Dialog secondDialog;
		private final EditText editText;
		private final EditText editText4;
		private final EditText editText9;
		private final TextView textView4;
		private final TextView textView;
		final MainActivity activity;

		AddAccountClickListener2(MainActivity activity0, EditText editText0, EditText editText4_0, EditText editText9_0, TextView textView4_0, 
			TextView textView_0, Dialog firstDialog0, Dialog secondDialog0) {
			activity = activity0;
			editText = editText0;
			editText4 = editText4_0;
			editText9 = editText9_0;
			textView4 = textView4_0;
			textView = textView_0;
			firstDialog = firstDialog0;						
			secondDialog = secondDialog0;
		}
		public void onClick(View view) {		
			String itemName = editText.getText().toString();
			String itemMemo = editText4.getText().toString();
			String itemBalance = editText9.getText().toString();
			String currentTypeName = textView4.getText().toString();
			// Loaded before the checks so that findAccountIndex and accountEntries.size() below
			// see the accounts of the chosen currency.
			activity.dbHelper.loadAccountsSorted(currentTypeName, AppConfig.accountOrderIndex);
			// A blank balance is stored as "0"; a blank name is refused before anything is
			// written.
			if (itemBalance.equals("")) {
				itemBalance = "0";
			}				
			if (itemName.equals("")) {
				ToastHelper.showCenteredToast(activity, R.string.accountempty);
				return;
			}
			// Names containing any of [ ] - > are refused with a toast and nothing is saved.
			if (hasWrongChar(itemName)) {
				ToastHelper.showCenteredToast(activity, R.string.account_nouse);
				return; 
			}
			// The new account's usage count starts one above the currency's current maximum, e.g.
			// 4 when the highest is 3.
			int times = activity.dbHelper.maxAccountTimes(currentTypeName) + 1;
			// A name already present among the loaded accounts is refused.
			if (AppConfig.findAccountIndex(itemName, true) != -1) {
				ToastHelper.showCenteredToast(activity, R.string.hasexitaccount);
				return;
			}
			// The new account is placed last: with 5 loaded accounts it gets order 6.
			int currentOrder = AppConfig.accountEntries.size() + 1;
			Account AccountEntry = new Account(itemName, itemBalance, currentTypeName, itemMemo, "" + times, currentOrder);
			activity.dbHelper.addAccount(AccountEntry);
			AppConfig.itemEntryB = AccountEntry;
			editText.setText("");
			editText9.setText("");
			editText4.setText("");
		    textView.setText(AppConfig.itemEntryB.name);
			firstDialog.dismiss();
			secondDialog.dismiss();
		}
		/**
		 * Returns true as soon as any of '[', ']', '-' or '>' appears in the string, otherwise
		 * false.
		 */
		private boolean hasWrongChar(String str) {
			boolean result = true;
			if (str.indexOf('[') >=0 || str.indexOf(']') >=0) 
				return result;
			if (str.indexOf('-') >=0 || str.indexOf('>') >=0) 
				return result;
			return !result;
		}    		    				
	}
