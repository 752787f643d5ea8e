/*
 * Starts replacing the tapped event and the later events of its series with the edited record. On
 * click it builds the result handler on the UI thread and shows a spinner, then hands the work to
 * a worker thread. By the call in SaveEventClickListener, dialog is the edit dialog and
 * optionsDialog is the choice dialog.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import com.uieasier.cashflowlite.R;

class UpdateFutureEventsListener implements View.OnClickListener {
    final SaveEventClickListener outer;
    private final Dialog dialog;
    private final Dialog optionsDialog;
    private final Transaction event;

    UpdateFutureEventsListener(SaveEventClickListener outer, Dialog dialog, Dialog optionsDialog, Transaction event) {
        this.outer = outer;
        this.dialog = dialog;
        this.optionsDialog = optionsDialog;
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        UpdateFutureResultHandler finishHandler = new UpdateFutureResultHandler(this, this.dialog);
        ProgressDialog pd = ProgressDialog.show(this.outer.activity, "", this.outer.activity.getResources()
                .getString(R.string.r_hintsave), true);
        // The choice dialog goes to the starter, whose task dismisses it; the handler keeps the
        // edit dialog.
        new Thread(new UpdateFutureStarter(this, this.optionsDialog, this.event, finishHandler, pd)).start();
    }
}
