package com.example.expensemanager2;

import android.view.View;
import android.widget.TextView;

/** Asks the activity to show its picker for the given view. */
class ShowPickerClickListener implements View.OnClickListener {
    final GoalActivity activity;
    private final TextView targetView;

    ShowPickerClickListener(GoalActivity activity, TextView targetView) {
        this.activity = activity;
        this.targetView = targetView;
    }

    @Override
    public void onClick(View v) {
        activity.showEndDatePicker(targetView);
    }
}
