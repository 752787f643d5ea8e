/*
 * A click handler that commits the input helper's current result; it reads nothing from the
 * clicked view.
 */
package com.example.expensemanager2;

import android.view.View;

class DismissPopupListener implements View.OnClickListener {
    final MainActivity activity;

    DismissPopupListener(MainActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(View v) {
        activity.inputHelper.commitResult();
    }
}
