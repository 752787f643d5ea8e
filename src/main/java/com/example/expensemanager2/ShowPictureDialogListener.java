/*
 * Opens the full-screen picture dialog that GoalListAdapter2 builds for a goal row when that row's
 * thumbnail is tapped.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;

class ShowPictureDialogListener implements View.OnClickListener {

	private final Dialog dialog5;
	final GoalListAdapter2 adapter;

	@Override
	public void onClick(View view) {
		dialog5.show();
	}

	ShowPictureDialogListener(GoalListAdapter2 goallistadapter, Dialog dialog) {

		this.adapter = goallistadapter;

		dialog5 = dialog;
	}
}
