/*
 * Handles a tap in a currency list opened from AccountActivity: the tapped row picks the entry in
 * AppConfig.currencies, which becomes AppConfig.typeEntryB, its name is shown in the label, and
 * the dialog closes.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class AccountItemClickListener3 implements AdapterView.OnItemClickListener {
		private final Dialog dialog;
		private final TextView textView;
		final AccountActivity activity;

		AccountItemClickListener3(AccountActivity activity0, TextView textView0, Dialog dialog0) {
			activity = activity0;
			textView = textView0;
			dialog = dialog0;
		}
		public void onItemClick(AdapterView<?> parent, View view, 
	    		int position, long id) {
			// The position indexes currencies directly, so the list must show the same entries in
			// the same order.
			AppConfig.typeEntryB = AppConfig.currencies.get(position);
	    	textView.setText(AppConfig.typeEntryB.name);
			dialog.dismiss();
		}    		    				
	}
