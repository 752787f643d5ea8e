/*
 * Runnable that starts one more thread running DeleteHistoryRecordsTask, forwarding its chooser
 * dialog, done handler and progress dialog. DeleteHistoryClick runs it on a thread of its own, so
 * the delete runs two threads away from the click.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;

class DeleteHistoryWorkerStarter implements Runnable {
    final DeleteHistoryClick outer;
    private final Dialog dialog;
    private final Handler handler;
    private final ProgressDialog progressDialog;

    DeleteHistoryWorkerStarter(DeleteHistoryClick outer, Dialog dialog, Handler handler, ProgressDialog progressDialog) {
        this.outer = outer;
        this.dialog = dialog;
        this.handler = handler;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        (new Thread(new DeleteHistoryRecordsTask(this, this.dialog, this.handler, this.progressDialog))).start();
    }
}
