/*
 * When the watched dialog is dismissed, clears the pending-update flag and also dismisses the
 * activity's editor dialog.
 */
package com.example.expensemanager2;

import android.content.DialogInterface;

class MainDismissListener implements DialogInterface.OnDismissListener {
	final MainActivity activity;

	MainDismissListener(MainActivity activity0) {
		activity = activity0;
	}
	public void onDismiss(DialogInterface dialog) {
		AppConfig.hasPendingUpdate = false;
		activity.editorDialog.dismiss();
	}
}
