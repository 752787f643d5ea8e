package com.example.expensemanager2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

class AccountTransferRunnable implements Runnable {
	private final Dialog dialog;
	private final TextView fromView;
	private final TextView toView;
	private final double amount;
	private final double counterAmount;
	private final double fee;
	private final Handler handler;
	private final ProgressDialog progressDialog;
	final ChangeAllSeriesDispatchRunnable coordinator;

	AccountTransferRunnable(ChangeAllSeriesDispatchRunnable coordinator, Dialog dialog, TextView fromView,
			TextView toView, double amount, double counterAmount, double fee, Handler handler, ProgressDialog progressDialog) {
		this.coordinator = coordinator;
		this.dialog = dialog;
		this.fromView = fromView;
		this.toView = toView;
		this.amount = amount;
		this.counterAmount = counterAmount;
		this.fee = fee;
		this.handler = handler;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		dialog.dismiss();
		// A and B are deleted unconditionally, while C may be null and is deleted only when it is
		// present.
		coordinator.owner.owner.activity.dbHelper.deleteTransaction(AppState.currentFilterA);
		coordinator.owner.owner.activity.dbHelper.deleteTransaction(AppState.currentFilterB);
		if (AppState.currentFilterC != null)
			coordinator.owner.owner.activity.dbHelper.deleteTransaction(AppState.currentFilterC);
		// A fresh Transaction filled from AppState.filterB is handed to generation in place of the
		// shared object itself.
		Transaction filter2 = new Transaction();
		filter2.copyFrom(AppState.filterB);
		coordinator.owner.owner.activity.generateRepeatedTransfers(filter2, fromView, toView, amount, counterAmount, fee);
		// The message is sent only after all deletes and the generation have returned, so the UI
		// refresh it triggers runs after the writes.
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
		progressDialog.dismiss();
	}
}
