/*
 * Each click lowers the default filter's shared repeat gap by one, never below 1, and shows the
 * new value in the given text view.
 */
package com.example.expensemanager2;

import android.view.View;
import android.widget.TextView;

class CountDownListener implements View.OnClickListener {
    final MainActivity activity;
    private final TextView countView;

    CountDownListener(MainActivity ctx, TextView tv) {
        activity = ctx;
        countView = tv;
    }

    @Override
    public void onClick(View v) {
        // Values at or below 1 are forced to 1: 3 becomes 2, 1 stays 1, and 0 or a negative value
        // jumps to 1.
        if (1 >= AppState.defaultFilter.repeatGap)
            AppState.defaultFilter.repeatGap = 1;
        else
            AppState.defaultFilter.repeatGap--;
        countView.setText("" + AppState.defaultFilter.repeatGap);
    }

}
