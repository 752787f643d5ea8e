/*
 * On click, wraps the dialog and the activity's moneyInput in a new Calculator and then shows the
 * dialog. This listener does not keep the Calculator instance.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;

class OpenAccountDialogListener implements View.OnClickListener {
    final AccountActivity activity;
    private final Dialog dialog;

    OpenAccountDialogListener(AccountActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Built before show(), so it is in place before the dialog appears.
        new Calculator(this.dialog, this.activity.moneyInput);
        this.dialog.show();
    }
}
