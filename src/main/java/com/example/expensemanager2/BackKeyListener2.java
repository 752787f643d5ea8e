/*
 * Handles the back key in a dialog, acting only on a key release that was not cancelled. With
 * AppState.autoSave on, it commits the calculator result and consumes the key. Otherwise it closes
 * the stored dialog and returns false, so the key still reaches the default handling.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener2 implements DialogInterface.OnKeyListener{
    final MainActivity activity;
    private final Dialog dialog;

    BackKeyListener2(MainActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP
                && !event.isCanceled()) {
            if (AppState.autoSave) {
                activity.inputHelper.commitResult();
                return true;
            }
            // Closes the dialog stored at construction; the DialogInterface parameter of the same
            // name is not used.
            this.dialog.dismiss();
        }
        return false;
    }
}
