/*
 * Starts deleting a whole repeating series once the user picks that choice. On click it builds the
 * result handler on the UI thread and shows an indeterminate spinner. It then starts a worker
 * thread that is given the handler, the spinner, the choice dialog and the event; the handler
 * later finishes the UI work and closes the edit dialog.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import com.uieasier.cashflowlite.R;

class DeleteAllSeriesListener implements View.OnClickListener {
    final DeleteEventClickListener outer;
    private final Transaction event;
    private final Dialog dialog;
    private final Dialog optionsDialog;

    DeleteAllSeriesListener(DeleteEventClickListener outer, Transaction event, Dialog dialog, Dialog optionsDialog) {
        this.outer = outer;
        this.event = event;
        this.dialog = dialog;
        this.optionsDialog = optionsDialog;
    }

    @Override
    public void onClick(View v) {
        // Created here, on the UI thread, so the implicit Handler() constructor binds it to this
        // thread's Looper and its handleMessage runs there.
        DeleteAllSeriesResultHandler finishHandler = new DeleteAllSeriesResultHandler(this, this.event, this.dialog);
        ProgressDialog pd = ProgressDialog.show(this.outer.activity, "", this.outer.activity.getResources()
                .getString(R.string.r_hintdelete), true);
        new Thread(new DeleteAllSeriesStarter(this, this.optionsDialog, this.event, finishHandler, pd)).start();
    }
}
