/*
 * Finishes the series update on the thread that created it. It shows the updated toast, rebuilds
 * the currency spinner, sets page flags 0, 1, 2, 4 and 5 to 1, refreshes the pages, sends both
 * widget broadcasts and closes the edit dialog. The message's content is never read, so any
 * message starts the whole sequence.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.uieasier.cashflowlite.R;

class AllSeriesHandler extends Handler {
    private final Dialog dialog;
    final AllSeriesClickListener owner;

    AllSeriesHandler(AllSeriesClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        ToastHelper.showCenteredToast(owner.owner.activity, R.string.updated);
        owner.owner.activity.setupCurrencySpinner();
        // Index 3 of pageEnabledFlags is left as it is.
        AppConfig.pageEnabledFlags[0] = 1;
        AppConfig.pageEnabledFlags[1] = 1;
        AppConfig.pageEnabledFlags[2] = 1;
        AppConfig.pageEnabledFlags[4] = 1;
        AppConfig.pageEnabledFlags[5] = 1;
        owner.owner.activity.refreshPages(1, "transfer update");
        owner.owner.activity.appState.sendBalanceWidgetBroadcast(owner.owner.activity);
        owner.owner.activity.appState.sendDmyWidgetBroadcast(owner.owner.activity);
        dialog.dismiss();
    }
}
