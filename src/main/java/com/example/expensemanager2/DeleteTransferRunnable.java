package com.example.expensemanager2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class DeleteTransferRunnable implements Runnable {
	private final Dialog choiceDialog;
	private final TextView fromView;
	private final TextView toView;
	private final double amount;
	private final double counterAmount;
	private final double fee;
	private final Handler handler;
	private final ProgressDialog progressDialog;
	final DeleteTransferRelayRunnable relay;

	DeleteTransferRunnable(DeleteTransferRelayRunnable relay, Dialog choiceDialog, TextView fromView,
			TextView toView, double amount, double counterAmount, double fee, Handler handler, ProgressDialog progressDialog) {
		this.relay = relay;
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
		choiceDialog.dismiss();
		relay.listener.screen.activity.dbHelper.deleteTransaction(AppState.currentFilterA);
		relay.listener.screen.activity.dbHelper.deleteTransaction(AppState.currentFilterB);
		if (AppState.currentFilterC != null)
			relay.listener.screen.activity.dbHelper.deleteTransaction(AppState.currentFilterC);
		// remove every entry of the same recurring group
		List<Transaction> transferRecords = new ArrayList<Transaction>();
		// For a togetherId of 7 the clause is just colTogether=7, which matches past and future
		// records of that group alike.
		relay.listener.screen.activity.dbHelper.loadTransactions(transferRecords, DatabaseHelper.colTogether + "=" + AppState.currentFilterA.togetherId, "");
		// Each loaded record is deleted in turn, and an empty result leaves the loop without
		// deleting anything.
		for (int i = 0; i < transferRecords.size(); i++)
			relay.listener.screen.activity.dbHelper.deleteTransaction(transferRecords.get(i));
		Transaction filter2 = new Transaction();
		// Generation receives a fresh Transaction filled from AppState.filterB, not the shared
		// object itself.
		filter2.copyFrom(AppState.filterB);
		relay.listener.screen.activity.generateRepeatedTransfers(filter2, fromView, toView, amount, counterAmount, fee);
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
		progressDialog.dismiss();
	}
}
