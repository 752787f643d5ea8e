/*
 * Whenever the watched adapter view reports a selection, sets the stored spinner to that same
 * position. When nothing is selected, it does nothing.
 */
package com.example.expensemanager2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class SpinnerSelectionListener2 implements AdapterView.OnItemSelectedListener {

    final AccountActivity activity;
    private final Spinner spinner;

    SpinnerSelectionListener2(AccountActivity activity, Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int pos, long id) {
        spinner.setSelection(pos);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
