/*
 * Handles a pick in a transfer dialog's account list. It stores the chosen entry in
 * AppState.itemStoreA and shows its name and currency. It fills the amount field by comparing that
 * currency with the other side of the transfer: AppState.itemStoreB when set, else
 * AppState.currentFilterB. It then lets MainActivity.checkTransferConnection update the balance
 * and total views for the currency pair, and closes the dialog.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class AccountSelectListener2 implements AdapterView.OnItemClickListener{
    final MainActivity activity;
    private final TextView nameView, codeView, amountView, inputView, balanceView, totalView;
    private final Dialog dialog;

    AccountSelectListener2(MainActivity activity, TextView nameView, TextView codeView, TextView amountView,
                           TextView inputView, TextView balanceView, TextView totalView, Dialog dialog){
        this.activity = activity;
        this.nameView = nameView;
        this.codeView = codeView;
        this.amountView = amountView;
        this.inputView = inputView;
        this.balanceView = balanceView;
        this.totalView = totalView;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position,
                            long id) {
        // position indexes AppState.accountEntriesAlt, so the adapter must list accounts in the
        // same order as that list.
        AppState.itemStoreA = AppState.accountEntriesAlt.get(position);
        nameView.setText(AppState.itemStoreA.name + " [" + AppState.itemStoreA.currency + "]");
        codeView.setText(AppState.itemStoreA.currency);
        // itemStoreB takes precedence over currentFilterB. When itemStoreB is null, currentFilterB
        // must be non-null for the currency check below.
        if (AppState.itemStoreB != null) {
            // Example: a chosen EUR account with an EUR other side copies the typed amount, while
            // a USD other side sets the amount to "0".
            if (AppState.itemStoreA.currency.equals(AppState.itemStoreB.currency)) {
                amountView.setText(inputView.getText().toString());
            } else {
                amountView.setText("0");
            }
        } else {
            if (AppState.itemStoreA.currency.equals(AppState.currentFilterB.currency)) {
                amountView.setText(inputView.getText().toString());
            } else {
                amountView.setText("0");
            }
        }

        // The same other-side choice is repeated here, so the connection check always pairs with
        // the currency used for the amount.
        if (AppState.itemStoreB != null){
            activity.checkTransferConnection(balanceView, totalView,
                    AppState.itemStoreA.currency, AppState.itemStoreB.currency);
        } else {
            activity.checkTransferConnection(balanceView, totalView,
                    AppState.itemStoreA.currency, AppState.currentFilterB.currency);
        }
        dialog.dismiss();
    }
}
