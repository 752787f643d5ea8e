/*
 * Finishes a this-and-later update in the UI after UpdateFutureTask posts its message. It runs on
 * the UI thread where UpdateFutureEventsListener built it. It shows a toast, rebuilds the currency
 * spinner, flags pages 0 to 5, refreshes them, sends balance and dmy widget broadcasts, and closes
 * the edit dialog.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.uieasier.cashflowlite.R;

class UpdateFutureResultHandler extends Handler {
    final UpdateFutureEventsListener outer;
    private final Dialog dialog;

    UpdateFutureResultHandler(UpdateFutureEventsListener outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        ToastHelper.showCenteredToast(this.outer.outer.activity, R.string.updated);
        this.outer.outer.activity.setupCurrencySpinner();
        AppConfig.pageEnabledFlags[0] = 1;
        AppConfig.pageEnabledFlags[1] = 1;
        AppConfig.pageEnabledFlags[2] = 1;
        AppConfig.pageEnabledFlags[3] = 1;
        AppConfig.pageEnabledFlags[4] = 1;
        AppConfig.pageEnabledFlags[5] = 1;
        // Runs after all six page flags are set.
        this.outer.outer.activity.refreshPages(1, "history update");
        this.outer.outer.activity.appState.sendBalanceWidgetBroadcast(this.outer.outer.activity);
        this.outer.outer.activity.appState.sendDmyWidgetBroadcast(this.outer.outer.activity);
        this.dialog.dismiss();
    }
}
