/*
 * Opens the activity's end-date picker for the given text view when clicked; choosing and showing
 * the date is left to showEndDatePicker.
 */
package com.example.expensemanager2;

import android.view.View;
import android.widget.TextView;

class GoalDateClickListener implements View.OnClickListener {
    final GoalActivity owner;
    private final TextView dateView;

    GoalDateClickListener(GoalActivity goalactivity, TextView textview) {
        owner = goalactivity;

        dateView = textview;
    }

    public void onClick(View view) {
        owner.showEndDatePicker(dateView);
    }
}
