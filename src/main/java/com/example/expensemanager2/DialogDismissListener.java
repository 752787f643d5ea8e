/*
 * On click, closes the held dialog and does nothing else; the activity reference is kept but never
 * used.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final MainActivity activity;
    private final Dialog dialog;

    DialogDismissListener(MainActivity ctx, Dialog ad) {
        activity = ctx;
        dialog = ad;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
