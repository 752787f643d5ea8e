/*
 * Intercepts the back key on a dialog. On a released press that was not canceled, it either
 * commits the calculator result through the activity's input helper or dismisses the owning
 * dialog, depending on AppState.autoSave.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final MainActivity activity;
    private final Dialog ownerDialog;

    BackKeyListener(MainActivity ctx, Dialog dlg) {
        activity = ctx;
        ownerDialog = dlg;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean processed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only ACTION_UP is handled, so a press acts once, on release; ACTION_DOWN and other
            // actions fall through unhandled.
            switch (event.getAction()) {
                case KeyEvent.ACTION_UP:
                    if (!event.isCanceled()) {
                        // the key is consumed only when it closes the keypad
                        if (AppState.autoSave) {
                            activity.inputHelper.commitResult();
                            processed = true;
                        } else {
                            // processed stays false here, so the dialog still runs its own back
                            // handling after the dismiss.
                            ownerDialog.dismiss();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        return processed;
    }
}
