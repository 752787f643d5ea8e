/*
 * Replaces the tapped event and the later records of its series with the single record in
 * AppConfig.filterB, off the UI thread. Unlike the delete tasks, the lookup uses the event's own
 * date and togetherId and passes an empty currency. When it is done, it posts what = 1 to the
 * result handler and then dismisses the spinner.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

class UpdateFutureTask implements Runnable {
    final UpdateFutureStarter outer;
    private final Dialog dialog;
    private final Transaction event;
    private final Handler handler;
    private final ProgressDialog progressDialog;

    UpdateFutureTask(UpdateFutureStarter outer, Dialog dialog, Transaction event, Handler handler, ProgressDialog progressDialog) {
        this.outer = outer;
        this.dialog = dialog;
        this.event = event;
        this.handler = handler;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        Transaction e;
        this.dialog.dismiss();
        // The event is deleted before the lookup; the strict date test below would not match it
        // anyway.
        this.outer.outer.outer.activity.dbHelper.deleteTransaction(this.event);
        // later events of the same series are replaced by the edited one
        List<Transaction> relativeEvents = new ArrayList();
        // With event date D and series 7 the filter reads colDate > 'D' AND colKind !=
        // stateOtherType AND colTogether = 7.
        this.outer.outer.outer.activity.dbHelper.loadTransactions(relativeEvents,
                MoneyDbHelper.colDate + ">'" + this.event.date
                + "' AND " + MoneyDbHelper.colKind + "!=" + AppConfig.stateOtherType + " AND "
                + MoneyDbHelper.colTogether + "=" + this.event.togetherId, "");
        for (int i = 0; i < relativeEvents.size(); i++) {
            e = (Transaction) relativeEvents.get(i);
            this.outer.outer.outer.activity.dbHelper.deleteTransaction(e);
        }
        // From the repeating-to-single path, filterB carries series 0 and one repeat, so a single
        // standalone record is added.
        this.outer.outer.outer.activity.dbHelper.addTransaction(AppConfig.filterB);
        Message messageData = new Message();
        messageData.what = 1;
        this.handler.sendMessage(messageData);
        this.progressDialog.dismiss();
    }
}
