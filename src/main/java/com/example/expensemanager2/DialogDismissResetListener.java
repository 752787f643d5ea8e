/*
 * When the watched dialog is dismissed, clears AppState.hasPendingUpdate and also dismisses the
 * parent dialog given at construction, so closing one dialog closes both.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.content.DialogInterface;

class DialogDismissResetListener implements DialogInterface.OnDismissListener {
    final MainActivity activity;
    private final Dialog parentDialog;

    DialogDismissResetListener(MainActivity ctx, Dialog alert) {
        activity = ctx;
        parentDialog = alert;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppState.hasPendingUpdate = false;
        parentDialog.dismiss();
    }
}
