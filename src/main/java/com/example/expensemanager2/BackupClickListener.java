/*
 * Handles the backup button by showing an indeterminate loading dialog, then running
 * BackupRunnable on a new thread that receives the dialog so it can dismiss it.
 */
package com.example.expensemanager2;

import android.app.ProgressDialog;
import android.view.View;

import com.uieasier.cashflowlite.R;

class BackupClickListener implements View.OnClickListener {

	final SettingActivity activity;

	BackupClickListener(SettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	@Override
	public void onClick(View arg0) {
		ProgressDialog pd = ProgressDialog.show(
				activity, "", activity.getResources().getString(R.string.loading), true);
		(new Thread(new BackupRunnable(this, pd))).start();
	}
}
