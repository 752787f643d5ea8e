/*
 * Runs on the first worker thread and only starts a second one for UpdateFutureTask, forwarding
 * every field. Its dialog field holds the choice dialog, which the task closes first.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;

class UpdateFutureStarter implements Runnable {
    final UpdateFutureEventsListener outer;
    private final Dialog dialog;
    private final Transaction event;
    private final Handler handler;
    private final ProgressDialog progressDialog;

    UpdateFutureStarter(UpdateFutureEventsListener outer, Dialog dialog, Transaction event, Handler handler, ProgressDialog progressDialog) {
        this.outer = outer;
        this.dialog = dialog;
        this.event = event;
        this.handler = handler;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        // the update itself runs on one more thread
        new Thread(new UpdateFutureTask(this, this.dialog, this.event, this.handler, this.progressDialog)).start();
    }
}
