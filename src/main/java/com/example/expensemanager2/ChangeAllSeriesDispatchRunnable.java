/*
 * Passes the captured transfer values, handler and progress dialog to an AccountTransferRunnable
 * started on a new thread. It does no database work itself. The handler and progress dialog are
 * handed on unchanged, so whatever runs next is expected to signal the handler and close the
 * dialog.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.TextView;

class ChangeAllSeriesDispatchRunnable implements Runnable {
    private final Dialog choiceDialog;
    private final TextView fromView;
    private final TextView toView;
    private final Handler handler;
    private final double amount;
    private final double counterAmount;
    private final double fee;
    private final ProgressDialog progressDialog;
    /**
     * The first link in the owner chain back to the TransferSaveListener and its MainActivity.
     */
    final ChangeAllSeriesClickListener owner;

    ChangeAllSeriesDispatchRunnable(ChangeAllSeriesClickListener owner, Dialog choiceDialog,
                                    TextView fromView, TextView toView,
                                    double amount, double counterAmount, double fee,
                                    Handler handler, ProgressDialog progressDialog) {
        this.owner = owner;
        this.choiceDialog = choiceDialog;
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
        Runnable task = new AccountTransferRunnable(this, choiceDialog, fromView, toView, amount, counterAmount, fee, handler, progressDialog);
        new Thread(task).start();
    }
}
