/*
 * Deletes only the tapped record of a repeating series, on the UI thread, leaving the rest of the
 * series in the database. It then shows a toast, flags pages 0 to 5, refreshes them and sends
 * three widget broadcasts. Going by the call in DeleteEventClickListener, dialog is the
 * three-choice dialog and optionsDialog is the edit dialog.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;

import com.uieasier.cashflowlite.R;

class DeleteThisEventListener implements View.OnClickListener {
    final DeleteEventClickListener outer;
    private final Transaction event;
    private final Dialog dialog;
    private final Dialog optionsDialog;

    DeleteThisEventListener(DeleteEventClickListener outer, Transaction event, Dialog dialog, Dialog optionsDialog) {
        this.outer = outer;
        this.event = event;
        this.dialog = dialog;
        this.optionsDialog = optionsDialog;
    }

    @Override
    public void onClick(View v) {
        // Runs synchronously, so the spinner used by the series paths is not needed.
        this.outer.activity.dbHelper.deleteTransaction(this.event);
        ToastHelper.showCenteredToast(this.outer.activity, R.string.deleted);
        AppConfig.pageEnabledFlags[0] = 1;
        AppConfig.pageEnabledFlags[1] = 1;
        AppConfig.pageEnabledFlags[2] = 1;
        AppConfig.pageEnabledFlags[3] = 1;
        AppConfig.pageEnabledFlags[4] = 1;
        AppConfig.pageEnabledFlags[5] = 1;
        if (this.event.kind == AppConfig.stateInType) {
            AppConfig.pageEnabledFlags[3] = 1;
        }
        this.outer.activity.refreshPages(1, "history delete");
        this.outer.activity.appState.sendBalanceWidgetBroadcast(this.outer.activity);
        this.outer.activity.appState.sendDmyWidgetBroadcast(this.outer.activity);
        this.outer.activity.appState.sendGoalWidgetBroadcast(this.outer.activity);
        // Both dialogs are closed because the choice dialog opened on top of the edit dialog.
        this.dialog.dismiss();
        this.optionsDialog.dismiss();
    }
}
