package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

/** Confirm button for the date picker: writes the selected date back to the activity field and the trigger view. */
class ApplyDateClickListener implements View.OnClickListener {
    final GoalActivity activity;
    private final TextView dateView;
    private final Dialog dialog;

    ApplyDateClickListener(GoalActivity activity, TextView dateView, Dialog dialog) {
        this.activity = activity;
        this.dateView = dateView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.dueDate = AppState.normalizeDate(activity.currentDate);
        String display = AppState.formatDate(activity,
                AppState.parseDate(activity.dueDate), true);
        dateView.setText(display);
        dialog.dismiss();
    }
}
