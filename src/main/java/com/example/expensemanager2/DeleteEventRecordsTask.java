/*
 * Background work that deletes an entry and the later entries of its series. It removes the A, B
 * and optional C records, then loads each record dated after A that has the same togetherId and
 * deletes it. Finally it posts a message to the done handler, which does the UI refresh, and
 * closes the progress dialog.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class DeleteEventRecordsTask implements Runnable {
    final DeleteEventWorkerStarter outer;
    private final Dialog dialog;
    private final Handler handler;
    private final ProgressDialog progressDialog;

    DeleteEventRecordsTask(DeleteEventWorkerStarter outer, Dialog dialog, Handler handler, ProgressDialog progressDialog) {
        this.outer = outer;
        this.dialog = dialog;
        this.handler = handler;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        // This dialog is the chooser, passed down from DeleteSeriesConfirmClick as its
        // parentDialog.
        this.dialog.dismiss();
        this.outer.outer.outer.activity.dbHelper.deleteTransaction(AppState.currentFilterA);
        this.outer.outer.outer.activity.dbHelper.deleteTransaction(AppState.currentFilterB);
        if (AppState.currentFilterC != null)
            this.outer.outer.outer.activity.dbHelper.deleteTransaction(AppState.currentFilterC);

        // Remove the later entries of the same series
        ArrayList records = new ArrayList();
        // The where clause is built as text; with togetherId 7 it ends in colTogether=7. The date
        // is quoted, so "later" means a greater stored date value in the string comparison.
        this.outer.outer.outer.activity.dbHelper.loadTransactions(records, DatabaseHelper.colDate + ">'" + AppState.currentFilterA.date + "' AND " + DatabaseHelper.colTogether + "=" + AppState.currentFilterA.togetherId, "");

        for (int i = 0; i < records.size(); ++i) {
            this.outer.outer.outer.activity.dbHelper.deleteTransaction((Transaction)records.get(i));
        }

        // The code sets what to 1, but the done handler does not read it.
        Message message = new Message();
        message.what = 1;
        this.handler.sendMessage(message);
        this.progressDialog.dismiss();
    }
}
