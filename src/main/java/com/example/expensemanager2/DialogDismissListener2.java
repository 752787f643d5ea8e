/*
 * When the dialog is dismissed, clears AppState.hasPendingUpdate, which
 * PasswordConfirmClickListener checks before opening the expense editor. It then dismisses the
 * dialog stored at construction rather than the one passed in.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnDismissListener{
    final MainActivity activity;
    private final Dialog dialog;

    DialogDismissListener2(MainActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppState.hasPendingUpdate = false;
        this.dialog.dismiss();
    }
}
