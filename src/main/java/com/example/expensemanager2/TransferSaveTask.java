/*
 * Rebuilds an edited transfer on a worker thread. It deletes the two legs and any fee row, then
 * fills a new Transaction from AppConfig.filterB and passes it with the form values to
 * generateRepeatedTransfers on the MainActivity. It then sends the completion message to the
 * handler and dismisses the progress dialog.
 */
package com.example.expensemanager2;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

class TransferSaveTask implements Runnable {
    private final TextView fromView;
    private final TextView toView;
    private final Handler handler;
    private final ProgressDialog progressDialog;
    private final double amount;
    private final double counterAmount;
    private final double fee;
    final TransferDispatchRunnable owner;

    TransferSaveTask(TransferDispatchRunnable owner, TextView fromView, TextView toView,
                     double amount, double counterAmount, double fee,
                     Handler handler, ProgressDialog progressDialog) {
        this.owner = owner;
        this.fromView = fromView;
        this.toView = toView;
        this.handler = handler;
        this.amount = amount;
        this.counterAmount = counterAmount;
        this.fee = fee;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        owner.owner.activity.dbHelper.deleteTransaction(AppConfig.currentFilterA);
        owner.owner.activity.dbHelper.deleteTransaction(AppConfig.currentFilterB);
        // currentFilterC may be null when the transfer has no fee row, so it alone is checked.
        if (AppConfig.currentFilterC != null)
            owner.owner.activity.dbHelper.deleteTransaction(AppConfig.currentFilterC);

        Transaction tx = new Transaction();
        // At this point filterB holds the date and repeat settings copied from the defaults, plus
        // the togetherId the listener assigned before starting this thread.
        tx.copyFrom(AppConfig.filterB);
        owner.owner.activity.generateRepeatedTransfers(tx, fromView, toView, amount, counterAmount, fee);

        Message msg = new Message();
        // what is set to 1, but TransferUpdateHandler does not read it.
        msg.what = 1;
        handler.sendMessage(msg);
        progressDialog.dismiss();
    }
}
