/*
 * Any click on the attached view commits the activity input helper's current result; which view
 * was clicked is ignored.
 */
package com.example.expensemanager2;

import android.view.View;

class ClearFocusClickListener implements View.OnClickListener {

    final MainActivity activity;

    ClearFocusClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.inputHelper.commitResult();
    }
}
