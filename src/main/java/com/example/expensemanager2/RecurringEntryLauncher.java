/*
 * Hops onto one more fresh thread: run only starts a RecurringEntryWorker with the same fee text,
 * amounts, handler and progress dialog. It passes itself so the worker can reach the activity
 * through host. The worker, not this class, writes the entries and dismisses the dialog.
 */
package com.example.expensemanager2;

import android.app.ProgressDialog;
import android.os.Handler;

class RecurringEntryLauncher implements Runnable {

    final TransferSubmitClickListener host;
    private final String amountText;
    private final double amount;
    private final double fee;
    private final Handler handler;
    private final ProgressDialog progressDialog;

    RecurringEntryLauncher(TransferSubmitClickListener host, String amountText, double amount, double fee, Handler handler, ProgressDialog progressDialog) {
        this.host = host;
        this.amountText = amountText;
        this.amount = amount;
        this.fee = fee;
        this.handler = handler;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        new Thread(new RecurringEntryWorker(this, amountText, amount, fee, handler, progressDialog)).start();
    }
}
