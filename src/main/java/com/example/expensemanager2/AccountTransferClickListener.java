package com.example.expensemanager2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class AccountTransferClickListener implements View.OnClickListener {
	private final Dialog dialog;
	private final Dialog choiceDialog;
	private final TextView fromView;
	private final TextView toView;
	private final double amount;
	private final double counterAmount;
	private final double fee;
	final TransferSaveListener screen;

	AccountTransferClickListener(TransferSaveListener screen, Dialog dialog, Dialog choiceDialog, TextView fromView,
			TextView toView, double amount, double counterAmount, double fee) {
		this.screen = screen;
		this.dialog = dialog;
		this.choiceDialog = choiceDialog;
		this.fromView = fromView;
		this.toView = toView;
		this.amount = amount;
		this.counterAmount = counterAmount;
		this.fee = fee;
	}

	@Override
	public void onClick(View v) {
		// The handler is created on the clicking UI thread, so its handleMessage later runs on
		// that thread rather than on the worker.
		AccountTransferHandler handler = new AccountTransferHandler(this, dialog);
		// Indeterminate progress dialog with an empty title, closed by the worker when the save
		// ends.
		ProgressDialog progressDialog = ProgressDialog.show(screen.activity, "", screen.activity.getResources().getString(R.string.r_hintsave), true);
		Thread saveThread = new Thread(new AccountTransferRelayRunnable(this, choiceDialog, fromView, toView, amount, counterAmount, fee, handler, progressDialog));
		saveThread.start();
	}
}
