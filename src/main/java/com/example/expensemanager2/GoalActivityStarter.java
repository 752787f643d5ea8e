/*
 * Runnable that starts GoalActivity for a result and then dismisses the progress dialog it was
 * given.
 */
package com.example.expensemanager2;

import android.app.ProgressDialog;
import android.content.Intent;

class GoalActivityStarter implements Runnable {
	private final ProgressDialog progressDialog;
	final MainActivity activity;

	GoalActivityStarter(MainActivity activity, ProgressDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		Intent intent = new Intent(this.activity, GoalActivity.class);
		// The request code AppState.requestGoals is returned to this activity's onActivityResult
		// when GoalActivity finishes.
		this.activity.startActivityForResult(intent, AppState.requestGoals);
		progressDialog.dismiss();
	}
}
