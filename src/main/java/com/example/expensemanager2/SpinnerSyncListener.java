/*
 * Mirrors a selection from one spinner onto the target spinner given at construction by selecting
 * the same position there; the entries of both spinners must line up position for position.
 */
package com.example.expensemanager2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class SpinnerSyncListener implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;
    private final Spinner targetSpinner;

    SpinnerSyncListener(MainActivity ctx, Spinner sp) {
        activity = ctx;
        targetSpinner = sp;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        targetSpinner.setSelection(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
