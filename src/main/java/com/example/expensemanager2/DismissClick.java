/*
 * Click listener that only closes the given dialog; onClick does not use the stored activity.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;

class DismissClick implements View.OnClickListener {
    final MainActivity activity;
    private final Dialog dialog;

    DismissClick(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
