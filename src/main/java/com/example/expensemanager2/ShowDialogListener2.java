/*
 * Click listener that shows the dialog passed to its constructor each time the view it is attached
 * to is clicked.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;

class ShowDialogListener2 implements View.OnClickListener {
    private final Dialog dialog;
    final AccountActivity activity;

    ShowDialogListener2(AccountActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.show();
    }
}
