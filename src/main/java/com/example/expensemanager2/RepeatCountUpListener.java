/*
 * Each click raises the default filter's repeatTimes by one and writes the new count into the
 * given text view; RepeatCountDownListener holds the lower bound.
 */
package com.example.expensemanager2;

import android.view.View;
import android.widget.TextView;

class RepeatCountUpListener implements View.OnClickListener {
    final MainActivity activity;
    private final TextView countView;

    RepeatCountUpListener(MainActivity ctx, TextView tv) {
        activity = ctx;
        countView = tv;
    }

    @Override
    public void onClick(View v) {
        AppState.defaultFilter.repeatTimes++;
        countView.setText("" + AppState.defaultFilter.repeatTimes);
    }

}
