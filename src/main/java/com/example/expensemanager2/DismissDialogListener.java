/*
 * Closes the category editor dialog when its cancel button is pressed, leaving the list and
 * database untouched.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final EditCategoryListener owner;
    private final Dialog dialog;

    DismissDialogListener(EditCategoryListener editCategoryListener, Dialog dialog){
        this.owner = editCategoryListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
