/*
 * Toggles the optional due date in the goal editor. When checked it shows the date view and sets
 * the activity's dueDate to the goal's stored date or, if that is empty, to today; when unchecked
 * it clears dueDate and hides the view.
 */
package com.example.expensemanager2;

import android.widget.CompoundButton;
import android.widget.TextView;

class GoalDateCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final GoalActivity owner;
    private final TextView dateView;
    private final GoalItem goal;

    GoalDateCheckedListener(GoalActivity goalactivity, TextView textview, GoalItem goalitem) {
        owner = goalactivity;

        dateView = textview;
        goal = goalitem;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (flag) {
            // 0 is View.VISIBLE.
            dateView.setVisibility(0);
            if (goal.date.equals(""))
                owner.dueDate = AppConfig.today();
            else
                owner.dueDate = goal.date;
            dateView.setText(AppConfig.formatDate(owner,
                    AppConfig.parseDate(owner.dueDate), true));
        } else {
            owner.dueDate = "";
            // 8 is View.GONE, so the hidden view takes no layout space.
            dateView.setVisibility(8);
        }
    }
}
