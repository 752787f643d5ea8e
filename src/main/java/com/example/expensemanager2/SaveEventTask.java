/*
 * Turns a single stored record into a series, off the UI thread. It removes the old record and
 * then saves filterB through saveRepeatedRecords; filterB's togetherId was already set to a fresh
 * value before the thread started. It then posts what = 1 to UpdateResultHandler and dismisses the
 * spinner.
 */
package com.example.expensemanager2;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

class SaveEventTask implements Runnable {
    final SaveEventStarter outer;
    private final Transaction event;
    private final Handler handler;
    private final ProgressDialog progressDialog;

    SaveEventTask(SaveEventStarter outer, Transaction event, Handler handler, ProgressDialog progressDialog) {
        this.outer = outer;
        this.event = event;
        this.handler = handler;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        // The delete runs first, so the old record is not counted alongside the new series.
        this.outer.outer.activity.dbHelper.deleteTransaction(this.event);
        this.outer.outer.activity.saveRepeatedRecords(AppConfig.filterB);
        Message messageData = new Message();
        messageData.what = 1;
        this.handler.sendMessage(messageData);
        this.progressDialog.dismiss();
    }
}
