/*
 * List item listener for choosing the other account of a transfer. It stores the picked entry from
 * accountEntriesAlt in itemStoreB and titles it with its name and currency. It then sets the
 * counterpart amount, asks the activity to update the transfer connection views, and closes the
 * picker.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class ItemPickClick implements AdapterView.OnItemClickListener {
    final MainActivity activity;
    private final TextView titleView;
    private final TextView valueView;
    private final TextView inputView;
    private final TextView fromView;
    private final TextView toView;
    private final Dialog dialog;

    ItemPickClick(MainActivity activity, TextView titleView, TextView valueView, TextView inputView, TextView fromView, TextView toView, Dialog dialog) {
        this.activity = activity;
        this.titleView = titleView;
        this.valueView = valueView;
        this.inputView = inputView;
        this.fromView = fromView;
        this.toView = toView;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // position indexes accountEntriesAlt directly, so the list shown must be that list in the
        // same order.
        AppState.itemStoreB = AppState.accountEntriesAlt.get(position);
        this.titleView.setText(AppState.itemStoreB.name + " [" + AppState.itemStoreB.currency + "]");
        // Same currency on both sides keeps the entered amount, otherwise it starts at zero
        if (AppState.itemStoreA != null) {
            if (AppState.itemStoreA.currency.equals(AppState.itemStoreB.currency)) {
                this.valueView.setText(this.inputView.getText().toString());
            } else {
                this.valueView.setText("0");
            }
        } else if (AppState.currentFilterA.currency.equals(AppState.itemStoreB.currency)) {
            this.valueView.setText(this.inputView.getText().toString());
        } else {
            this.valueView.setText("0");
        }

        // The same source choice feeds checkTransferConnection, source currency first and the
        // picked currency second. For example, USD to EUR gives an amount of 0 above and passes
        // "USD", "EUR" here.
        if (AppState.itemStoreA != null) {
            this.activity.checkTransferConnection(this.fromView, this.toView, AppState.itemStoreA.currency, AppState.itemStoreB.currency);
        } else {
            this.activity.checkTransferConnection(this.fromView, this.toView, AppState.currentFilterA.currency, AppState.itemStoreB.currency);
        }

        this.dialog.dismiss();
    }
}
