/*
 * Click listener for the restore-success dialog's OK button. It keeps the handler that built the
 * dialog and does nothing on click beyond the dialog's own dismissal.
 */
package com.example.expensemanager2;

import android.content.DialogInterface;

class RestoreSuccessClickListener implements DialogInterface.OnClickListener {
    final RestoreResultHandler handler;

    RestoreSuccessClickListener(RestoreResultHandler restoreResultHandler) {
        this.handler = restoreResultHandler;
    }

    public void onClick(DialogInterface dialog,
                        int which) {

    }
}
