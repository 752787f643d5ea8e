package com.example.expensemanager2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

import java.text.SimpleDateFormat;
import java.util.Date;

class TransferSubmitClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final TextView amountView;
	private final TextView counterAmountView;
	private final TextView fromView;
	private final TextView toView;
	private final TextView feeView;
	private final Dialog dialog;

	TransferSubmitClickListener(MainActivity activity, TextView amountView, TextView counterAmountView,
			TextView fromView, TextView toView, TextView feeView, Dialog dialog) {
		this.activity = activity;
		this.amountView = amountView;
		this.counterAmountView = counterAmountView;
		this.fromView = fromView;
		this.toView = toView;
		this.feeView = feeView;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String amountStr = amountView.getText().toString();
		String counterAmountStr = counterAmountView.getText().toString();
		if (amountStr.equals("") || counterAmountStr.equals("")) {
			ToastHelper.showCenteredToast(this.activity, R.string.transfer_input);
			return;
		}
		if (fromView.getText().toString().equals(toView.getText().toString())) {
			ToastHelper.showCenteredToast(this.activity, R.string.transfer_thesame);
			return;
		}
		double amount = 0 - Double.parseDouble(amountStr);
		double counterAmount = Double.parseDouble(counterAmountStr);
		if (amount == 0 || counterAmount == 0) {
			ToastHelper.showCenteredToast(this.activity, R.string.transfer_input);
			return;
		}
		String feeStr = feeView.getText().toString();
		AppState.filterB.repeatPeriod = AppState.defaultFilter.repeatPeriod;
		AppState.filterB.repeatInterval = AppState.defaultFilter.repeatInterval;
		AppState.filterB.repeatEndMode = AppState.defaultFilter.repeatEndMode;
		AppState.filterB.repeatEndValue = AppState.defaultFilter.repeatEndValue;
		AppState.filterB.repeatStatus = AppState.defaultFilter.repeatStatus;
		if (AppState.defaultFilter.repeatPeriod == AppState.periodDaily) {
			AppState.filterB.togetherId = 0;
			double fee = 0;
			if (!feeStr.equals(""))
				fee = 0 - Double.parseDouble(feeStr);
			TransactionRecord filter = new TransactionRecord();
			filter.type = AppState.stateOtherType;
			filter.category = "1";
			filter.note = AppState.itemStoreA.name + " [" + AppState.itemStoreA.currency + "] " + activity.getResources().getString(R.string.transfer_signal) + " " + AppState.itemStoreB.name + " [" + AppState.itemStoreB.currency + "]";
			filter.account = AppState.itemStoreA.name;
			filter.amount = "" + amount;
			filter.currency = AppState.itemStoreA.currency;
			filter.iconIndex = -1;
			filter.date = AppState.normalizeDate(AppState.lastDate);
			SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm:ss");
			filter.dateTime = filter.date + " " + formatTime.format(new Date());
			// the running transfer counter makes the time key unique
			int dimension = activity.db.maxCounter(DatabaseHelper.colTransfer);
			if (dimension == -1) {
				activity.db.insertCounter(0);
				dimension = activity.db.maxCounter(DatabaseHelper.colTransfer);
			}
			filter.dateTime = filter.dateTime + dimension;
			activity.db.updateCounter(DatabaseHelper.colTransfer, dimension + 1);
			filter.togetherId = AppState.filterB.togetherId;
			filter.repeatPeriod = AppState.periodDaily;
			filter.repeatInterval = 1;
			filter.repeatEndMode = AppState.exportByTimes;
			filter.repeatEndValue = "";
			filter.repeatStatus = 1;
			activity.db.addTransaction(filter);
			filter.type = AppState.stateOtherType;
			filter.category = "0";
			filter.note = AppState.itemStoreA.name + " [" + AppState.itemStoreA.currency + "] " + activity.getResources().getString(R.string.transfer_signal) + " " + AppState.itemStoreB.name + " [" + AppState.itemStoreB.currency + "]";
			filter.account = AppState.itemStoreB.name;
			filter.amount = "" + counterAmount;
			filter.currency = AppState.itemStoreB.currency;
			filter.iconIndex = -1;
			filter.date = AppState.normalizeDate(AppState.lastDate);
			filter.dateTime = filter.dateTime;
			activity.db.addTransaction(filter);
			if (fee != 0) {
				filter.type = AppState.stateOutType;
				filter.category = AppState.transferFeeCategory;
				filter.note = AppState.itemStoreA.name + " [" + AppState.itemStoreA.currency + "] " + activity.getResources().getString(R.string.transfer_signal) + " " + AppState.itemStoreB.name + " [" + AppState.itemStoreB.currency + "]";
				filter.account = AppState.itemStoreA.name;
				filter.amount = "" + fee;
				filter.currency = AppState.itemStoreA.currency;
				filter.iconIndex = 2;
				filter.date = AppState.normalizeDate(AppState.lastDate);
				filter.dateTime = filter.dateTime;
				activity.db.addTransaction(filter);
			}
			ToastHelper.showCenteredToast(this.activity, R.string.added);
			AppState.pageEnabledFlags[0] = 1;
			AppState.pageEnabledFlags[1] = 1;
			AppState.pageEnabledFlags[2] = 1;
			AppState.pageEnabledFlags[3] = 1;
			AppState.pageEnabledFlags[4] = 1;
			AppState.pageEnabledFlags[5] = 1;
			activity.refreshPages(1, "transfer insert");
			activity.appState.sendBalanceWidgetBroadcast(activity);
			activity.appState.sendDmyWidgetBroadcast(activity);
			AppState.hasPendingUpdate = false;
			dialog.dismiss();
		}
		else {
			AppState.filterB.togetherId = activity.db.maxTogether() + 1;
			TransferInsertHandler handler = new TransferInsertHandler(this, dialog);
			ProgressDialog progressDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.r_hintsave), true);
			Thread saveThread = new Thread(new RecurringEntryLauncher(this, feeStr, amount, counterAmount, handler, progressDialog));
			saveThread.start();
		}
	}
}
