package com.example.expensemanager2;

import android.widget.DatePicker;

class DatePickerListener implements DatePicker.OnDateChangedListener {
    final GoalActivity activity;

    DatePickerListener(GoalActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.currentDate = "" + year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
    }

}
