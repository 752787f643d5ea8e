/*
 * On click, opens the activity's end-date picker, passing the text view this listener was built
 * with rather than the clicked view.
 */
package com.example.expensemanager2;

import android.view.View;
import android.widget.TextView;

class DateFieldClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final TextView dateView;

    DateFieldClickListener(MainActivity ctx, TextView tv) {
        activity = ctx;
        dateView = tv;
    }

    @Override
    public void onClick(View v) {
        activity.showEndDatePicker(dateView);
    }

}
