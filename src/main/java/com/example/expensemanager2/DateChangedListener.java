package com.example.expensemanager2;

import android.widget.DatePicker;

class DateChangedListener implements DatePicker.OnDateChangedListener {
    final MainActivity activity;

    DateChangedListener(MainActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.currentDate = "" + year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
    }

}
