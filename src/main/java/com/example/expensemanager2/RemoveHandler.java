/*
 * Runs on the handler's thread after RemoveTask posts its message, and refreshes everything that
 * shows transaction data. It shows an "updated" toast, rebuilds the currency spinner, sets
 * pageEnabledFlags 0 through 5 to 1 and calls refreshPages. It then notifies both widgets and
 * closes the dialog it was given. Any message triggers the same steps.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.uieasier.cashflowlite.R;

class RemoveHandler extends Handler{
    final RemoveClickListener listener;
    private final Dialog dialog;

    RemoveHandler(RemoveClickListener listener, Dialog dialog){
        this.listener = listener;
        this.dialog = dialog;
    }

    @SuppressWarnings("static-access")
    @Override
    public void handleMessage(Message msg) {
        ToastHelper.showCenteredToast(listener.owner.activity, R.string.updated);
        listener.owner.activity.setupCurrencySpinner();
        // The flags are all set before refreshPages, so that call sees every page flagged.
        AppState.pageEnabledFlags[0] = 1;
        AppState.pageEnabledFlags[1] = 1;
        AppState.pageEnabledFlags[2] = 1;
        AppState.pageEnabledFlags[3] = 1;
        AppState.pageEnabledFlags[4] = 1;
        AppState.pageEnabledFlags[5] = 1;
        listener.owner.activity.refreshPages(1, "history update");
        listener.owner.activity.appState.sendBalanceWidgetBroadcast(listener.owner.activity);
        listener.owner.activity.appState.sendDmyWidgetBroadcast(listener.owner.activity);
        dialog.dismiss();
    }
}
