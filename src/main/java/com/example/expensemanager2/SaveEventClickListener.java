/*
 * Saves the edit dialog of an existing event. It validates the amount and copies the dialog's
 * fields, plus the repeat settings from AppConfig.defaultFilter, into the shared
 * AppConfig.filterB. It bumps usage counters for category, currency and account, and stores the
 * currency name in preferences. It then takes one of four paths, chosen by whether the stored
 * event and the edit each have repeatType periodDaily. Listeners made here read filterB when they
 * run, so filterB holds the edit between clicks.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class SaveEventClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final TextView amountView;
    private final TextView categoryView;
    private final TextView noteView;
    private final TextView typeView;
    /**
     * The record as stored before editing; its repeatType and dateTime are read, and it is the
     * record that gets replaced or deleted.
     */
    private final Transaction event;
    private final EditText memoEdit;
    private final TextView accountView;
    private final Dialog dialog;

    SaveEventClickListener(MainActivity activity, TextView amountView, TextView categoryView,
            TextView noteView, TextView typeView, Transaction event, EditText memoEdit,
            TextView accountView, Dialog dialog) {
        this.activity = activity;
        this.amountView = amountView;
        this.categoryView = categoryView;
        this.noteView = noteView;
        this.typeView = typeView;
        this.event = event;
        this.memoEdit = memoEdit;
        this.accountView = accountView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String money = this.amountView.getText().toString();
        // Empty text stops with a hint. Text that Double.parseDouble cannot read throws
        // NumberFormatException, which is not caught here.
        if (money.equals("")) {
            ToastHelper.showCenteredToast(this.activity, R.string.hint_money);
            return;
        }
        Double doubleMoney = Double.parseDouble(money);
        // Zero or less stops. For the out kind the amount is stored negated, so "12.5" becomes
        // "-12.5". Other kinds keep the text as typed, so "12.50" stays "12.50".
        if (doubleMoney.doubleValue() <= 0.0d) {
            ToastHelper.showCenteredToast(this.activity, R.string.zero);
            return;
        } else if (AppConfig.filterB.kind == AppConfig.stateOutType) {
            AppConfig.filterB.amount = new StringBuilder(String.valueOf(0.0d - doubleMoney)).toString();
        } else {
            AppConfig.filterB.amount = money;
        }
        AppConfig.filterB.category = this.categoryView.getText().toString();
        // The localized labels for others and transfer fee are replaced by AppConfig's internal
        // category values before saving.
        if (AppConfig.filterB.category.equals(this.activity.getResources().getString(R.string.c_others))) {
            AppConfig.filterB.category = AppConfig.otherCategory;
        }
        if (AppConfig.filterB.category.equals(this.activity.getResources().getString(R.string.c_transferfee))) {
            AppConfig.filterB.category = AppConfig.transferFeeCategory;
        }
        AppConfig.filterB.currency = this.noteView.getText().toString();
        // The type stored is the index findWeekNameIndex returns for the type label.
        AppConfig.filterB.type = AppConfig.findWeekNameIndex(this.typeView.getText().toString());
        // The picture comes from defaultFilter and the date is normalized from AppConfig.lastDate,
        // while dateTime is kept from the original event.
        AppConfig.filterB.pictureBytes = AppConfig.defaultFilter.pictureBytes;
        AppConfig.filterB.date = AppConfig.normalizeDate(AppConfig.lastDate);
        AppConfig.filterB.dateTime = this.event.dateTime;
        AppConfig.filterB.memo = this.memoEdit.getText().toString();
        String account = this.accountView.getText().toString();
        // The no-account label is saved as an empty account.
        if (account.equals(this.activity.getResources().getString(R.string.noaccount))) {
            account = "";
        }
        AppConfig.filterB.account = account;
        AppConfig.currentCurrency = AppConfig.typeEntryB;
        // Category times, currency order and account times each go up by one. For example, a
        // stored "4" is written back as 5. Integer.parseInt throws if a stored value is not a
        // whole number.
        int sessionTimes = Integer.parseInt(AppConfig.currentCategory.times) + 1;
        this.activity.dbHelper.updateCategoryTimes(AppConfig.currentCategory, sessionTimes);
        AppConfig.currentCurrency = AppConfig.typeEntryB;
        int times = Integer.parseInt(AppConfig.currentCurrency.order) + 1;
        this.activity.dbHelper.updateCurrencyTimes(AppConfig.currentCurrency, times);
        AppConfig.currentAccount = AppConfig.itemEntryB;
        // A null account skips its counter.
        if (AppConfig.currentAccount != null) {
            int atimes = Integer.parseInt(AppConfig.currentAccount.times) + 1;
            this.activity.dbHelper.updateAccountTimes(AppConfig.currentAccount, atimes);
        }
        SharedPreferences.Editor ed = this.activity.prefs.edit();
        ed.putString(AppConfig.currentCurrencyKey, AppConfig.currentCurrency.name);
        // commit writes synchronously, before any branch below runs.
        ed.commit();
        // Repeat settings come from defaultFilter, not from the dialog's views.
        AppConfig.filterB.repeatType = AppConfig.defaultFilter.repeatType;
        AppConfig.filterB.repeatGap = AppConfig.defaultFilter.repeatGap;
        AppConfig.filterB.endType = AppConfig.defaultFilter.endType;
        AppConfig.filterB.endDate = AppConfig.defaultFilter.endDate;
        AppConfig.filterB.repeatTimes = AppConfig.defaultFilter.repeatTimes;
        Dialog optionsDialog;
        // Both single: force one-off values (gap 1, one repeat, empty end date, series 0) and
        // update the record in place on the UI thread.
        if (this.event.repeatType == AppConfig.periodDaily && AppConfig.filterB.repeatType == AppConfig.periodDaily) {
            AppConfig.filterB.repeatGap = 1;
            AppConfig.filterB.endType = AppConfig.exportByTimes;
            AppConfig.filterB.endDate = "";
            AppConfig.filterB.repeatTimes = 1;
            AppConfig.filterB.togetherId = 0;
            this.activity.dbHelper.updateTransaction(this.event, AppConfig.filterB);
            ToastHelper.showCenteredToast(this.activity, R.string.updated);
            this.activity.setupCurrencySpinner();
            AppConfig.pageEnabledFlags[0] = 1;
            AppConfig.pageEnabledFlags[1] = 1;
            AppConfig.pageEnabledFlags[2] = 1;
            AppConfig.pageEnabledFlags[3] = 1;
            AppConfig.pageEnabledFlags[4] = 1;
            AppConfig.pageEnabledFlags[5] = 1;
            this.activity.refreshPages(1, "history update");
            this.activity.appState.sendBalanceWidgetBroadcast(this.activity);
            this.activity.appState.sendDmyWidgetBroadcast(this.activity);
            this.dialog.dismiss();
        } else if (this.event.repeatType == AppConfig.periodDaily && AppConfig.filterB.repeatType != AppConfig.periodDaily) {
            AppConfig.filterB.togetherId = this.activity.dbHelper.maxTogether() + 1;
            // Created on the UI thread so its handleMessage runs there.
            UpdateResultHandler finishHandler = new UpdateResultHandler(this, this.dialog);
            ProgressDialog pd = ProgressDialog.show(this.activity, "", this.activity.getResources()
                    .getString(R.string.r_hintsave), true);
            new Thread(new SaveEventStarter(this, this.event, finishHandler, pd)).start();
        } else if (this.event.repeatType != AppConfig.periodDaily && AppConfig.filterB.repeatType == AppConfig.periodDaily) {
            AppConfig.filterB.togetherId = 0;
            AppConfig.filterB.repeatGap = 1;
            AppConfig.filterB.endType = AppConfig.exportByTimes;
            AppConfig.filterB.endDate = "";
            AppConfig.filterB.repeatTimes = 1;
            optionsDialog = new Dialog(this.activity);
            optionsDialog.requestWindowFeature(1);
            optionsDialog.setContentView(R.layout.dialog_changeevent);
            optionsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            final TextView changeThis = (TextView) optionsDialog.findViewById(R.id.tv_this);
            final TextView changeFuture = (TextView) optionsDialog.findViewById(R.id.tv_thisandfuture);
            final TextView changeAll = (TextView) optionsDialog.findViewById(R.id.tv_allseries);
            changeThis.setText(this.activity.getResources().getString(R.string.rs_ct));
            changeFuture.setText(this.activity.getResources().getString(R.string.rs_ctf));
            changeAll.setText(this.activity.getResources().getString(R.string.rs_ca));
            // Argument orders differ: UpdateThisEventListener gets the choice dialog first, while
            // UpdateFutureEventsListener and SaveClickListener get the edit dialog first.
            changeThis.setOnClickListener(new UpdateThisEventListener(this, this.event, optionsDialog, this.dialog));
            changeFuture.setOnClickListener(new UpdateFutureEventsListener(this, this.dialog, optionsDialog, this.event));
            changeAll.setOnClickListener(new SaveClickListener(this, this.dialog, optionsDialog, this.event));
            optionsDialog.show();
        } else if (this.event.repeatType != AppConfig.periodDaily && AppConfig.filterB.repeatType != AppConfig.periodDaily) {
            AppConfig.filterB.togetherId = this.activity.dbHelper.maxTogether() + 1;
            optionsDialog = new Dialog(this.activity);
            optionsDialog.requestWindowFeature(1);
            optionsDialog.setContentView(R.layout.dialog_changeevent);
            optionsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            final TextView applyThis = (TextView) optionsDialog.findViewById(R.id.tv_this);
            final TextView applyFuture = (TextView) optionsDialog.findViewById(R.id.tv_thisandfuture);
            final TextView applyAll = (TextView) optionsDialog.findViewById(R.id.tv_allseries);
            applyThis.setText(this.activity.getResources().getString(R.string.rs_ct));
            applyFuture.setText(this.activity.getResources().getString(R.string.rs_ctf));
            applyAll.setText(this.activity.getResources().getString(R.string.rs_ca));
            applyThis.setOnClickListener(new ApplyClickListener(this, this.dialog, optionsDialog, this.event));
            applyFuture.setOnClickListener(new RemoveClickListener(this, this.dialog, optionsDialog, this.event));
            applyAll.setOnClickListener(new ConfirmClickListener2(this, this.dialog, optionsDialog, this.event));
            optionsDialog.show();
        }
    }
}
