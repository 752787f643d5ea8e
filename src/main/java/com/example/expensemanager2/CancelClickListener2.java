/*
 * Close handler for a dialog: tapping it dismisses the dialog it was built with and leaves the
 * activity and its goal data unchanged.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;

/** Dismisses the dialog. */
class CancelClickListener2 implements View.OnClickListener {
    final GoalActivity activity;
    private final Dialog dialog;

    CancelClickListener2(GoalActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
