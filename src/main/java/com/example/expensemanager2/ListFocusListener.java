/*
 * Commits the activity input helper's current result whenever the attached view gains focus;
 * losing focus is ignored.
 */
package com.example.expensemanager2;

import android.view.View;

class ListFocusListener implements View.OnFocusChangeListener {

    final MainActivity activity;

    ListFocusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.inputHelper.commitResult();
        }
    }
}
