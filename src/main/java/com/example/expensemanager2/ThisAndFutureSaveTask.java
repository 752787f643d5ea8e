/*
 * Replaces the selected occurrence of a repeating transfer and every later one, on a worker
 * thread. It closes the choice dialog and deletes the two legs and any fee row. It then loads the
 * rows of the same series dated after currentFilterA and deletes them, and saves a new transfer
 * from the form values. Finally it sends a message to the handler, which refreshes the UI, and
 * dismisses the progress dialog.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class ThisAndFutureSaveTask implements Runnable {
    private final Dialog choiceDialog;
    private final TextView fromView;
    private final TextView toView;
    private final Handler handler;
    private final ProgressDialog progressDialog;
    private final double amount;
    private final double counterAmount;
    private final double fee;
    final ThisAndFutureDispatchRunnable owner;

    ThisAndFutureSaveTask(ThisAndFutureDispatchRunnable owner, Dialog choiceDialog,
                          TextView fromView, TextView toView,
                          double amount, double counterAmount, double fee,
                          Handler handler, ProgressDialog progressDialog) {
        this.owner = owner;
        this.choiceDialog = choiceDialog;
        this.fromView = fromView;
        this.toView = toView;
        this.amount = amount;
        this.counterAmount = counterAmount;
        this.fee = fee;
        this.handler = handler;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        choiceDialog.dismiss();
        // The selected legs and fee row are deleted before the query, so the query below cannot
        // return them.
        owner.owner.owner.activity.dbHelper.deleteTransaction(AppConfig.currentFilterA);
        owner.owner.owner.activity.dbHelper.deleteTransaction(AppConfig.currentFilterB);
        if (AppConfig.currentFilterC != null)
            owner.owner.owner.activity.dbHelper.deleteTransaction(AppConfig.currentFilterC);

        // Remove the later occurrences of the same series.
        List<Transaction> list = new ArrayList<>();
        // The date is inserted as a quoted literal and compared with strict greater-than. For
        // example, if currentFilterA is dated D, series rows dated before D or on D itself are
        // kept, and only rows after D are loaded. The togetherId comes from the in-memory
        // currentFilterA, which still holds it after the row was deleted.
        owner.owner.owner.activity.dbHelper.loadTransactions(list,
                "" + MoneyDbHelper.colDate + ">'" + AppConfig.currentFilterA.date + "'"
                        + " AND " + MoneyDbHelper.colTogether + "=" + AppConfig.currentFilterA.togetherId, "");
        // If no later occurrence exists, the loop does nothing and the save still runs.
        for (int i = 0; i < list.size(); i++)
            owner.owner.owner.activity.dbHelper.deleteTransaction(list.get(i));

        // The save comes after every delete, so the query cannot pick up rows it adds.
        owner.owner.owner.activity.saveTransfer(fromView, toView, amount, counterAmount, fee);
        Message msg = new Message();
        // what is set to 1, but the handler does not read it.
        msg.what = 1;
        handler.sendMessage(msg);
        progressDialog.dismiss();
    }
}
