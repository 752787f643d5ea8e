/*
 * Finishes the single-to-repeating save in the UI after SaveEventTask posts its message. It runs
 * on the UI thread where SaveEventClickListener built it. It shows a toast, rebuilds the currency
 * spinner, flags pages 0 to 5, refreshes them, sends balance and dmy widget broadcasts, and closes
 * the edit dialog.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.uieasier.cashflowlite.R;

class UpdateResultHandler extends Handler {
    final SaveEventClickListener outer;
    private final Dialog dialog;

    UpdateResultHandler(SaveEventClickListener outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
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
        // This is the edit dialog; no choice dialog exists on this path.
        this.dialog.dismiss();
    }
}
