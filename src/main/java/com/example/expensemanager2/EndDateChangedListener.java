package com.example.expensemanager2;

import android.widget.DatePicker;

class EndDateChangedListener implements DatePicker.OnDateChangedListener {
    final MainActivity activity;

    EndDateChangedListener(MainActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.endDate = "" + year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
    }

}
