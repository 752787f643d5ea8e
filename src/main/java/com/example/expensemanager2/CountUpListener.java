/*
 * Each click raises the default filter's repeat gap by one and shows it in the given text view;
 * CountDownListener keeps the floor of 1.
 */
package com.example.expensemanager2;

import android.view.View;
import android.widget.TextView;

class CountUpListener implements View.OnClickListener {
    final MainActivity activity;
    private final TextView countView;

    CountUpListener(MainActivity ctx, TextView tv) {
        activity = ctx;
        countView = tv;
    }

    @Override
    public void onClick(View v) {
        AppState.defaultFilter.repeatGap++;
        // Concatenating with an empty string turns the int into its decimal text.
        countView.setText("" + AppState.defaultFilter.repeatGap);
    }

}
