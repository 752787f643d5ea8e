/*
 * Deletes only the selected occurrence of a repeating entry, on the click thread. It then runs the
 * same refresh steps as the non-repeating path in DeleteEventClick.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;

import com.uieasier.cashflowlite.R;

class DeleteThisEventClick implements View.OnClickListener {
    final DeleteEventClick outer;
    private final Dialog confirmDialog;
    private final Dialog parentDialog;

    DeleteThisEventClick(DeleteEventClick outer, Dialog confirmDialog, Dialog parentDialog) {
        this.outer = outer;
        this.confirmDialog = confirmDialog;
        this.parentDialog = parentDialog;
    }

    @Override
    public void onClick(View view) {
        // Only the A, B and optional C records are removed; other records with the same togetherId
        // stay.
        this.outer.activity.dbHelper.deleteTransaction(AppState.currentFilterA);
        this.outer.activity.dbHelper.deleteTransaction(AppState.currentFilterB);
        if (AppState.currentFilterC != null)
            this.outer.activity.dbHelper.deleteTransaction(AppState.currentFilterC);

        ToastHelper.showCenteredToast(this.outer.activity, R.string.deleted);
        AppState.pageEnabledFlags[0] = 1;
        AppState.pageEnabledFlags[1] = 1;
        AppState.pageEnabledFlags[2] = 1;
        AppState.pageEnabledFlags[3] = 1;
        AppState.pageEnabledFlags[4] = 1;
        AppState.pageEnabledFlags[5] = 1;
        this.outer.activity.refreshPages(1, "transfer delete");
        this.outer.activity.appState.sendBalanceWidgetBroadcast(this.outer.activity);
        this.outer.activity.appState.sendDmyWidgetBroadcast(this.outer.activity);
        // Both dialogs close here. confirmDialog is the chooser and parentDialog is the edit
        // dialog, the reverse of how DeleteSeriesConfirmClick uses those names.
        this.confirmDialog.dismiss();
        this.parentDialog.dismiss();
    }
}
