/*
 * Moves the save work onto one more thread. run only starts a new thread with a SaveTask built
 * from the same arguments. It passes itself so the task can reach the activity through
 * worker.listener.owner.activity.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;

class SaveWorker implements Runnable {
    final SaveClickListener listener;
    private final Dialog dialog;
    private final Transaction account;
    private final Handler handler;
    private final ProgressDialog progressDialog;

    SaveWorker(SaveClickListener listener, Dialog dialog, Transaction account, Handler handler, ProgressDialog progressDialog) {
        this.listener = listener;
        this.dialog = dialog;
        this.account = account;
        this.handler = handler;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        new Thread(new SaveTask(this, dialog, account, handler, progressDialog)).start();
    }
}
