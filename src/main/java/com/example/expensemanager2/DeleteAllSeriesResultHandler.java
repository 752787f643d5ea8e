/*
 * Finishes a series delete in the UI once the background task posts its message. It runs on the
 * thread that created it, which is the UI thread in DeleteAllSeriesListener. It shows a toast,
 * flags pages for refresh, refreshes them, sends three widget broadcasts and closes the edit
 * dialog; the message's contents are never read.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.uieasier.cashflowlite.R;

class DeleteAllSeriesResultHandler extends Handler {
    final DeleteAllSeriesListener outer;
    private final Transaction event;
    private final Dialog dialog;

    DeleteAllSeriesResultHandler(DeleteAllSeriesListener outer, Transaction event, Dialog dialog) {
        this.outer = outer;
        this.event = event;
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        ToastHelper.showCenteredToast(this.outer.outer.activity, R.string.deleted);
        // Setting flags 0 to 5 to 1 marks every page; refreshPages below runs after all of them
        // are set.
        AppConfig.pageEnabledFlags[0] = 1;
        AppConfig.pageEnabledFlags[1] = 1;
        AppConfig.pageEnabledFlags[2] = 1;
        AppConfig.pageEnabledFlags[3] = 1;
        AppConfig.pageEnabledFlags[4] = 1;
        AppConfig.pageEnabledFlags[5] = 1;
        // For the in kind, flag 3 is set again; it is already 1 from the line above.
        if (this.event.kind == AppConfig.stateInType) {
            AppConfig.pageEnabledFlags[3] = 1;
        }
        this.outer.outer.activity.refreshPages(1, "history delete");
        this.outer.outer.activity.appState.sendBalanceWidgetBroadcast(this.outer.outer.activity);
        this.outer.outer.activity.appState.sendDmyWidgetBroadcast(this.outer.outer.activity);
        this.outer.outer.activity.appState.sendGoalWidgetBroadcast(this.outer.outer.activity);
        // This is the edit dialog; the task has already dismissed the choice dialog.
        this.dialog.dismiss();
    }
}
