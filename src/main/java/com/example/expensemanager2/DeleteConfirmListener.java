/*
 * Confirms deletion of an account. It removes the account through the database helper, calls
 * updateAccountInTransactions with an empty string, marks the activity as changed, reloads the
 * account list, shows a toast and closes the dialog.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class DeleteConfirmListener implements View.OnClickListener {
    final AccountItemClickListener owner;
    private final Dialog db;
    private final String dbId;
    private final TextView nameView;

    DeleteConfirmListener(AccountItemClickListener ctx, String idx, TextView tv, Dialog ad) {
        owner = ctx;
        dbId = idx;
        nameView = tv;
        db = ad;
    }

    @Override
    public void onClick(View v) {
        // The name is read from the text view on each of the two calls, so both database calls get
        // the same id and name.
        owner.activity.dbHelper.deleteAccount(dbId, nameView.getText().toString());
        owner.activity.dbHelper.updateAccountInTransactions(dbId, "", nameView.getText().toString());
        // changeFlag is set to 1, and the reload runs only after both database calls have
        // returned.
        owner.activity.changeFlag = 1;
        owner.activity.loadAccounts();
        ToastHelper.showCenteredToast(owner.activity, R.string.deleted);
        db.dismiss();
    }
}
