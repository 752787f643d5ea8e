/*
 * Validates and saves an edit of an existing transfer from the transfer dialog. onClick reads the
 * amount, counter amount and optional fee fields and rejects bad input with a toast. It copies the
 * default repeat settings into AppConfig.filterB, then compares existing.repeatType and
 * filterB.repeatType with periodDaily to pick one path. The first path rewrites the rows in place.
 * The second rebuilds them on a worker thread. The other two open a choice dialog whose options
 * are handled by the listeners in this flow. Those helpers reach back through the activity field,
 * and every path uses the shared rows AppConfig.currentFilterA, currentFilterB and currentFilterC.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class TransferSaveListener implements View.OnClickListener {
    private final TextView amountView;
    private final TextView counterAmountView;
    private final TextView fromView;
    private final TextView toView;
    private final TextView feeView;
    /**
     * The transfer being edited. Only its repeatType is read, to choose the path.
     */
    private final Transaction existing;
    /**
     * The edit dialog. It is dismissed directly on the in-place path and passed on so the other
     * paths can close it when their work finishes.
     */
    private final Dialog dialog;
    /**
     * Read by every helper class in this flow through its owner chain, for dbHelper, resources,
     * saveTransfer and the page refresh.
     */
    final MainActivity activity;

    TransferSaveListener(MainActivity activity, TextView amountView, TextView counterAmountView,
                         TextView fromView, TextView toView, TextView feeView,
                         Transaction existing, Dialog dialog) {
        this.activity = activity;
        this.amountView = amountView;
        this.counterAmountView = counterAmountView;
        this.fromView = fromView;
        this.toView = toView;
        this.feeView = feeView;
        this.existing = existing;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String amountStr = amountView.getText().toString();
        String counterStr = counterAmountView.getText().toString();
        // The empty check comes before isNumber, so an empty amount or counter amount always gives
        // the transfer_input toast.
        if (amountStr.equals("") || counterStr.equals("")) {
            ToastHelper.showCenteredToast(activity, R.string.transfer_input);
            return;
        }
        // Accounts are compared by their displayed text, so two accounts shown with the same text
        // count as the same and the save is refused.
        if (fromView.getText().toString().equals(toView.getText().toString())) {
            ToastHelper.showCenteredToast(activity, R.string.transfer_thesame);
            return;
        }
        if (!AppConfig.isNumber(amountStr) || !AppConfig.isNumber(counterStr)) {
            ToastHelper.showCenteredToast(activity, R.string.transfer_input);
            return;
        }
        // The source amount is negated and the counter amount is kept as entered. For example,
        // amounts "50" and "45" give amount -50.0 and amountB 45.0.
        double amount = 0 - Double.parseDouble(amountStr);
        double amountB = Double.parseDouble(counterStr);
        // This check runs on the parsed values. Inputs such as "0", "0.00" or "-0" are rejected
        // because -0.0 == 0 is true in Java.
        if (amount == 0 || amountB == 0) {
            ToastHelper.showCenteredToast(activity, R.string.transfer_input);
            return;
        }
        String feeStr = feeView.getText().toString();
        // An empty fee field leaves fee at 0. A fee of "2" becomes -2.0 below, so it gets the same
        // sign as amount.
        double fee = 0;
        // A fee that is not empty and is not a number aborts the save; an empty fee is allowed.
        if (!feeStr.equals("") && !AppConfig.isNumber(feeStr)) {
            ToastHelper.showCenteredToast(activity, R.string.transfer_input);
            return;
        }
        if (!feeStr.equals("")) {
            fee = 0 - Double.parseDouble(feeStr);
        }

        // filterB's date and repeat settings decide which path runs below, and TransferSaveTask
        // later fills its Transaction from filterB. togetherId is set only on the two paths that
        // assign one.
        AppConfig.filterB.date = AppConfig.normalizeDate(AppConfig.lastDate);
        AppConfig.filterB.repeatType = AppConfig.defaultFilter.repeatType;
        AppConfig.filterB.repeatGap = AppConfig.defaultFilter.repeatGap;
        AppConfig.filterB.endType = AppConfig.defaultFilter.endType;
        AppConfig.filterB.endDate = AppConfig.defaultFilter.endDate;
        AppConfig.filterB.repeatTimes = AppConfig.defaultFilter.repeatTimes;

        // Old and edited transfer both use periodDaily: the existing rows are updated in place.
        if (existing.repeatType == AppConfig.periodDaily && AppConfig.filterB.repeatType == AppConfig.periodDaily) {
            // A single Transaction object is reused for the first leg, the second leg and the fee
            // row. Fields set here and not reassigned later, such as date, the repeat settings and
            // togetherId, carry over into the later rows.
            Transaction tx = new Transaction();
            tx.repeatType = AppConfig.periodDaily;
            tx.repeatGap = 1;
            tx.endType = AppConfig.exportByTimes;
            tx.endDate = "";
            tx.repeatTimes = 1;
            tx.togetherId = 0;
            tx.kind = AppConfig.stateOtherType;
            tx.category = "1";

            // Builds the source label. With itemStoreA, for example name "Cash" and currency
            // "USD", the label is "Cash [USD]". Without itemStoreA, it is the text shown in
            // fromView.
            String sourceB = AppConfig.itemStoreA != null
                    ? AppConfig.itemStoreA.name + " [" + AppConfig.itemStoreA.currency + "]"
                    : fromView.getText().toString();
            // Without itemStoreA, the first leg keeps the account and currency of the stored
            // currentFilterA.
            if (AppConfig.itemStoreA != null) {
                tx.account = AppConfig.itemStoreA.name;
                tx.currency = AppConfig.itemStoreA.currency;
            } else {
                tx.account = AppConfig.currentFilterA.account;
                tx.currency = AppConfig.currentFilterA.currency;
            }
            String titleB = AppConfig.itemStoreB != null
                    ? AppConfig.itemStoreB.name + " [" + AppConfig.itemStoreB.currency + "]"
                    : toView.getText().toString();
            tx.memo = sourceB + " " + activity.getResources().getString(R.string.transfer_signal) + " " + titleB;
            // amount + "" stores the double's string form, so -50.0 is stored as "-50.0".
            tx.amount = amount + "";
            tx.type = -1;
            tx.date = AppConfig.normalizeDate(AppConfig.filterB.date);
            tx.dateTime = AppConfig.currentFilterA.dateTime;
            // The first leg is written over the stored currentFilterA row, so its number of rows
            // does not change.
            activity.dbHelper.updateTransaction(AppConfig.currentFilterA, tx);

            tx.kind = AppConfig.stateOtherType;
            // Only category changes here, from "1" to "0"; kind is set to the value it already
            // holds.
            tx.category = "0";

            String sourceB2 = AppConfig.itemStoreA != null
                    ? AppConfig.itemStoreA.name + " [" + AppConfig.itemStoreA.currency + "]"
                    : fromView.getText().toString();
            String titleB2;
            // With itemStoreB, the label and the second leg's account come from it. Otherwise the
            // label is the text of toView, and the account and currency come from currentFilterB.
            if (AppConfig.itemStoreB != null) {
                titleB2 = AppConfig.itemStoreB.name + " [" + AppConfig.itemStoreB.currency + "]";
                tx.account = AppConfig.itemStoreB.name;
                tx.currency = AppConfig.itemStoreB.currency;
            } else {
                titleB2 = toView.getText().toString();
                tx.account = AppConfig.currentFilterB.account;
                tx.currency = AppConfig.currentFilterB.currency;
            }
            tx.memo = sourceB2 + " " + activity.getResources().getString(R.string.transfer_signal) + " " + titleB2;
            tx.amount = amountB + "";
            tx.type = -1;
            // Both legs and the fee row share currentFilterA's dateTime. tx.date still holds the
            // value set for the first leg.
            tx.dateTime = AppConfig.currentFilterA.dateTime;
            activity.dbHelper.updateTransaction(AppConfig.currentFilterB, tx);

            // With fee 0, no fee row is written, and an existing currentFilterC row is left as it
            // was.
            if (fee != 0) {
                tx.kind = AppConfig.stateOutType;
                tx.category = AppConfig.transferFeeCategory;
                String sourceB3 = AppConfig.itemStoreA != null
                        ? AppConfig.itemStoreA.name + " [" + AppConfig.itemStoreA.currency + "]"
                        : fromView.getText().toString();
                if (AppConfig.itemStoreA != null) {
                    tx.account = AppConfig.itemStoreA.name;
                    tx.currency = AppConfig.itemStoreA.currency;
                } else {
                    tx.account = AppConfig.currentFilterA.account;
                    tx.currency = AppConfig.currentFilterA.currency;
                }
                String titleB3 = AppConfig.itemStoreB != null
                        ? AppConfig.itemStoreB.name + " [" + AppConfig.itemStoreB.currency + "]"
                        : toView.getText().toString();
                tx.memo = sourceB3 + " " + activity.getResources().getString(R.string.transfer_signal) + " " + titleB3;
                tx.amount = fee + "";
                // The fee row uses type 2 and kind stateOutType, while both legs use type -1 and
                // kind stateOtherType.
                tx.type = 2;
                tx.dateTime = AppConfig.currentFilterA.dateTime;
                // Insert a fee row if the transfer had none yet, otherwise update the existing one.
                if (AppConfig.currentFilterC == null) {
                    activity.dbHelper.addTransaction(tx);
                } else {
                    activity.dbHelper.updateTransaction(AppConfig.currentFilterC, tx);
                }
            }

            // The same refresh the handlers run, done inline because the database work above ran
            // on this thread.
            ToastHelper.showCenteredToast(activity, R.string.updated);
            AppConfig.pageEnabledFlags[0] = 1;
            AppConfig.pageEnabledFlags[1] = 1;
            AppConfig.pageEnabledFlags[2] = 1;
            AppConfig.pageEnabledFlags[4] = 1;
            AppConfig.pageEnabledFlags[5] = 1;
            activity.refreshPages(1, "transfer update");
            activity.appState.sendBalanceWidgetBroadcast(activity);
            activity.appState.sendDmyWidgetBroadcast(activity);
            dialog.dismiss();
        } else if (existing.repeatType == AppConfig.periodDaily && AppConfig.filterB.repeatType != AppConfig.periodDaily) {
            // Gives the rebuilt rows a new series id one above the highest in use; for example, a
            // maximum of 7 gives 8. It is set before the worker starts, so TransferSaveTask finds
            // it in filterB.
            AppConfig.filterB.togetherId = activity.dbHelper.maxTogether() + 1;
            // The handler is created on the click thread, so its completion message is handled on
            // that thread's Looper.
            Handler handler = new TransferUpdateHandler(this, dialog);
            ProgressDialog progressDialog = ProgressDialog.show(activity, "",
                    activity.getResources().getString(R.string.r_hintsave), true);
            Runnable task = new TransferDispatchRunnable(this, fromView, toView, amount, amountB, fee, handler, progressDialog);
            new Thread(task).start();
        } else if (existing.repeatType != AppConfig.periodDaily && AppConfig.filterB.repeatType == AppConfig.periodDaily) {
            // Ask which occurrences of the existing series the change applies to.
            Dialog dialogUpdate = new Dialog(activity);
            // This path's choice dialog. Here tv_this goes to ThisOccurrenceClickListener,
            // tv_thisandfuture to ThisAndFutureClickListener and tv_allseries to
            // AllSeriesClickListener.
            dialogUpdate.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogUpdate.setContentView(R.layout.dialog_changeevent);
            dialogUpdate.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

            TextView thisText = dialogUpdate.findViewById(R.id.tv_this);
            TextView thisAndFutureText = dialogUpdate.findViewById(R.id.tv_thisandfuture);
            TextView allText = dialogUpdate.findViewById(R.id.tv_allseries);
            thisText.setText(activity.getResources().getString(R.string.rs_ct));
            thisAndFutureText.setText(activity.getResources().getString(R.string.rs_ctf));
            allText.setText(activity.getResources().getString(R.string.rs_ca));

            // ThisOccurrenceClickListener takes the dialogs last, choice dialog first, while the
            // other two take the edit dialog before the choice dialog.
            thisText.setOnClickListener(new ThisOccurrenceClickListener(this,
                    fromView, toView, amount, amountB, fee, dialogUpdate, dialog));
            thisAndFutureText.setOnClickListener(new ThisAndFutureClickListener(this,
                    dialog, dialogUpdate, fromView, toView, amount, amountB, fee));
            allText.setOnClickListener(new AllSeriesClickListener(this,
                    dialog, dialogUpdate, fromView, toView, amount, amountB, fee));

            // onClick returns once the dialog is shown; the chosen option's listener does the
            // work.
            dialogUpdate.show();
        } else if (existing.repeatType != AppConfig.periodDaily && AppConfig.filterB.repeatType != AppConfig.periodDaily) {
            // The new series id is assigned before the choice dialog appears, so filterB holds it
            // even if no option is chosen.
            AppConfig.filterB.togetherId = activity.dbHelper.maxTogether() + 1;

            Dialog dialogUpdate = new Dialog(activity);
            dialogUpdate.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogUpdate.setContentView(R.layout.dialog_changeevent);
            dialogUpdate.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

            TextView thisText = dialogUpdate.findViewById(R.id.tv_this);
            TextView thisAndFutureText = dialogUpdate.findViewById(R.id.tv_thisandfuture);
            TextView allText = dialogUpdate.findViewById(R.id.tv_allseries);
            thisText.setText(activity.getResources().getString(R.string.rs_ct));
            thisAndFutureText.setText(activity.getResources().getString(R.string.rs_ctf));
            allText.setText(activity.getResources().getString(R.string.rs_ca));

            // This path's choice dialog wires tv_this to ChangeAllSeriesClickListener,
            // tv_thisandfuture to AccountTransferClickListener and tv_allseries to
            // DeleteTransferClickListener.
            thisText.setOnClickListener(new ChangeAllSeriesClickListener(this,
                    dialog, dialogUpdate, fromView, toView, amount, amountB, fee));
            thisAndFutureText.setOnClickListener(new AccountTransferClickListener(this,
                    dialog, dialogUpdate, fromView, toView, amount, amountB, fee));
            allText.setOnClickListener(new DeleteTransferClickListener(this,
                    dialog, dialogUpdate, fromView, toView, amount, amountB, fee));

            // onClick returns right after this; the chosen option's listener does the work.
            dialogUpdate.show();
        }
    }
}
