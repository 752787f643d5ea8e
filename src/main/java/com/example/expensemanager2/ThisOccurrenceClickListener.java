/*
 * Applies the edit to the selected occurrence only, directly in onClick on the click thread, with
 * no progress dialog or worker. It deletes the two legs and any fee row, then saves the transfer
 * again from the form values. It then runs the same UI refresh the handlers run and closes both
 * dialogs. Other rows that share the series' togetherId are not touched.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class ThisOccurrenceClickListener implements View.OnClickListener {
    private final Dialog choiceDialog;
    /**
     * The edit dialog that opened the choice dialog. It is closed together with the choice dialog
     * when this option finishes.
     */
    private final Dialog parentDialog;
    private final TextView fromView;
    private final TextView toView;
    private final double amount;
    private final double counterAmount;
    private final double fee;
    final TransferSaveListener owner;

    /**
     * The parameter order differs from the sibling listeners: the two dialogs come last, choice
     * dialog first. TransferSaveListener passes them in that order.
     */
    ThisOccurrenceClickListener(TransferSaveListener owner, TextView fromView, TextView toView,
                                double amount, double counterAmount, double fee,
                                Dialog choiceDialog, Dialog parentDialog) {
        this.owner = owner;
        this.fromView = fromView;
        this.toView = toView;
        this.amount = amount;
        this.counterAmount = counterAmount;
        this.fee = fee;
        this.choiceDialog = choiceDialog;
        this.parentDialog = parentDialog;
    }

    @Override
    public void onClick(View v) {
        // currentFilterC may be null when the transfer has no fee row, so it alone is
        // null-checked.
        owner.activity.dbHelper.deleteTransaction(AppConfig.currentFilterA);
        owner.activity.dbHelper.deleteTransaction(AppConfig.currentFilterB);
        if (AppConfig.currentFilterC != null)
            owner.activity.dbHelper.deleteTransaction(AppConfig.currentFilterC);
        // Saving after the deletes replaces the occurrence rather than leaving the old legs next
        // to the new ones.
        owner.activity.saveTransfer(fromView, toView, amount, counterAmount, fee);
        ToastHelper.showCenteredToast(owner.activity, R.string.updated);
        // Page flags 0, 1, 2, 4 and 5 are set to 1, as in the handlers; index 3 is left as it is.
        AppConfig.pageEnabledFlags[0] = 1;
        AppConfig.pageEnabledFlags[1] = 1;
        AppConfig.pageEnabledFlags[2] = 1;
        AppConfig.pageEnabledFlags[4] = 1;
        AppConfig.pageEnabledFlags[5] = 1;
        owner.activity.refreshPages(1, "transfer update");
        owner.activity.appState.sendBalanceWidgetBroadcast(owner.activity);
        owner.activity.appState.sendDmyWidgetBroadcast(owner.activity);
        // Both dialogs are dismissed last, after the refresh and broadcasts have run.
        choiceDialog.dismiss();
        parentDialog.dismiss();
    }
}
