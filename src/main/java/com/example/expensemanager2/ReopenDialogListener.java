/*
 * Commits the input helper's current result, then shows the held dialog again; the order ensures
 * pending input is finished before the dialog reappears.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;

class ReopenDialogListener implements View.OnClickListener {
    final MainActivity activity;
    private final Dialog dialog;

    ReopenDialogListener(MainActivity ctx, Dialog dlg) {
        activity = ctx;
        dialog = dlg;
    }

    @Override
    public void onClick(View v) {
        activity.inputHelper.commitResult();
        dialog.show();
    }
}
