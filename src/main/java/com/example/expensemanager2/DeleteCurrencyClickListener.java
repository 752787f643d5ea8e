/*
 * Deletes a currency by name from a dialog button, reaching the database helper and the activity
 * through the enclosing EditCurrencyListener's owner. The dialog only closes when the delete is
 * carried out; on refusal it stays open with a warning toast.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;

import com.uieasier.cashflowlite.R;

class DeleteCurrencyClickListener implements View.OnClickListener {
    final EditCurrencyListener owner;
    private final String name;
    private final Dialog dialog;

    DeleteCurrencyClickListener(EditCurrencyListener editcurrencylistener, String name, Dialog dialog) {
        owner = editcurrencylistener;

        this.name = name;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // The last remaining currency cannot be deleted
        if (AppConfig.currencyNames.length <= 1) {
            ToastHelper.showCenteredToast(owner.owner.activity, R.string.deleteWarring);
        } else {
            owner.owner.dbHelper.deleteCurrency(name);
            ToastHelper.showCenteredToast(owner.owner.activity, R.string.deleted);
            // changeFlag is set to mark that currency data changed, and the list is reloaded from
            // storage before the dialog closes.
            owner.owner.activity.changeFlag = 1;
            owner.owner.activity.loadCurrencies();
            dialog.dismiss();
        }
    }
}
