/*
 * Handles a pick in a list dialog: shows AppConfig.weekNames[position] in the label, saves the
 * position in preferences under currentTypeKeys[index], with index fixed when the listener is
 * built, and closes the dialog.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class CurrencyItemClickListener implements AdapterView.OnItemClickListener {
		private final Dialog dialog;
		private final int index;
		private final TextView textView;
		final MainActivity activity;

		CurrencyItemClickListener(MainActivity activity0, TextView textView0, int index0, Dialog dialog0) {
			activity = activity0;
			textView = textView0;
			index = index0;
			dialog = dialog0;
		}

		public void onItemClick(AdapterView<?> parent, View view, 
		    		int position, long id) {
			textView.setText(AppConfig.weekNames[position]);
			SharedPreferences.Editor settingsEditor = activity.prefs.edit();
			// The row number is saved, not the text, so weekNames must keep its order for saved
			// choices to read back the same; row 2 is saved as 2.
			settingsEditor.putInt(AppConfig.currentTypeKeys[index], position);
			settingsEditor.commit();
			dialog.dismiss();
		}    		    				
	}
