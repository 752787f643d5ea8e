/*
 * Background work for the remove step. It closes the confirm dialog and deletes the given
 * transaction and the linked transactions dated after it. It then saves AppState.filterB through
 * saveRepeatedRecords. It ends by posting message 1 for the screen refresh and closing the
 * progress dialog.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

class RemoveTask implements Runnable {
    final RemoveWorker worker;
    private final Dialog dialog;
    private final Transaction account;
    private final Handler handler;
    private final ProgressDialog progressDialog;

    RemoveTask(RemoveWorker worker, Dialog dialog, Transaction account, Handler handler, ProgressDialog progressDialog) {
        this.worker = worker;
        this.dialog = dialog;
        this.account = account;
        this.handler = handler;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        dialog.dismiss();

        worker.listener.owner.activity.dbHelper.deleteTransaction(account);

        // Delete the later linked transactions too.
        List<Transaction> arrayList = new ArrayList<>();
        // Matching rows have a colDate greater than this transaction's date, compared as quoted
        // text, plus the same togetherId and a kind other than stateOtherType. Example: a linked
        // row whose date string sorts after this one is deleted; one that sorts before it is kept.
        worker.listener.owner.activity.dbHelper.loadTransactions(arrayList,
                MoneyDbHelper.colDate + ">'" + account.date
                        + "' AND " + MoneyDbHelper.colKind + "!=" + AppState.stateOtherType
                        + " AND " + MoneyDbHelper.colTogether + "=" + account.togetherId,
                "");

        for (Transaction account1 : arrayList) {
            worker.listener.owner.activity.dbHelper.deleteTransaction(account1);
        }

        // Saving runs after the query and the deletes, so rows written here are not picked up by
        // the linked-row query.
        worker.listener.owner.activity.saveRepeatedRecords(AppState.filterB);

        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
        progressDialog.dismiss();
    }
}
