/*
 * Tapping opens the lock activity's password dialog in mode 2.
 */
package com.example.expensemanager2;

import android.view.View;

class LockModeTwoListener implements View.OnClickListener {

	final LockActivity lockActivity;

	@Override
	public void onClick(View view) {
		lockActivity.showPasswordDialog(2);
	}

	LockModeTwoListener(LockActivity lockactivity) {
		lockActivity = lockactivity;
	}
}
