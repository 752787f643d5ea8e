/*
 * Click listener that commits the input helper's pending result before showing the dialog, so the
 * dialog opens after that result is applied.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;

class ShowDialogClick implements View.OnClickListener {
    final MainActivity activity;
    private final Dialog dialog;

    ShowDialogClick(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.activity.inputHelper.commitResult();
        this.dialog.show();
    }
}
