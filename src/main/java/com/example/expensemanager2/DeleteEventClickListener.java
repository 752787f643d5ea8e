/*
 * Handles the delete button of the event edit dialog. When AppConfig.defaultFilter.repeatType is
 * not periodDaily, it opens a three-choice dialog and attaches a listener to each choice: this
 * event, this and later events, or the whole series. Otherwise it deletes the single record at
 * once and does the same refresh the result handlers do. The activity field is read by the choice
 * listeners, which reach the database and pages through it.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class DeleteEventClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final Transaction event;
    private final Dialog dialog;

    DeleteEventClickListener(MainActivity activity, Transaction event, Dialog dialog) {
        this.activity = activity;
        this.event = event;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // a repeating event asks whether to delete this one, the future ones or the whole series
        if ((AppConfig.defaultFilter.repeatType != AppConfig.periodDaily)) {
            Dialog dialog2 = new Dialog(this.activity);
            dialog2.requestWindowFeature(1);
            dialog2.setContentView(R.layout.dialog_changeevent);
            dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            final TextView deleteThis = (TextView) dialog2.findViewById(R.id.tv_this);
            final TextView deleteFuture = (TextView) dialog2.findViewById(R.id.tv_thisandfuture);
            final TextView deleteAll = (TextView) dialog2.findViewById(R.id.tv_allseries);
            deleteThis.setText(this.activity.getResources().getString(R.string.rs_dt));
            deleteFuture.setText(this.activity.getResources().getString(R.string.rs_dtf));
            deleteAll.setText(this.activity.getResources().getString(R.string.rs_da));
            // Argument order differs here: dialog2 becomes this listener's dialog and the edit
            // dialog becomes its optionsDialog; both are dismissed on click.
            deleteThis.setOnClickListener(new DeleteThisEventListener(this, this.event, dialog2, this.dialog));
            // These two get the edit dialog as dialog and dialog2 as optionsDialog. The background
            // task dismisses dialog2, and the result handler dismisses the edit dialog.
            deleteFuture.setOnClickListener(new DeleteFutureEventsListener(this, this.event, this.dialog, dialog2));
            deleteAll.setOnClickListener(new DeleteAllSeriesListener(this, this.event, this.dialog, dialog2));
            dialog2.show();
        } else {
            // The single-record path runs entirely on the UI thread, with no progress dialog.
            this.activity.dbHelper.deleteTransaction(this.event);
            ToastHelper.showCenteredToast(this.activity, R.string.deleted);
            AppConfig.pageEnabledFlags[0] = 1;
            AppConfig.pageEnabledFlags[1] = 1;
            AppConfig.pageEnabledFlags[2] = 1;
            AppConfig.pageEnabledFlags[3] = 1;
            AppConfig.pageEnabledFlags[4] = 1;
            AppConfig.pageEnabledFlags[5] = 1;
            if (this.event.kind == AppConfig.stateInType) {
                AppConfig.pageEnabledFlags[3] = 1;
            }
            this.activity.refreshPages(1, "history delete");
            this.activity.appState.sendBalanceWidgetBroadcast(this.activity);
            this.activity.appState.sendDmyWidgetBroadcast(this.activity);
            this.activity.appState.sendGoalWidgetBroadcast(this.activity);
            // Only the edit dialog exists on this path.
            this.dialog.dismiss();
        }
    }
}
