/*
 * Tapping the add area of a goal row copies chart and balance values into AppState, then opens the
 * progress entry screen.
 */
package com.example.expensemanager2;

import android.view.View;

class AddGoalClickListener implements View.OnClickListener {

	final GoalListAdapter2 adapter;

	@Override
	public void onClick(View view) {
		// These values are set before the call, so they are already in place when
		// showAddedProgress runs.
		AppState.chartIndexB = AppState.chartIndexD;
		AppState.totalAmount = AppState.settingsStore.balance;
		AppState.chartLabel = "";
		adapter.activity.showAddedProgress();
	}

	AddGoalClickListener(GoalListAdapter2 goallistadapter) {
		adapter = goallistadapter;
	}
}
