/*
 * Starts the background update for the option that keeps earlier occurrences and replaces the
 * selected one and those after it. onClick shows a progress dialog and creates a
 * ThisAndFutureHandler for the completion message. It then passes all captured values to a
 * ThisAndFutureDispatchRunnable on a new thread, so the click returns at once.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class ThisAndFutureClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final Dialog choiceDialog;
    private final TextView fromView;
    private final TextView toView;
    private final double amount;
    private final double counterAmount;
    private final double fee;
    /**
     * Link to the TransferSaveListener; the progress dialog, handler and save task all reach the
     * MainActivity through it.
     */
    final TransferSaveListener owner;

    ThisAndFutureClickListener(TransferSaveListener owner, Dialog dialog, Dialog choiceDialog,
                               TextView fromView, TextView toView,
                               double amount, double counterAmount, double fee) {
        this.owner = owner;
        this.dialog = dialog;
        this.choiceDialog = choiceDialog;
        this.fromView = fromView;
        this.toView = toView;
        this.amount = amount;
        this.counterAmount = counterAmount;
        this.fee = fee;
    }

    @Override
    public void onClick(View v) {
        // Created on the click thread, so the implicit Handler() constructor binds it to that
        // thread's Looper.
        Handler handler = new ThisAndFutureHandler(this, dialog);
        ProgressDialog progressDialog = ProgressDialog.show(owner.activity, "",
                owner.activity.getResources().getString(R.string.r_hintsave), true);
        Runnable task = new ThisAndFutureDispatchRunnable(this, choiceDialog, fromView, toView, amount, counterAmount, fee, handler, progressDialog);
        new Thread(task).start();
    }
}
