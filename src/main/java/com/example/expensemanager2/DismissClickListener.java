/*
 * Closes the dialog it was given when clicked; the EditCurrencyListener reference is kept as a
 * field, but onClick never reads it.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final EditCurrencyListener owner;
    private final Dialog dialog;

    DismissClickListener(EditCurrencyListener editcurrencylistener, Dialog dialog) {
        owner = editcurrencylistener;

        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
