/*
 * Writes the date-format settings held in AppState to the private shared-preferences file named by
 * AppState.settingsPrefsName. It then refreshes the activity's date-format label, hides the given
 * panel, dismisses the dialog and sets activity.changeFlag to 1.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import java.util.Calendar;

class SaveSettingsClickListener implements OnClickListener {
	final UIActivity activity;
	private final LinearLayout panel;
	private final Dialog dialog; //date dialog
		SaveSettingsClickListener(UIActivity activity1, LinearLayout panel1, Dialog dialog1 ) {
			activity = activity1;
			panel = panel1;
			dialog = dialog1;
		}
    public void onClick(View v) {
        //save shared preferences
        SharedPreferences.Editor editor;
        // Reloads activity.prefs from the settings file on every click, replacing the instance the
        // activity held.
        activity.prefs = activity.getSharedPreferences(AppState.settingsPrefsName, Context.MODE_PRIVATE);
        editor = activity.prefs.edit();
        editor.putInt(AppState.dateTypeKey, AppState.dateTypeIndex);
        // commit writes to storage synchronously before the next put, so each click performs eight
        // writes of values taken from AppState, such as those PeriodSelectListener sets.
        editor.commit();
        editor.putString(AppState.yearKey, AppState.yearPattern);
        editor.commit();
        editor.putString(AppState.dateSepKeyA, AppState.dateSepA);
        editor.commit();
        editor.putString(AppState.monthKey, AppState.monthPattern);
        editor.commit();
        editor.putString(AppState.dateSepKeyB, AppState.dateSepB);
        editor.commit();
        editor.putString(AppState.dayKey, AppState.dayPattern);
        editor.commit();
        editor.putString(AppState.dateSepKeyC, AppState.dateSepC);
        editor.commit();
        editor.putString(AppState.weekKey, AppState.weekPattern);
        editor.commit();
    	//update label
        activity.tvDateFormat.setText(AppState.formatDate(activity, Calendar.getInstance(), true));
        panel.setVisibility(View.GONE);
        dialog.dismiss();
		activity.changeFlag = 1;
    }
}
