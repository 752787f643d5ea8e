/*
 * When the watched view gains focus, commits the input helper's current result; losing focus is
 * ignored.
 */
package com.example.expensemanager2;

import android.view.View;

class FocusPopupListener implements View.OnFocusChangeListener {
    final MainActivity activity;

    FocusPopupListener(MainActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.inputHelper.commitResult();
        }
    }
}
