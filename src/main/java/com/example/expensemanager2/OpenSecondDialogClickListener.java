/*
 * Behaves like OpenDialogClickListener: each click on the attached view shows the dialog supplied
 * to the constructor.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;

class OpenSecondDialogClickListener implements View.OnClickListener {

    final MainActivity activity;
    private final Dialog dialog;

    OpenSecondDialogClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.show();
    }
}
