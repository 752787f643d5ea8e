package com.example.expensemanager2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.TextView;

class DeleteTransferRelayRunnable implements Runnable {
	private final Dialog choiceDialog;
	private final TextView fromView;
	private final TextView toView;
	private final double amount;
	private final double counterAmount;
	private final double fee;
	private final Handler handler;
	private final ProgressDialog progressDialog;
	final DeleteTransferClickListener listener;

	DeleteTransferRelayRunnable(DeleteTransferClickListener listener, Dialog choiceDialog, TextView fromView,
			TextView toView, double amount, double counterAmount, double fee, Handler handler, ProgressDialog progressDialog) {
		this.listener = listener;
		this.choiceDialog = choiceDialog;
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
		// The current thread finishes right after this start and does not wait for the result.
		Thread saveThread = new Thread(new DeleteTransferRunnable(this, choiceDialog, fromView, toView, amount, counterAmount, fee, handler, progressDialog));
		saveThread.start();
	}
}
