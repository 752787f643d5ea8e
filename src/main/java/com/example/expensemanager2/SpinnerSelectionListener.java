/*
 * On each selection event, selects the same position on the stored spinner; clearing the selection
 * does nothing.
 */
package com.example.expensemanager2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final CurrencyActivity activity;
    private final Spinner spinner;

    SpinnerSelectionListener(CurrencyActivity currencyActivity, Spinner spinner){
        this.activity = currencyActivity;
        this.spinner = spinner;
    }

    @Override
    public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        spinner.setSelection(position);
    }

    @Override
    public void onNothingSelected(AdapterView adapterView) {
    }
}
