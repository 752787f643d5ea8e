/*
 * Passes the values captured by TransferSaveListener, together with the handler and progress
 * dialog, to a TransferSaveTask and starts it on another new thread. TransferSaveListener uses it
 * only on the path where the existing transfer's repeatType equals periodDaily and the edited one
 * does not. The rebuild then runs two thread hops away from the click.
 */
package com.example.expensemanager2;

import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.TextView;

class TransferDispatchRunnable implements Runnable {
    private final TextView fromView;
    private final TextView toView;
    private final Handler handler;
    private final double amount;
    private final double counterAmount;
    private final double fee;
    /**
     * TransferSaveTask reads this as owner.owner.activity to reach the MainActivity and its
     * dbHelper.
     */
    final TransferSaveListener owner;
    private final ProgressDialog progressDialog;

    TransferDispatchRunnable(TransferSaveListener owner, TextView fromView, TextView toView,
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
        // The actual save runs on a further worker thread.
        Runnable task = new TransferSaveTask(this, fromView, toView, amount, counterAmount, fee, handler, progressDialog);
        new Thread(task).start();
    }
}
