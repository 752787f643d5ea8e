/*
 * Handler that runs its whole sequence for any message it receives and ignores the message
 * contents. It shows the "added" toast, sets page flags 0 through 5 to 1 and refreshes pages
 * through the listener's activity. It then sends both widget broadcasts, clears hasPendingUpdate
 * and dismisses the dialog.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.uieasier.cashflowlite.R;

class TransferInsertHandler extends Handler {
	private final Dialog dialog;
	final TransferSubmitClickListener listener;

	TransferInsertHandler(TransferSubmitClickListener listener, Dialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		ToastHelper.showCenteredToast(this.listener.activity, R.string.added);
		// All six flags from index 0 to 5 are set before refreshPages, so that call sees every one
		// of them enabled.
		AppState.pageEnabledFlags[0] = 1;
		AppState.pageEnabledFlags[1] = 1;
		AppState.pageEnabledFlags[2] = 1;
		AppState.pageEnabledFlags[3] = 1;
		AppState.pageEnabledFlags[4] = 1;
		AppState.pageEnabledFlags[5] = 1;
		this.listener.activity.refreshPages(1, "transfer insert");
		this.listener.activity.appState.sendBalanceWidgetBroadcast(this.listener.activity);
		this.listener.activity.appState.sendDmyWidgetBroadcast(this.listener.activity);
		// The pending-update flag is cleared only after the refresh and both broadcasts have been
		// issued, just before the dialog closes.
		AppState.hasPendingUpdate = false;
		dialog.dismiss();
	}
}
