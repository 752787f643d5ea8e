/*
 * Handler that runs its whole refresh sequence for any message it receives and ignores the message
 * contents. Through the listener's screen it reaches MainActivity, shows the "updated" toast and
 * rebuilds the currency spinner. It then marks pages in AppState, asks the activity to refresh,
 * sends the balance and Dmy widget broadcasts, and finally dismisses the dialog.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.uieasier.cashflowlite.R;

class DeleteTransferHandler extends Handler {
	private final Dialog dialog;
	final DeleteTransferClickListener listener;

	DeleteTransferHandler(DeleteTransferClickListener listener, Dialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		ToastHelper.showCenteredToast(this.listener.screen.activity, R.string.updated);
		this.listener.screen.activity.setupCurrencySpinner();
		// Flags 0, 1, 2, 4 and 5 are set to 1 before refreshPages runs, so that call sees them;
		// index 3 keeps whatever value it had.
		AppState.pageEnabledFlags[0] = 1;
		AppState.pageEnabledFlags[1] = 1;
		AppState.pageEnabledFlags[2] = 1;
		AppState.pageEnabledFlags[4] = 1;
		AppState.pageEnabledFlags[5] = 1;
		this.listener.screen.activity.refreshPages(1, "transfer update");
		this.listener.screen.activity.appState.sendBalanceWidgetBroadcast(this.listener.screen.activity);
		this.listener.screen.activity.appState.sendDmyWidgetBroadcast(this.listener.screen.activity);
		dialog.dismiss();
	}
}
