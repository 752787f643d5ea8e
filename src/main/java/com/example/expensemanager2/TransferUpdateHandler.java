/*
 * Finishes the rebuild started by TransferSaveListener on the thread that created it. It shows the
 * updated toast, sets page flags 0, 1, 2, 4 and 5 to 1, refreshes the pages, sends both widget
 * broadcasts and closes the edit dialog. Unlike the series handlers, it does not rebuild the
 * currency spinner.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.uieasier.cashflowlite.R;

class TransferUpdateHandler extends Handler {
    private final Dialog dialog;
    final TransferSaveListener owner;

    TransferUpdateHandler(TransferSaveListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        ToastHelper.showCenteredToast(owner.activity, R.string.updated);
        // Index 3 of pageEnabledFlags is left unchanged.
        AppConfig.pageEnabledFlags[0] = 1;
        AppConfig.pageEnabledFlags[1] = 1;
        AppConfig.pageEnabledFlags[2] = 1;
        AppConfig.pageEnabledFlags[4] = 1;
        AppConfig.pageEnabledFlags[5] = 1;
        owner.activity.refreshPages(1, "transfer update");
        owner.activity.appState.sendBalanceWidgetBroadcast(owner.activity);
        owner.activity.appState.sendDmyWidgetBroadcast(owner.activity);
        dialog.dismiss();
    }
}
