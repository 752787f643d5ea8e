/*
 * Handles the restore button by showing an indeterminate loading dialog, then starting
 * RestoreChooserRunnable on a new thread that will dismiss it.
 */
package com.example.expensemanager2;

import android.app.ProgressDialog;
import android.view.View;

import com.uieasier.cashflowlite.R;

class RestoreClickListener implements View.OnClickListener {

	final SettingActivity activity;

	RestoreClickListener(SettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	public void onClick(View view) {
		ProgressDialog pd = ProgressDialog.show(
				activity, "", activity.getResources().getString(R.string.loading), true);
		(new Thread(new RestoreChooserRunnable(this, pd))).start();
	}
}
