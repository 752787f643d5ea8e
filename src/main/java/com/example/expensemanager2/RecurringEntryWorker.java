/*
 * Writes a recurring transfer between itemStoreA and itemStoreB to the database on a worker
 * thread, one occurrence per calendar step, then signals completion. Settings come from the shared
 * AppState.filterB, which it also changes: date follows the current occurrence, and either endDate
 * or repeatTimes is overwritten depending on the end type. Each occurrence stores an A leg and a B
 * leg, plus a separate fee expense when fee text was given, all sharing one counter-suffixed
 * timestamp. Afterwards a message with what 1 goes to the handler and the progress dialog is
 * dismissed.
 */
package com.example.expensemanager2;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.uieasier.cashflowlite.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class RecurringEntryWorker implements Runnable {

    /**
     * Back-reference through which parent.host.activity supplies string resources and dbHelper.
     */
    final RecurringEntryLauncher parent;
    /**
     * Fee text as entered; when it is empty, no fee row is written.
     */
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
        // The fee expense is stored as the negated entered value, so "3.5" gives -3.5. Empty text
        // leaves 0.0, which suppresses the fee row below.
        double feeValue = 0.0;
        if (!amountText.equals("")) {
            feeValue = 0.0 - Double.parseDouble(amountText);
        }
        // The series starts from AppState.lastDate; the calendar parsed from this normalized date
        // drives each occurrence's date.
        AppState.filterB.date = AppState.normalizeDate(AppState.lastDate);
        final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        final Calendar calendar = AppState.parseDate(AppState.filterB.date);
        // The clock time is taken once, so every occurrence and leg gets the same HH:mm:ss part,
        // and only the counter suffix tells their timestamps apart.
        final Date now = new Date();
        if (AppState.filterB.endType == AppState.exportByTimes) {
            // Repeat a fixed number of times
            AppState.filterB.endDate = "";
            // Writes repeatTimes occurrences; endDate was blanked first, so the stored entries
            // carry no end date. A repeatTimes of zero or less writes nothing.
            for (int i = 0; i < AppState.filterB.repeatTimes; i++) {
                // filterB.date is overwritten with each occurrence's date, so after the loop it
                // holds the last date written.
                AppState.filterB.date = AppState.formatYearMonthDay(calendar);
                // One Transaction object is made per occurrence and reused for all of its legs.
                // Fields not reassigned later, such as date, dateTime, the recurrence settings and
                // togetherId, carry over to the B leg and the fee row.
                final Transaction entry = new Transaction();
                entry.kind = AppState.stateOtherType;
                // The A leg is stored with category "1" and the B leg with "0"; both use kind
                // stateOtherType and type -1.
                entry.category = "1";
                // The memo is A's name and currency in brackets, the localized transfer_signal
                // text, then B's name and currency, e.g. Cash [USD] <signal> Bank [EUR].
                entry.memo = AppState.itemStoreA.name + " [" + AppState.itemStoreA.currency + "] "
                        + parent.host.activity.getResources().getString(R.string.transfer_signal) + " "
                        + AppState.itemStoreB.name + " [" + AppState.itemStoreB.currency + "]";
                entry.account = AppState.itemStoreA.name;
                // amount goes to the A leg and fee to the B leg, both as passed in; string
                // concatenation stores 12.0 as "12.0".
                entry.amount = "" + amount;
                entry.currency = AppState.itemStoreA.currency;
                entry.type = -1;
                entry.date = AppState.normalizeDate(AppState.filterB.date);
                entry.dateTime = entry.date + " " + timeFormat.format(now);
                // A -1 from maxCounter is treated as no counter yet: addCounter(0) is called and
                // the value is read again. If the read gives 5, dateTime ends like "14:03:225" and
                // the counter is saved as 6, so the next row gets a different suffix.
                int counterValue = parent.host.activity.dbHelper.maxCounter(DatabaseHelper.colTransfer);
                if (counterValue == -1) {
                    parent.host.activity.dbHelper.addCounter(0);
                    counterValue = parent.host.activity.dbHelper.maxCounter(DatabaseHelper.colTransfer);
                }
                entry.dateTime = entry.dateTime + counterValue;
                parent.host.activity.dbHelper.updateCounter(DatabaseHelper.colTransfer, counterValue + 1);
                // Each stored occurrence records the series' repeatType, repeatGap, endType,
                // endDate, repeatTimes and togetherId as they stand in filterB.
                entry.repeatType = AppState.filterB.repeatType;
                entry.repeatGap = AppState.filterB.repeatGap;
                entry.endType = AppState.filterB.endType;
                entry.endDate = AppState.filterB.endDate;
                entry.repeatTimes = AppState.filterB.repeatTimes;
                entry.togetherId = AppState.filterB.togetherId;
                parent.host.activity.dbHelper.addTransaction(entry);
                entry.kind = AppState.stateOtherType;
                entry.category = "0";
                entry.memo = AppState.itemStoreA.name + " [" + AppState.itemStoreA.currency + "] "
                        + parent.host.activity.getResources().getString(R.string.transfer_signal) + " "
                        + AppState.itemStoreB.name + " [" + AppState.itemStoreB.currency + "]";
                entry.account = AppState.itemStoreB.name;
                entry.amount = "" + fee;
                entry.currency = AppState.itemStoreB.currency;
                entry.type = -1;
                parent.host.activity.dbHelper.addTransaction(entry);
                // Optional fee row: a stateOutType expense on account A, in A's currency, with
                // category transferFeeCategory and type 2.
                if (feeValue != 0.0) {
                    entry.kind = AppState.stateOutType;
                    entry.category = AppState.transferFeeCategory;
                    entry.memo = AppState.itemStoreA.name + " [" + AppState.itemStoreA.currency + "] "
                            + parent.host.activity.getResources().getString(R.string.transfer_signal) + " "
                            + AppState.itemStoreB.name + " [" + AppState.itemStoreB.currency + "]";
                    entry.account = AppState.itemStoreA.name;
                    entry.amount = "" + feeValue;
                    entry.currency = AppState.itemStoreA.currency;
                    entry.type = 2;
                    parent.host.activity.dbHelper.addTransaction(entry);
                }
                // Moves the calendar forward by repeatGap in the unit that the matching repeatType
                // branch picks; the next occurrence's date is read from this calendar.
                if (AppState.filterB.repeatType == AppState.periodWeekly) {
                    calendar.add(Calendar.DAY_OF_MONTH, AppState.filterB.repeatGap);
                } else if (AppState.filterB.repeatType == AppState.periodMonthly) {
                    calendar.add(Calendar.DAY_OF_MONTH, AppState.filterB.repeatGap * 7);
                } else if (AppState.filterB.repeatType == AppState.periodQuarterly) {
                    calendar.add(Calendar.MONTH, AppState.filterB.repeatGap);
                } else if (AppState.filterB.repeatType == AppState.periodYearly) {
                    calendar.add(Calendar.YEAR, AppState.filterB.repeatGap);
                }
            }
        } else if (AppState.filterB.endType == AppState.exportByDate) {
            // Repeat until the end date is passed
            AppState.filterB.repeatTimes = 1;
            // endDate is parsed into its own calendar. repeatTimes was just forced to 1, and that
            // 1 is what each stored entry records.
            final Calendar endCalendar = AppState.parseDate(AppState.filterB.endDate);
            // The loop body matches the repeatTimes branch; only the stopping test,
            // AppState.daysBetween(endCalendar, calendar) being zero or more, differs.
            while (AppState.daysBetween(endCalendar, calendar) >= 0.0) {
                AppState.filterB.date = AppState.formatYearMonthDay(calendar);
                final Transaction entry = new Transaction();
                entry.kind = AppState.stateOtherType;
                entry.category = "1";
                entry.memo = AppState.itemStoreA.name + " [" + AppState.itemStoreA.currency + "] "
                        + parent.host.activity.getResources().getString(R.string.transfer_signal) + " "
                        + AppState.itemStoreB.name + " [" + AppState.itemStoreB.currency + "]";
                entry.account = AppState.itemStoreA.name;
                entry.amount = "" + amount;
                entry.currency = AppState.itemStoreA.currency;
                entry.type = -1;
                entry.date = AppState.normalizeDate(AppState.filterB.date);
                entry.dateTime = entry.date + " " + timeFormat.format(now);
                int counterValue = parent.host.activity.dbHelper.maxCounter(DatabaseHelper.colTransfer);
                if (counterValue == -1) {
                    parent.host.activity.dbHelper.addCounter(0);
                    counterValue = parent.host.activity.dbHelper.maxCounter(DatabaseHelper.colTransfer);
                }
                entry.dateTime = entry.dateTime + counterValue;
                parent.host.activity.dbHelper.updateCounter(DatabaseHelper.colTransfer, counterValue + 1);
                entry.repeatType = AppState.filterB.repeatType;
                entry.repeatGap = AppState.filterB.repeatGap;
                entry.endType = AppState.filterB.endType;
                entry.endDate = AppState.filterB.endDate;
                entry.repeatTimes = AppState.filterB.repeatTimes;
                entry.togetherId = AppState.filterB.togetherId;
                parent.host.activity.dbHelper.addTransaction(entry);
                entry.kind = AppState.stateOtherType;
                entry.category = "0";
                entry.memo = AppState.itemStoreA.name + " [" + AppState.itemStoreA.currency + "] "
                        + parent.host.activity.getResources().getString(R.string.transfer_signal) + " "
                        + AppState.itemStoreB.name + " [" + AppState.itemStoreB.currency + "]";
                entry.account = AppState.itemStoreB.name;
                entry.amount = "" + fee;
                entry.currency = AppState.itemStoreB.currency;
                entry.type = -1;
                parent.host.activity.dbHelper.addTransaction(entry);
                if (feeValue != 0.0) {
                    entry.kind = AppState.stateOutType;
                    entry.category = AppState.transferFeeCategory;
                    entry.memo = AppState.itemStoreA.name + " [" + AppState.itemStoreA.currency + "] "
                            + parent.host.activity.getResources().getString(R.string.transfer_signal) + " "
                            + AppState.itemStoreB.name + " [" + AppState.itemStoreB.currency + "]";
                    entry.account = AppState.itemStoreA.name;
                    entry.amount = "" + feeValue;
                    entry.currency = AppState.itemStoreA.currency;
                    entry.type = 2;
                    parent.host.activity.dbHelper.addTransaction(entry);
                }
                if (AppState.filterB.repeatType == AppState.periodWeekly) {
                    calendar.add(Calendar.DAY_OF_MONTH, AppState.filterB.repeatGap);
                } else if (AppState.filterB.repeatType == AppState.periodMonthly) {
                    calendar.add(Calendar.DAY_OF_MONTH, AppState.filterB.repeatGap * 7);
                } else if (AppState.filterB.repeatType == AppState.periodQuarterly) {
                    calendar.add(Calendar.MONTH, AppState.filterB.repeatGap);
                } else if (AppState.filterB.repeatType == AppState.periodYearly) {
                    calendar.add(Calendar.YEAR, AppState.filterB.repeatGap);
                }
            }
        }
        // Reached for every end type, including one that matches neither branch and writes
        // nothing. The message carries only what 1, and the progress dialog is dismissed from this
        // worker thread.
        final Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
        progressDialog.dismiss();
    }
}
