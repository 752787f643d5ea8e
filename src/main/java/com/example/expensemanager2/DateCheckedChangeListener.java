/*
 * Toggles a goal's due date. Checking sets the activity's dueDate to today and shows it formatted
 * in the status view; unchecking clears it and collapses the view.
 */
package com.example.expensemanager2;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

/** Shows today's date as the due date when checked; clears and hides it otherwise. */
class DateCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final GoalActivity activity;
    private final TextView statusView;

    DateCheckedChangeListener(GoalActivity activity, TextView statusView) {
        this.activity = activity;
        this.statusView = statusView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            statusView.setVisibility(View.VISIBLE);
            activity.dueDate = AppState.today();
            statusView.setText(AppState.formatDate(activity,
                    AppState.parseDate(activity.dueDate), true));
        } else {
            // An empty dueDate means no due date; SaveGoalClickListener stores it unchanged on the
            // new goal.
            activity.dueDate = "";
            statusView.setVisibility(View.GONE);
        }
    }
}
