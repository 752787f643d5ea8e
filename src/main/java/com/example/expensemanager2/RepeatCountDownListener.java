/*
 * Each click lowers the default filter's repeatTimes by one, with a floor of 1, and writes the
 * count to the given text view.
 */
package com.example.expensemanager2;

import android.view.View;
import android.widget.TextView;

class RepeatCountDownListener implements View.OnClickListener {
    final MainActivity activity;
    private final TextView countView;

    RepeatCountDownListener(MainActivity ctx, TextView tv) {
        activity = ctx;
        countView = tv;
    }

    @Override
    public void onClick(View v) {
        // Anything at or below 1 is set to 1: 2 gives 1, 1 stays 1, and 0 gives 1.
        if (1 >= AppState.defaultFilter.repeatTimes)
            AppState.defaultFilter.repeatTimes = 1;
        else
            AppState.defaultFilter.repeatTimes--;
        countView.setText("" + AppState.defaultFilter.repeatTimes);
    }
}
