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
        if (1 >= AppState.defaultFilter.repeatInterval)
            AppState.defaultFilter.repeatInterval = 1;
        else
            AppState.defaultFilter.repeatInterval--;
        countView.setText("" + AppState.defaultFilter.repeatInterval);
    }

}
