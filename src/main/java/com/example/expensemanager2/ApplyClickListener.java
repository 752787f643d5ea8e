/*
 * Starts the apply step when clicked. It creates an ApplyHandler that will close the given dialog,
 * and shows an indeterminate progress dialog with the save hint. It then runs an ApplyWorker on a
 * new thread, which starts an ApplyTask; the task does the database work and messages the handler.
 * The handler is created inside onClick, so its messages are handled on the thread that received
 * the click.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import com.uieasier.cashflowlite.R;

class ApplyClickListener implements View.OnClickListener{
    final SaveEventClickListener owner;
    private final Dialog dialog, confirmDialog;
    private final Transaction account;

    ApplyClickListener(SaveEventClickListener owner, Dialog dialog, Dialog confirmDialog, Transaction account){
        this.owner = owner;
        this.dialog = dialog;
        this.confirmDialog = confirmDialog;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        ApplyHandler handler = new ApplyHandler(this, dialog);
        ProgressDialog progressDialog = ProgressDialog.show(owner.activity, "",
                owner.activity.getResources().getString(R.string.r_hintsave), true);

        // Update in another thread.
        new Thread(new ApplyWorker(this, confirmDialog, account, handler, progressDialog)).start();
    }
}
