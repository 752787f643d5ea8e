/*
 * Replaces just the tapped record of a series with the edited values, on the UI thread. It deletes
 * the stored event and adds AppConfig.filterB, which on the repeating-to-single path has series 0,
 * so the new record is not part of the old series. The rest of the series stays as it was. It then
 * refreshes pages and widgets and closes both dialogs.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;

import com.uieasier.cashflowlite.R;

class UpdateThisEventListener implements View.OnClickListener {
    final SaveEventClickListener outer;
    private final Transaction event;
    private final Dialog dialog;
    private final Dialog optionsDialog;

    UpdateThisEventListener(SaveEventClickListener outer, Transaction event, Dialog dialog, Dialog optionsDialog) {
        this.outer = outer;
        this.event = event;
        this.dialog = dialog;
        this.optionsDialog = optionsDialog;
    }

    @Override
    public void onClick(View v) {
        // Delete then add, so the new record takes the edited values rather than updating the old
        // row.
        this.outer.activity.dbHelper.deleteTransaction(this.event);
        this.outer.activity.dbHelper.addTransaction(AppConfig.filterB);
        ToastHelper.showCenteredToast(this.outer.activity, R.string.updated);
        this.outer.activity.setupCurrencySpinner();
        AppConfig.pageEnabledFlags[0] = 1;
        AppConfig.pageEnabledFlags[1] = 1;
        AppConfig.pageEnabledFlags[2] = 1;
        AppConfig.pageEnabledFlags[3] = 1;
        AppConfig.pageEnabledFlags[4] = 1;
        AppConfig.pageEnabledFlags[5] = 1;
        this.outer.activity.refreshPages(1, "history update");
        this.outer.activity.appState.sendBalanceWidgetBroadcast(this.outer.activity);
        this.outer.activity.appState.sendDmyWidgetBroadcast(this.outer.activity);
        // By the call in SaveEventClickListener, dialog is the choice dialog and optionsDialog is
        // the edit dialog.
        this.dialog.dismiss();
        this.optionsDialog.dismiss();
    }
}
