/*
 * Opens the calculator dialog on the given view each time that view gains focus, committing any
 * pending calculator result first. Nothing happens while activity.pendingDefault is 1, and losing
 * focus does nothing.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

class AmountFocusListener implements View.OnFocusChangeListener{
    final MainActivity activity;
    private final Dialog dialog;
    private final TextView view;

    AmountFocusListener(MainActivity activity, Dialog dialog, TextView view){
        this.activity = activity;
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (activity.pendingDefault != 1) {
                activity.inputHelper.commitResult();
                activity.inputHelper.open(dialog, view, CalculatorDialog.MODE_CALCULATOR);
            }
        }
    }
}
