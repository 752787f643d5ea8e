/*
 * Turns off the lock. If the typed text equals the saved password, it writes an empty string under
 * the lock key, shows a confirmation hint, closes the dialog and refreshes the lock buttons.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.uieasier.cashflowlite.R;

class RemoveLockListener implements View.OnClickListener {

	private final EditText et_password;
	private final Dialog dialog5;
	final LockActivity lockActivity;

	@Override
	public void onClick(View view) {
		String s;
		s = et_password.getText().toString();
		// A mismatch returns early with a failure hint, leaving the stored lock value and the open
		// dialog unchanged.
		if (s.compareTo(lockActivity.savedPassword) != 0) {
			ToastHelper.showCenteredToast(lockActivity,
					R.string.hint_vpassword_fail);		
			return;
		}
		// Preferences are fetched again by name before editing, rather than relying on whatever
		// prefs already held.
		lockActivity.prefs = lockActivity.getSharedPreferences(AppState.settingsPrefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = lockActivity.prefs.edit();
		editor.putString(AppState.lockStateKey, "");
		editor.commit();
		ToastHelper.showCenteredToast(lockActivity, R.string.hint_dlock);
		dialog5.dismiss();
		lockActivity.setupLockButtons();
	}

	RemoveLockListener(LockActivity lockactivity,
			EditText edittext, Dialog dialog) {
		lockActivity = lockactivity;
		et_password = edittext;
		dialog5 = dialog;
	}
}
