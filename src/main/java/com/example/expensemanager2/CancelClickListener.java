/*
 * Dismisses the dialog it was built with when clicked; the goal activity reference is stored, but
 * onClick does not read it.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final GoalActivity owner;
    private final Dialog dialog;

    CancelClickListener(GoalActivity goalactivity, Dialog dialog) {
        owner = goalactivity;

        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
