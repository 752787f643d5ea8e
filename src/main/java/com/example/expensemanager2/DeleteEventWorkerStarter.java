/*
 * Runnable whose only job is to start one more thread running DeleteEventRecordsTask, passing the
 * chooser dialog, the done handler and the progress dialog through unchanged.
 * DeleteSeriesConfirmClick runs it on a thread of its own.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;

class DeleteEventWorkerStarter implements Runnable {
    final DeleteSeriesConfirmClick outer;
    private final Dialog dialog;
    private final Handler handler;
    private final ProgressDialog progressDialog;

    DeleteEventWorkerStarter(DeleteSeriesConfirmClick outer, Dialog dialog, Handler handler, ProgressDialog progressDialog) {
        this.outer = outer;
        this.dialog = dialog;
        this.handler = handler;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        (new Thread(new DeleteEventRecordsTask(this, this.dialog, this.handler, this.progressDialog))).start();
    }
}
