/*
 * Moves the apply work onto one more thread. run only starts a new thread with an ApplyTask built
 * from the same arguments. It passes itself so the task can reach the activity through
 * worker.listener.owner.activity.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;

class ApplyWorker implements Runnable {
    final ApplyClickListener listener;
    private final Dialog dialog;
    private final Transaction account;
    private final Handler handler;
    private final ProgressDialog progressDialog;

    ApplyWorker(ApplyClickListener listener, Dialog dialog, Transaction account, Handler handler, ProgressDialog progressDialog) {
        this.listener = listener;
        this.dialog = dialog;
        this.account = account;
        this.handler = handler;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        new Thread(new ApplyTask(this, dialog, account, handler, progressDialog)).start();
    }
}
