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
	final TransferCoordinator coordinator;

	AccountTransferRunnable(TransferCoordinator coordinator, Dialog dialog, TextView fromView,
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
		coordinator.owner.screen.activity.db.deleteTransaction(AppState.currentFilterA);
		coordinator.owner.screen.activity.db.deleteTransaction(AppState.currentFilterB);
		if (AppState.currentFilterC != null)
			coordinator.owner.screen.activity.db.deleteTransaction(AppState.currentFilterC);
		TransactionRecord filter2 = new TransactionRecord();
		filter2.copyFrom(AppState.filterB);
		coordinator.owner.screen.activity.saveTransfer(filter2, fromView, toView, amount, counterAmount, fee);
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
		progressDialog.dismiss();
	}
}
