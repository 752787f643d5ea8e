/*
 * Validates the amount typed in the entry dialog, copies the dialog fields plus the default
 * filter's picture and recurrence settings into the shared AppState.filterB, and saves it. When
 * defaultFilter.repeatType is periodDaily, a single entry is written synchronously here, the usage
 * counts for category, currency and account are bumped, and the UI is refreshed. Any other repeat
 * type shows a progress dialog and hands off to SaveWorkerLauncher, with SaveCompleteHandler
 * running the same UI refresh afterwards.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

import java.text.SimpleDateFormat;
import java.util.Date;

class SaveEntryClickListener implements View.OnClickListener {

    final MainActivity activity;
    private final TextView amountView;
    private final TextView categoryView;
    private final TextView noteView;
    private final TextView typeView;
    private final EditText memoInput;
    private final TextView accountView;
    private final Dialog dialog;

    SaveEntryClickListener(MainActivity activity, TextView amountView, TextView categoryView,
                           TextView noteView, TextView typeView, EditText memoInput,
                           TextView accountView, Dialog dialog) {
        this.activity = activity;
        this.amountView = amountView;
        this.categoryView = categoryView;
        this.noteView = noteView;
        this.typeView = typeView;
        this.memoInput = memoInput;
        this.accountView = accountView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        final String amountText = amountView.getText().toString();
        // Empty text only shows the hint_money toast; nothing is saved.
        if (amountText.equals("")) {
            ToastHelper.showCenteredToast(activity, R.string.hint_money);
        } else {
            final Double amountValue = Double.parseDouble(amountText);
            // Amounts of 0 or less are refused with the zero toast, so only positive input reaches
            // the save path.
            if (amountValue <= 0.0) {
                ToastHelper.showCenteredToast(activity, R.string.zero);
            } else {
                String finalAmount;
                // Expenses are stored negated, so "12.5" becomes "-12.5". Every other kind keeps
                // the typed text unchanged, so "012" stays "012".
                if (AppState.filterB.kind == AppState.stateOutType) {
                    finalAmount = "" + (0.0 - amountValue);
                } else {
                    finalAmount = amountText;
                }
                AppState.filterB.amount = finalAmount;
                AppState.filterB.category = categoryView.getText().toString();
                // The localized display names for the others and transfer-fee categories are
                // swapped for the stored keys AppState.otherCategory and
                // AppState.transferFeeCategory; any other name is saved as shown.
                if (AppState.filterB.category.equals(activity.getResources().getString(R.string.c_others))) {
                    AppState.filterB.category = AppState.otherCategory;
                }
                if (AppState.filterB.category.equals(activity.getResources().getString(R.string.c_transferfee))) {
                    AppState.filterB.category = AppState.transferFeeCategory;
                }
                AppState.filterB.currency = noteView.getText().toString();
                // The type is stored as the index that findWeekNameIndex returns for the text
                // shown in typeView.
                final int weekOrdinal = AppState.findWeekNameIndex(typeView.getText().toString());
                AppState.filterB.type = weekOrdinal;
                AppState.filterB.memo = memoInput.getText().toString();
                String accountFilter = accountView.getText().toString();
                // The localized no-account label is saved as an empty account string.
                if (accountFilter.equals(activity.getResources().getString(R.string.noaccount))) {
                    accountFilter = "";
                }
                AppState.filterB.account = accountFilter;
                // The picture bytes and recurrence settings come from defaultFilter, whose
                // pictureBytes is what ImageSourceClickListener clears.
                AppState.filterB.pictureBytes = AppState.defaultFilter.pictureBytes;
                AppState.filterB.repeatType = AppState.defaultFilter.repeatType;
                AppState.filterB.repeatGap = AppState.defaultFilter.repeatGap;
                AppState.filterB.endType = AppState.defaultFilter.endType;
                AppState.filterB.endDate = AppState.defaultFilter.endDate;
                AppState.filterB.repeatTimes = AppState.defaultFilter.repeatTimes;
                // A periodDaily entry is forced to a single occurrence: gap 1, one repeat, end by
                // times, no end date and togetherId 0. It is dated from AppState.lastDate with the
                // current clock time.
                if (AppState.defaultFilter.repeatType == AppState.periodDaily) {
                    AppState.filterB.repeatGap = 1;
                    AppState.filterB.endType = AppState.exportByTimes;
                    AppState.filterB.endDate = "";
                    AppState.filterB.repeatTimes = 1;
                    AppState.filterB.togetherId = 0;
                    AppState.filterB.date = AppState.normalizeDate(AppState.lastDate);
                    final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
                    AppState.filterB.dateTime = AppState.filterB.date + " " + timeFormat.format(new Date());
                    // Income gets a timestamp suffix from the colGoal counter. A -1 read triggers
                    // addCounter(0) and a re-read, and the counter is stored incremented.
                    // chartPointsE is then reset to hold only this entry's date pair.
                    if (AppState.filterB.kind == AppState.stateInType) {
                        int counterValue = activity.dbHelper.maxCounter(DatabaseHelper.colGoal);
                        if (counterValue == -1) {
                            activity.dbHelper.addCounter(0);
                            counterValue = activity.dbHelper.maxCounter(DatabaseHelper.colGoal);
                        }
                        AppState.filterB.dateTime = AppState.filterB.dateTime + counterValue;
                        activity.dbHelper.updateCounter(DatabaseHelper.colGoal, counterValue + 1);
                        AppState.chartPointsE.clear();
                        final DateTimePair pair = new DateTimePair();
                        pair.date = AppState.filterB.date;
                        pair.dateTime = AppState.filterB.dateTime;
                        AppState.chartPointsE.add(pair);
                    }
                    // filterB itself is passed to addTransaction, and it remains the shared object
                    // that later code reads.
                    activity.dbHelper.addTransaction(AppState.filterB);
                    // Usage counts are held as strings: the category's times, the currency's order
                    // and the account's times are each parsed, raised by one and written back.
                    final int newCount = Integer.parseInt(AppState.currentCategory.times) + 1;
                    activity.dbHelper.updateCategoryTimes(AppState.currentCategory, newCount);
                    AppState.currentCurrency = AppState.typeEntryB;
                    final int typeNewCount = Integer.parseInt(AppState.currentCurrency.order) + 1;
                    activity.dbHelper.updateCurrencyTimes(AppState.currentCurrency, typeNewCount);
                    AppState.currentAccount = AppState.itemEntryB;
                    // itemEntryB may be null; in that case no account count is updated.
                    if (AppState.currentAccount != null) {
                        final int currencyNewCount = Integer.parseInt(AppState.currentAccount.times) + 1;
                        activity.dbHelper.updateAccountTimes(AppState.currentAccount, currencyNewCount);
                    }
                    // commit writes synchronously, so the chosen currency name is stored before
                    // setupCurrencySpinner runs.
                    final SharedPreferences.Editor prefsEditor = activity.prefs.edit();
                    prefsEditor.putString(AppState.currentCurrencyKey, AppState.currentCurrency.name);
                    prefsEditor.commit();
                    // From here to the dismiss, the steps mirror
                    // SaveCompleteHandler.handleMessage, so keep the two in step when changing
                    // either.
                    activity.setupCurrencySpinner();
                    AppState.pageEnabledFlags[0] = 1;
                    AppState.pageEnabledFlags[1] = 1;
                    AppState.pageEnabledFlags[2] = 1;
                    AppState.pageEnabledFlags[3] = 1;
                    AppState.pageEnabledFlags[4] = 1;
                    AppState.pageEnabledFlags[5] = 1;
                    activity.appState.sendBalanceWidgetBroadcast(activity);
                    activity.appState.sendDmyWidgetBroadcast(activity);
                    // Income shows the added-progress view from the account, chartIndexC and the
                    // amount; other kinds refresh pages with reason "history insert" and toast.
                    if (AppState.filterB.kind == AppState.stateInType) {
                        AppState.chartLabel = AppState.filterB.account;
                        AppState.chartIndexB = AppState.chartIndexC;
                        AppState.totalAmount = Double.parseDouble(AppState.filterB.amount);
                        activity.showAddedProgress();
                    } else {
                        activity.refreshPages(1, "history insert");
                        ToastHelper.showCenteredToast(activity, R.string.added);
                    }
                    AppState.hasPendingUpdate = false;
                    dialog.dismiss();
                } else {
                    // The handler is created here on the UI thread, so its handleMessage runs
                    // there even though the save itself runs on worker threads.
                    final Handler handler = new SaveCompleteHandler(this, dialog);
                    // This indeterminate r_hintsave dialog is passed down the thread chain so it
                    // can be dismissed once the save is done.
                    final ProgressDialog progressDialog = ProgressDialog.show(
                            activity, "",
                            activity.getResources().getString(R.string.r_hintsave), true
                    );
                    new Thread(new SaveWorkerLauncher(this, handler, progressDialog)).start();
                }
            }
        }
    }
}
