package com.example.expensemanager2;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.uieasier.cashflowlite.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class RecurringEntryWorker implements Runnable {

    final RecurringEntryLauncher parent;
    private final String amountText;
    private final double amount;
    private final double fee;
    private final Handler handler;
    private final ProgressDialog progressDialog;

    RecurringEntryWorker(RecurringEntryLauncher parent, String amountText, double amount, double fee, Handler handler, ProgressDialog progressDialog) {
        this.parent = parent;
        this.amountText = amountText;
        this.amount = amount;
        this.fee = fee;
        this.handler = handler;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        double feeValue = 0.0;
        if (!amountText.equals("")) {
            feeValue = 0.0 - Double.parseDouble(amountText);
        }
        AppState.defaultFilter.date = AppState.normalizeDate(AppState.lastDate);
        final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        final Calendar calendar = AppState.parseCalendar(AppState.filterB.date);
        final Date now = new Date();
        if (AppState.filterB.repeatMode == AppState.exportByTimes) {
            // Repeat a fixed number of times
            AppState.filterB.endDate = "";
            for (int i = 0; i < AppState.filterB.repeatTimes; i++) {
                AppState.filterB.date = AppState.formatCalendar(calendar);
                final TransactionRecord entry = new TransactionRecord();
                entry.type = AppState.stateTransferType;
                entry.category = "1";
                entry.remark = AppState.transferFromAccount.name + " [" + AppState.transferFromAccount.currency + "] "
                        + parent.host.activity.getResources().getString(R.string.transfer_signal) + " "
                        + AppState.transferToAccount.name + " [" + AppState.transferToAccount.currency + "]";
                entry.account = AppState.transferFromAccount.name;
                entry.amount = "" + amount;
                entry.currency = AppState.transferFromAccount.currency;
                entry.subType = -1;
                entry.date = AppState.normalizeDate(AppState.filterB.date);
                entry.dateTime = entry.date + " " + timeFormat.format(now);
                int counterValue = parent.host.activity.database.maxCounter(DatabaseHelper.colTransfer);
                if (counterValue == -1) {
                    parent.host.activity.database.insertCounter(0);
                    counterValue = parent.host.activity.database.maxCounter(DatabaseHelper.colTransfer);
                }
                entry.dateTime = entry.dateTime + counterValue;
                parent.host.activity.database.updateCounter(DatabaseHelper.colTransfer, counterValue + 1);
                entry.period = AppState.filterB.period;
                entry.interval = AppState.filterB.interval;
                entry.repeatMode = AppState.filterB.repeatMode;
                entry.endDate = AppState.filterB.endDate;
                entry.repeatTimes = AppState.filterB.repeatTimes;
                entry.sequence = AppState.filterB.sequence;
                parent.host.activity.database.addTransaction(entry);
                entry.type = AppState.stateTransferType;
                entry.category = "0";
                entry.remark = AppState.transferFromAccount.name + " [" + AppState.transferFromAccount.currency + "] "
                        + parent.host.activity.getResources().getString(R.string.transfer_signal) + " "
                        + AppState.transferToAccount.name + " [" + AppState.transferToAccount.currency + "]";
                entry.account = AppState.transferToAccount.name;
                entry.amount = "" + fee;
                entry.currency = AppState.transferToAccount.currency;
                entry.subType = -1;
                parent.host.activity.database.addTransaction(entry);
                if (feeValue != 0.0) {
                    entry.type = AppState.stateOutType;
                    entry.category = AppState.transferFeeCategory;
                    entry.remark = AppState.transferFromAccount.name + " [" + AppState.transferFromAccount.currency + "] "
                            + parent.host.activity.getResources().getString(R.string.transfer_signal) + " "
                            + AppState.transferToAccount.name + " [" + AppState.transferToAccount.currency + "]";
                    entry.account = AppState.transferFromAccount.name;
                    entry.amount = "" + feeValue;
                    entry.currency = AppState.transferFromAccount.currency;
                    entry.subType = 2;
                    parent.host.activity.database.addTransaction(entry);
                }
                if (AppState.filterB.period == AppState.periodEveryDays) {
                    calendar.add(Calendar.DAY_OF_MONTH, AppState.filterB.interval);
                } else if (AppState.filterB.period == AppState.periodEveryWeeks) {
                    calendar.add(Calendar.DAY_OF_MONTH, AppState.filterB.interval * 7);
                } else if (AppState.filterB.period == AppState.periodEveryMonths) {
                    calendar.add(Calendar.MONTH, AppState.filterB.interval);
                } else if (AppState.filterB.period == AppState.periodEveryYears) {
                    calendar.add(Calendar.YEAR, AppState.filterB.interval);
                }
            }
        } else if (AppState.filterB.repeatMode == AppState.exportByDate) {
            // Repeat until the end date is passed
            AppState.filterB.repeatTimes = 1;
            final Calendar endCalendar = AppState.parseCalendar(AppState.filterB.endDate);
            while (AppState.daysBetween(endCalendar, calendar) >= 0.0) {
                AppState.filterB.date = AppState.formatCalendar(calendar);
                final TransactionRecord entry = new TransactionRecord();
                entry.type = AppState.stateTransferType;
                entry.category = "1";
                entry.remark = AppState.transferFromAccount.name + " [" + AppState.transferFromAccount.currency + "] "
                        + parent.host.activity.getResources().getString(R.string.transfer_signal) + " "
                        + AppState.transferToAccount.name + " [" + AppState.transferToAccount.currency + "]";
                entry.account = AppState.transferFromAccount.name;
                entry.amount = "" + amount;
                entry.currency = AppState.transferFromAccount.currency;
                entry.subType = -1;
                entry.date = AppState.normalizeDate(AppState.filterB.date);
                entry.dateTime = entry.date + " " + timeFormat.format(now);
                int counterValue = parent.host.activity.database.maxCounter(DatabaseHelper.colTransfer);
                if (counterValue == -1) {
                    parent.host.activity.database.insertCounter(0);
                    counterValue = parent.host.activity.database.maxCounter(DatabaseHelper.colTransfer);
                }
                entry.dateTime = entry.dateTime + counterValue;
                parent.host.activity.database.updateCounter(DatabaseHelper.colTransfer, counterValue + 1);
                entry.period = AppState.filterB.period;
                entry.interval = AppState.filterB.interval;
                entry.repeatMode = AppState.filterB.repeatMode;
                entry.endDate = AppState.filterB.endDate;
                entry.repeatTimes = AppState.filterB.repeatTimes;
                entry.sequence = AppState.filterB.sequence;
                parent.host.activity.database.addTransaction(entry);
                entry.type = AppState.stateTransferType;
                entry.category = "0";
                entry.remark = AppState.transferFromAccount.name + " [" + AppState.transferFromAccount.currency + "] "
                        + parent.host.activity.getResources().getString(R.string.transfer_signal) + " "
                        + AppState.transferToAccount.name + " [" + AppState.transferToAccount.currency + "]";
                entry.account = AppState.transferToAccount.name;
                entry.amount = "" + fee;
                entry.currency = AppState.transferToAccount.currency;
                entry.subType = -1;
                parent.host.activity.database.addTransaction(entry);
                if (feeValue != 0.0) {
                    entry.type = AppState.stateOutType;
                    entry.category = AppState.transferFeeCategory;
                    entry.remark = AppState.transferFromAccount.name + " [" + AppState.transferFromAccount.currency + "] "
                            + parent.host.activity.getResources().getString(R.string.transfer_signal) + " "
                            + AppState.transferToAccount.name + " [" + AppState.transferToAccount.currency + "]";
                    entry.account = AppState.transferFromAccount.name;
                    entry.amount = "" + feeValue;
                    entry.currency = AppState.transferFromAccount.currency;
                    entry.subType = 2;
                    parent.host.activity.database.addTransaction(entry);
                }
                if (AppState.filterB.period == AppState.periodEveryDays) {
                    calendar.add(Calendar.DAY_OF_MONTH, AppState.filterB.interval);
                } else if (AppState.filterB.period == AppState.periodEveryWeeks) {
                    calendar.add(Calendar.DAY_OF_MONTH, AppState.filterB.interval * 7);
                } else if (AppState.filterB.period == AppState.periodEveryMonths) {
                    calendar.add(Calendar.MONTH, AppState.filterB.interval);
                } else if (AppState.filterB.period == AppState.periodEveryYears) {
                    calendar.add(Calendar.YEAR, AppState.filterB.interval);
                }
            }
        }
        final Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
        progressDialog.dismiss();
    }
}
