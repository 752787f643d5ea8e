/*
 * Completes a background save. It is built without a Looper argument in
 * SaveEntryClickListener.onClick, so handleMessage runs on that UI thread. It rebuilds the
 * currency spinner, sets pageEnabledFlags 0 to 5 to 1 and sends the balance and Dmy widget
 * broadcasts. It then shows the added-progress view for a stateInType entry, or refreshes pages
 * and toasts for any other kind. The message's contents are not read.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.uieasier.cashflowlite.R;

class SaveCompleteHandler extends Handler {

    final SaveEntryClickListener parent;
    private final Dialog dialog;

    SaveCompleteHandler(SaveEntryClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        parent.activity.setupCurrencySpinner();
        AppState.pageEnabledFlags[0] = 1;
        AppState.pageEnabledFlags[1] = 1;
        AppState.pageEnabledFlags[2] = 1;
        AppState.pageEnabledFlags[3] = 1;
        AppState.pageEnabledFlags[4] = 1;
        AppState.pageEnabledFlags[5] = 1;
        parent.activity.appState.sendBalanceWidgetBroadcast(parent.activity);
        parent.activity.appState.sendDmyWidgetBroadcast(parent.activity);
        if (AppState.filterB.kind == AppState.stateInType) {
            AppState.chartLabel = AppState.filterB.account;
            AppState.chartIndexB = AppState.chartIndexC;
            // For income, filterB.amount holds the amount text as typed, so it parses directly
            // into totalAmount.
            AppState.totalAmount = Double.parseDouble(AppState.filterB.amount);
            parent.activity.showAddedProgress();
        } else {
            parent.activity.refreshPages(1, "history insert");
            ToastHelper.showCenteredToast(parent.activity, R.string.added);
        }
        AppState.hasPendingUpdate = false;
        dialog.dismiss();
    }
}
