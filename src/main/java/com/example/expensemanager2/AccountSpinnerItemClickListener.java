/*
 * Handles a pick in the account dialog, where row 0 means no account and row n maps to
 * AppConfig.accountEntries entry n - 1. A real account becomes AppConfig.itemEntryB and is
 * remembered in preferences; row 0 sets it to null. Either way the label shows accounts[position]
 * and the dialog closes.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class AccountSpinnerItemClickListener implements AdapterView.OnItemClickListener {
		private final Dialog dialog;
		private final TextView textView;
		private final String[] accounts;
		final MainActivity activity;

		AccountSpinnerItemClickListener(MainActivity activity0, TextView textView0, String[] accounts0, Dialog dialog0) {
			activity = activity0;
			textView = textView0;
			accounts = accounts0;
			dialog = dialog0;
		}
		public void onItemClick(AdapterView<?> parent, View view, 
	    		int position, long id) {
			if (position != 0) {
				AppConfig.itemEntryB = AppConfig.accountEntries.get(position - 1);
				SharedPreferences.Editor settingsEditor = activity.prefs.edit();
				// The key is accountKey followed by the account's currency, so one remembered
				// account is kept per currency.
				settingsEditor.putString(AppConfig.accountKey + AppConfig.itemEntryB.currency, AppConfig.itemEntryB.name);
				settingsEditor.commit();
			} else {
				AppConfig.itemEntryB = null;
			}
	    	textView.setText(accounts[position]);
			dialog.dismiss();
		}    		    				
	}
