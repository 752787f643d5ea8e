/*
 * Closes the given dialog on click and does nothing else.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener2 implements View.OnClickListener {
    final MainActivity activity;
    private final Dialog dialog;

    DismissDialogListener2(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
