/*
 * Second step of setting a lock password. It compares the confirmation field with the password
 * kept by SetPasswordStepListener. On a match it stores the password in the settings preferences,
 * closes the dialog and refreshes the lock buttons.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.uieasier.cashflowlite.R;

class ConfirmPasswordListener implements View.OnClickListener {

	private final EditText et_vpassword;
	private final Dialog dialog4;
	final SetPasswordStepListener stepListener;

	@Override
	public void onClick(View view) {
		String s = et_vpassword.getText().toString();
		// inputPassword is set when the first step's button is tapped, and this listener is
		// attached only at that point.
		if (s.compareTo(stepListener.lockActivity.inputPassword) == 0) {
			ToastHelper.showCenteredToast(stepListener.lockActivity,
					R.string.hint_vpassword);
			stepListener.lockActivity.prefs = stepListener.lockActivity.getSharedPreferences(AppState.settingsPrefsName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = stepListener.lockActivity.prefs.edit();
			editor.putString(AppState.lockStateKey, s);
			editor.commit();
			dialog4.dismiss();
			stepListener.lockActivity.setupLockButtons();
		} else {
			ToastHelper.showCenteredToast(stepListener.lockActivity,
					R.string.hint_vpassword_fail);
		}
	}

	ConfirmPasswordListener(SetPasswordStepListener setpasswordsteplistener,
			EditText edittext, Dialog dialog) {
		stepListener = setpasswordsteplistener;
		et_vpassword = edittext;
		dialog4 = dialog;
	}
}
