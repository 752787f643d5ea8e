/*
 * Deletes the tapped event and then every record of its series, off the UI thread. The series is
 * chosen by AppConfig.defaultFilter's togetherId and currency, not by fields of the event object.
 * When it is done, it posts a message with what = 1 to the result handler and then dismisses the
 * progress dialog.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

class DeleteAllSeriesTask implements Runnable {
    final DeleteAllSeriesStarter outer;
    private final Dialog dialog;
    private final Transaction event;
    private final Handler handler;
    private final ProgressDialog progressDialog;

    DeleteAllSeriesTask(DeleteAllSeriesStarter outer, Dialog dialog, Transaction event, Handler handler, ProgressDialog progressDialog) {
        this.outer = outer;
        this.dialog = dialog;
        this.event = event;
        this.handler = handler;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        Transaction e;
        // The dialog here is the three-choice dialog that DeleteEventClickListener passes along as
        // optionsDialog.
        this.dialog.dismiss();
        this.outer.outer.outer.activity.dbHelper.deleteTransaction(this.event);
        // every event of the same series
        List<Transaction> relativeEvents = new ArrayList();
        // With togetherId 7 the filter reads colKind != stateOtherType AND colTogether = 7, so
        // rows of the other kind are left in place. An empty result makes the loop below do
        // nothing.
        this.outer.outer.outer.activity.dbHelper.loadTransactions(relativeEvents,
                MoneyDbHelper.colKind + "!=" + AppConfig.stateOtherType + " AND "
                        + MoneyDbHelper.colTogether + "=" + AppConfig.defaultFilter.togetherId,
                AppConfig.defaultFilter.currency);
        for (int i = 0; i < relativeEvents.size(); i++) {
            e = (Transaction) relativeEvents.get(i);
            this.outer.outer.outer.activity.dbHelper.deleteTransaction(e);
        }
        Message messageData = new Message();
        messageData.what = 1;
        // Posting to the handler moves the toast, page refresh and widget updates back to the
        // handler's thread.
        this.handler.sendMessage(messageData);
        this.progressDialog.dismiss();
    }
}
