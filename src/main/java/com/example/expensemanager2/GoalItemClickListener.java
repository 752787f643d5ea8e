/*
 * Hands the tapped goal and the shared dialog to the activity's populateGoalEditor; the row
 * position indexes AppConfig.goalItems, so that list must line up with the rows shown.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class GoalItemClickListener implements AdapterView.OnItemClickListener {
    final GoalActivity owner;
    private final Dialog dialog;

    GoalItemClickListener(GoalActivity goalactivity,
                          Dialog dialog) {
        owner = goalactivity;
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView adapterview, View view, int i,
                            long l) {
        owner.populateGoalEditor(AppConfig.goalItems.get(i), dialog);
    }
}
