/*
 * Completion step for the whole-series delete, run on the main thread where DeleteHistoryClick
 * built it. It toasts, flags all six pages, refreshes them with reason "history delete",
 * broadcasts to both widgets and closes the edit dialog.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.uieasier.cashflowlite.R;

class DeleteHistoryDoneHandler extends Handler {
    final DeleteHistoryClick outer;
    private final Dialog dialog;

    DeleteHistoryDoneHandler(DeleteHistoryClick outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message message) {
        // The message content is ignored, so any message sent here triggers the same steps.
        ToastHelper.showCenteredToast(this.outer.outer.activity, R.string.deleted);
        AppState.pageEnabledFlags[0] = 1;
        AppState.pageEnabledFlags[1] = 1;
        AppState.pageEnabledFlags[2] = 1;
        AppState.pageEnabledFlags[3] = 1;
        AppState.pageEnabledFlags[4] = 1;
        AppState.pageEnabledFlags[5] = 1;
        this.outer.outer.activity.refreshPages(1, "history delete");
        this.outer.outer.activity.appState.sendBalanceWidgetBroadcast(this.outer.outer.activity);
        this.outer.outer.activity.appState.sendDmyWidgetBroadcast(this.outer.outer.activity);
        this.dialog.dismiss();
    }
}
