/*
 * Background work for the apply step. It closes the confirm dialog, deletes the given transaction
 * and then has MainActivity.saveRepeatedRecords save AppState.filterB. When done it posts message
 * 1 to the handler, which runs the screen refresh, and closes the progress dialog.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

class ApplyTask implements Runnable {
    final ApplyWorker worker;
    private final Dialog dialog;
    private final Transaction account;
    private final Handler handler;
    private final ProgressDialog progressDialog;

    ApplyTask(ApplyWorker worker, Dialog dialog, Transaction account, Handler handler, ProgressDialog progressDialog) {
        this.worker = worker;
        this.dialog = dialog;
        this.account = account;
        this.handler = handler;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
        // Save event
        worker.listener.owner.activity.dbHelper.deleteTransaction(account);

        // Unlike ConfirmTask and RemoveTask, no linked transactions are looked up. Only the one
        // given transaction is deleted before filterB is saved.
        worker.listener.owner.activity.saveRepeatedRecords(AppState.filterB);

        // what is set to 1, but ApplyHandler does not read it.
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
        progressDialog.dismiss();
    }
}
