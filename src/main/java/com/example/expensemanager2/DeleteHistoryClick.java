/*
 * Handles the delete-whole-series choice. It shows an indeterminate progress dialog, builds the
 * completion handler on the main thread, and hands both to a background chain that ends in
 * DeleteHistoryRecordsTask.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import com.uieasier.cashflowlite.R;

class DeleteHistoryClick implements View.OnClickListener {
    final DeleteEventClick outer;
    private final Dialog dialog;
    private final Dialog parentDialog;

    DeleteHistoryClick(DeleteEventClick outer, Dialog dialog, Dialog parentDialog) {
        this.outer = outer;
        this.dialog = dialog;
        this.parentDialog = parentDialog;
    }

    @Override
    public void onClick(View view) {
        // The handler gets the edit dialog to close at the end; the worker gets the chooser.
        DeleteHistoryDoneHandler doneHandler = new DeleteHistoryDoneHandler(this, this.dialog);
        ProgressDialog progressDialog = ProgressDialog.show(this.outer.activity, "", this.outer.activity.getResources().getString(R.string.r_hintdelete), true);
        (new Thread(new DeleteHistoryWorkerStarter(this, this.parentDialog, doneHandler, progressDialog))).start();
    }
}
