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
		// The empty check comes before the numeric check, and both cases show the same
		// transfer_input toast.
		if (amountStr.equals("") || counterAmountStr.equals("")) {
			ToastHelper.showCenteredToast(this.activity, R.string.transfer_input);
			return;
		}
		// The check compares the displayed labels, so two entries that show the same name and
		// currency count as the same account.
		if (fromView.getText().toString().equals(toView.getText().toString())) {
			ToastHelper.showCenteredToast(this.activity, R.string.transfer_thesame);
			return;
		}
		if (!AppState.isNumber(amountStr) || !AppState.isNumber(counterAmountStr)) {
			ToastHelper.showCenteredToast(this.activity, R.string.transfer_input);
			return;
		}
		// The source amount is negated: an input of 25 gives -25, while the counter amount stays
		// +25.
		double amount = 0 - Double.parseDouble(amountStr);
		double counterAmount = Double.parseDouble(counterAmountStr);
		// This check runs after parsing, so inputs such as "0" or "0.00" are rejected.
		if (amount == 0 || counterAmount == 0) {
			ToastHelper.showCenteredToast(this.activity, R.string.transfer_input);
			return;
		}
		String feeStr = feeView.getText().toString();
		// These fields are copied before the branch, so both paths see the same repeat settings in
		// the shared filterB.
		AppState.filterB.repeatType = AppState.defaultFilter.repeatType;
		AppState.filterB.repeatGap = AppState.defaultFilter.repeatGap;
		AppState.filterB.endType = AppState.defaultFilter.endType;
		AppState.filterB.endDate = AppState.defaultFilter.endDate;
		AppState.filterB.repeatTimes = AppState.defaultFilter.repeatTimes;
		if (AppState.defaultFilter.repeatType == AppState.periodDaily) {
			// Records on this path get togetherId 0 rather than a new group id.
			AppState.filterB.togetherId = 0;
			double fee = 0;
			// The fee is optional: empty means 0, and non-numeric text aborts before anything is
			// written.
			if (!feeStr.equals("") && !AppState.isNumber(feeStr)) {
				ToastHelper.showCenteredToast(this.activity, R.string.transfer_input);
				return;
			}
			if (!feeStr.equals(""))
				fee = 0 - Double.parseDouble(feeStr);
			Transaction filter = new Transaction();
			filter.kind = AppState.stateOtherType;
			filter.category = "1";
			filter.memo = AppState.itemStoreA.name + " [" + AppState.itemStoreA.currency + "] " + activity.getResources().getString(R.string.transfer_signal) + " " + AppState.itemStoreB.name + " [" + AppState.itemStoreB.currency + "]";
			filter.account = AppState.itemStoreA.name;
			filter.amount = "" + amount;
			filter.currency = AppState.itemStoreA.currency;
			filter.type = -1;
			filter.date = AppState.normalizeDate(AppState.lastDate);
			SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm:ss");
			filter.dateTime = filter.date + " " + formatTime.format(new Date());
			// the running transfer counter makes the time key unique
			int dimension = activity.dbHelper.maxCounter(DatabaseHelper.colTransfer);
			if (dimension == -1) {
				activity.dbHelper.addCounter(0);
				dimension = activity.dbHelper.maxCounter(DatabaseHelper.colTransfer);
			}
			filter.dateTime = filter.dateTime + dimension;
			activity.dbHelper.updateCounter(DatabaseHelper.colTransfer, dimension + 1);
			// Every record on this path is a single occurrence: repeat gap 1, ended by times,
			// repeated once.
			filter.togetherId = AppState.filterB.togetherId;
			filter.repeatType = AppState.periodDaily;
			filter.repeatGap = 1;
			filter.endType = AppState.exportByTimes;
			filter.endDate = "";
			filter.repeatTimes = 1;
			// The same Transaction object is reused for the next one or two inserts. Fields that
			// are not reassigned before them, such as dateTime, togetherId and the repeat
			// settings, carry over to those records.
			activity.dbHelper.addTransaction(filter);
			filter.kind = AppState.stateOtherType;
			// The destination record gets category "0" and the positive counter amount in the
			// target account and currency.
			filter.category = "0";
			filter.memo = AppState.itemStoreA.name + " [" + AppState.itemStoreA.currency + "] " + activity.getResources().getString(R.string.transfer_signal) + " " + AppState.itemStoreB.name + " [" + AppState.itemStoreB.currency + "]";
			filter.account = AppState.itemStoreB.name;
			filter.amount = "" + counterAmount;
			filter.currency = AppState.itemStoreB.currency;
			filter.type = -1;
			filter.date = AppState.normalizeDate(AppState.lastDate);
			filter.dateTime = filter.dateTime;
			activity.dbHelper.addTransaction(filter);
			// The fee record is written only for a non-zero fee. It is charged to the source
			// account as an out-type record with type 2 and transferFeeCategory.
			if (fee != 0) {
				filter.kind = AppState.stateOutType;
				filter.category = AppState.transferFeeCategory;
				filter.memo = AppState.itemStoreA.name + " [" + AppState.itemStoreA.currency + "] " + activity.getResources().getString(R.string.transfer_signal) + " " + AppState.itemStoreB.name + " [" + AppState.itemStoreB.currency + "]";
				filter.account = AppState.itemStoreA.name;
				filter.amount = "" + fee;
				filter.currency = AppState.itemStoreA.currency;
				filter.type = 2;
				filter.date = AppState.normalizeDate(AppState.lastDate);
				filter.dateTime = filter.dateTime;
				activity.dbHelper.addTransaction(filter);
			}
			// This path refreshes inline the same way TransferInsertHandler does for the threaded
			// path.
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
			// A new group id is taken from the current maximum plus one, so a maximum of 6 gives
			// 7. It is set before the thread starts.
			AppState.filterB.togetherId = activity.dbHelper.maxTogether() + 1;
			// The handler is built here on the UI thread, so the completion work runs on that
			// thread.
			TransferInsertHandler handler = new TransferInsertHandler(this, dialog);
			ProgressDialog progressDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.r_hintsave), true);
			// The fee goes on as raw text, while the daily branch parses it here.
			Thread saveThread = new Thread(new RecurringEntryLauncher(this, feeStr, amount, counterAmount, handler, progressDialog));
			saveThread.start();
		}
	}
}
