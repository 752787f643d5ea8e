/*
 * Tapping opens the lock activity's password dialog in mode 1.
 */
package com.example.expensemanager2;

import android.view.View;

class LockModeOneListener implements View.OnClickListener {

	final LockActivity lockActivity;

	@Override
	public void onClick(View view) {
		lockActivity.showPasswordDialog(1);
	}

	LockModeOneListener(LockActivity lockactivity) {
		lockActivity = lockactivity;
	}
}
