/*
 * Creates a new account from AccountActivity's text fields when its add button is clicked. A name
 * is refused with a toast if it is empty, holds a reserved character, or is already found by
 * AppState.findAccountIndex. An accepted account is stored through the activity's dbHelper and
 * becomes AppState.currentAccount. The inputs are then cleared and the account list reloaded.
 */
package com.example.expensemanager2;

import android.view.View;

import com.uieasier.cashflowlite.R;

class AddAccountClickListener implements View.OnClickListener{
    final AccountActivity activity;

    AddAccountClickListener(AccountActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        String strName = activity.nameInput.getText().toString();
        String strMemo = activity.memoInput.getText().toString();
        String strBegin = activity.moneyInput.getText().toString();
        String strCurreny = activity.currencyView.getText().toString();
        // Loads the accounts of the chosen currency in the current sort order before any check, so
        // this runs even when the name is later refused.
        activity.dbHelper.loadAccountsSorted(strCurreny, AppState.accountOrderIndex);
        // An empty opening balance is stored as "0".
        if (strBegin.equals("")) {
            strBegin = "0";
        }
        if (strName.equals("")) {
            ToastHelper.showCenteredToast(activity, R.string.accountempty);
        } else if ((strName.indexOf(91) >= 0)
                || (strName.indexOf(93) >= 0)
                || (strName.indexOf(45) >= 0)
                || (strName.indexOf(62) >= 0)) {
            // '[', ']', '-' and '>' are not allowed in account names.
            ToastHelper.showCenteredToast(activity, R.string.account_nouse);
        } else {
            // The new account's value is one past the largest that maxAccountTimes reports for
            // this currency, e.g. 4 when the largest is 3. It is passed on as a string.
            int lMaxId = activity.dbHelper.maxAccountTimes(strCurreny) + 1;
            int iIndex = AppState.findAccountIndex(strName, true);
            if (iIndex == -1) {
                // The last argument is the list size plus one, so with 5 accounts already listed
                // the new one gets 6.
                Account customObject = new Account(strName, strBegin,
                        strCurreny, strMemo, "" + lMaxId, (1 + AppState.accountEntries.size()));
                activity.dbHelper.addAccount(customObject);
                // Sets changeFlag to 1 to record that an account was added in this activity.
                activity.changeFlag = 1;
                AppState.currentAccount = customObject;
                activity.nameInput.setText("");
                activity.moneyInput.setText("");
                activity.memoInput.setText("");
                ToastHelper.showCenteredToast(activity, R.string.added);
                activity.loadAccounts();
            } else {
                ToastHelper.showCenteredToast(activity, R.string.hasexitaccount);
            }
        }
    }
}
