/*
 * Opens a currency picker for an amount field, with the entry that matches the field's current
 * text preselected.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

class AmountFieldClick implements View.OnClickListener {
    final AccountActivity activity;
    private final TextView amountView;
    private final Dialog dialog;

    AmountFieldClick(AccountActivity activity, TextView amountView, Dialog dialog) {
        this.activity = activity;
        this.amountView = amountView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Currencies are reloaded first so that the index lookup and the dialog both work from the
        // current list.
        this.activity.dbHelper.loadCurrencies();
        int index = AppState.findTypeEntryIndex(this.amountView.getText().toString());
        this.activity.showCurrencyDialog(this.dialog, this.amountView, index);
        this.dialog.show();
    }
}
