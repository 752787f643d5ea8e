/*
 * Runs on the first worker thread and only starts a second one for DeleteFutureTask, forwarding
 * every field unchanged. The optionsDialog it holds is the three-choice dialog, which the task
 * closes.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;

class DeleteFutureStarter implements Runnable {
    final DeleteFutureEventsListener outer;
    private final Dialog optionsDialog;
    private final Transaction event;
    private final Handler handler;
    private final ProgressDialog progressDialog;

    DeleteFutureStarter(DeleteFutureEventsListener outer, Dialog optionsDialog, Transaction event, Handler handler, ProgressDialog progressDialog) {
        this.outer = outer;
        this.optionsDialog = optionsDialog;
        this.event = event;
        this.handler = handler;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        // the deletion itself runs on one more thread
        new Thread(new DeleteFutureTask(this, this.optionsDialog, this.event, this.handler, this.progressDialog)).start();
    }
}
