/*
 * A click handler that only dismisses the dialog it was built with; the stored activity is never
 * used.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;

class DialogCloseListener implements View.OnClickListener {
    final MainActivity activity;
    private final Dialog dialog;

    DialogCloseListener(MainActivity ctx, Dialog d) {
        activity = ctx;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
