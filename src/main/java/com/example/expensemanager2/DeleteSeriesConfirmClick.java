/*
 * Handles the delete-this-and-future choice the same way DeleteHistoryClick handles the whole
 * series. It goes through DeleteEventDoneHandler and DeleteEventWorkerStarter, which remove only
 * the later records of the series.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import com.uieasier.cashflowlite.R;

class DeleteSeriesConfirmClick implements View.OnClickListener {
    final DeleteEventClick outer;
    private final Dialog confirmDialog;
    private final Dialog parentDialog;

    DeleteSeriesConfirmClick(DeleteEventClick outer, Dialog confirmDialog, Dialog parentDialog) {
        this.outer = outer;
        this.confirmDialog = confirmDialog;
        this.parentDialog = parentDialog;
    }

    @Override
    public void onClick(View view) {
        // confirmDialog is the edit dialog, closed by the handler; parentDialog is the chooser,
        // closed by the worker.
        DeleteEventDoneHandler doneHandler = new DeleteEventDoneHandler(this, this.confirmDialog);
        ProgressDialog progressDialog = ProgressDialog.show(this.outer.activity, "", this.outer.activity.getResources().getString(R.string.r_hintdelete), true);
        (new Thread(new DeleteEventWorkerStarter(this, this.parentDialog, doneHandler, progressDialog))).start();
    }
}
