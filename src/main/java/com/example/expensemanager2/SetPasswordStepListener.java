/*
 * First step of setting a lock password. It keeps the typed password on the lock activity, hides
 * the entry row and shows the confirmation row. It then arms the confirm button with a
 * ConfirmPasswordListener, which checks the second entry against the first.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

class SetPasswordStepListener implements View.OnClickListener {

	final LockActivity lockActivity;
	private final EditText et_password;
	private final TextView tv_password;
	private final ImageView iv_password1;
	private final TextView tv_vpassword;
	private final EditText et_vpassword;
	private final ImageView iv_vpassword;
	private final Dialog dialog4;

	@Override
	public void onClick(View view) {
		// Stored before the confirm listener is attached, because that listener compares the
		// second entry against inputPassword.
		lockActivity.inputPassword = et_password.getText().toString();
		tv_password.setVisibility(android.view.View.GONE);
		et_password.setVisibility(android.view.View.GONE);
		iv_password1.setVisibility(android.view.View.GONE);
		tv_vpassword.setVisibility(android.view.View.VISIBLE);
		et_vpassword.setVisibility(android.view.View.VISIBLE);
		iv_vpassword.setVisibility(android.view.View.VISIBLE);
		// Each tap attaches a new listener, which replaces any earlier one on the same view.
		iv_vpassword.setOnClickListener(new ConfirmPasswordListener(this,
				et_vpassword, dialog4));
	}

	SetPasswordStepListener(LockActivity lockactivity,
			EditText edittext, TextView textview, ImageView imageview,
			TextView textview1, EditText edittext1, ImageView imageview1,
			Dialog dialog) {
		lockActivity = lockactivity;
		et_password = edittext;
		tv_password = textview;
		iv_password1 = imageview;
		tv_vpassword = textview1;
		et_vpassword = edittext1;
		iv_vpassword = imageview1;
		dialog4 = dialog;
	}
}
