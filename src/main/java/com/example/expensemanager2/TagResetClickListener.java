/*
 * On click, commits any pending calculator result and opens the calculator dialog on the given
 * view. It then resets activity.pendingDefault to 0 without checking it first, unlike the focus
 * listeners.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

class TagResetClickListener implements View.OnClickListener{
    final MainActivity activity;
    private final Dialog dialog;
    private final TextView view;

    TagResetClickListener(MainActivity activity, Dialog dialog, TextView view){
        this.activity = activity;
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        activity.inputHelper.commitResult();
        activity.inputHelper.open(dialog, view, CalculatorDialog.MODE_CALCULATOR);
        activity.pendingDefault = 0;
    }
}
