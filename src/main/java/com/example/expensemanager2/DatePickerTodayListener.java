/*
 * On click, takes the year, month and day from the held Calendar, writes them to the activity's
 * currentDate, and moves the date picker to that date.
 */
package com.example.expensemanager2;

import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

class DatePickerTodayListener implements View.OnClickListener {
    final MainActivity activity;
    private final Calendar calendar;
    private final DatePicker datePicker;

    DatePickerTodayListener(MainActivity ctx, Calendar cal, DatePicker dp) {
        activity = ctx;
        calendar = cal;
        datePicker = dp;
    }

    @Override
    public void onClick(View v) {
        int year1 = calendar.get(Calendar.YEAR);
        int month1 = calendar.get(Calendar.MONTH);
        int day1 = calendar.get(Calendar.DAY_OF_MONTH);
        // One is added to the 0-based Calendar month only for the string; single-digit months and
        // days stay one digit, so month 4 with day 9 ends in -5-9.
        activity.currentDate = "" + year1 + "-" + (month1 + 1) + "-" + day1;
        // DatePicker.updateDate counts months from 0 as Calendar does, so no shift is applied
        // here.
        datePicker.updateDate(year1, month1, day1);
    }

}
