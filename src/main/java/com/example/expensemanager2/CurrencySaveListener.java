/*
 * Saves the currency typed in a nested dialog on the account screen. A new name is added to the
 * database. An existing one has its times raised and its decimal setting replaced by the spinner
 * position. Either result is stored in AppState.typeEntryB, after which the label shows the typed
 * name and both dialogs close.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class CurrencySaveListener implements View.OnClickListener {
    final AccountActivity activity;
    private final EditText nameInput;
    private final Spinner typeSpinner;
    private final TextView label;
    private final Dialog dialog;
    private final Dialog parentDialog;

    CurrencySaveListener(AccountActivity accountActivity, EditText editText, Spinner spinner, TextView textView, Dialog dialog, Dialog dialog2){
        this.activity = accountActivity;
        this.nameInput = editText;
        this.typeSpinner = spinner;
        this.label = textView;
        this.dialog = dialog;
        this.parentDialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        String typeName = nameInput.getText().toString();
        if (typeName.equals("")) {
            ToastHelper.showCenteredToast(activity, R.string.newcurrency);
            // With no name, both dialogs stay open.
            return;
        }
        int p = AppState.findTypeEntryIndex(typeName);
        int timesCurrency = activity.dbHelper.maxCurrencyTimes() + 1;
        int currencyId;
        if (p == -1) {
            // Unlike the add button on the currency screen, the id here comes from the length of
            // AppState.currencyNames plus one.
            currencyId = AppState.currencyNames.length + 1;
            Currency typeEntry = new Currency(typeName, "", "", "" + timesCurrency, currencyId, typeSpinner.getSelectedItemPosition());
            activity.dbHelper.addCurrency(typeEntry);
            AppState.typeEntryB = typeEntry;
        } else {
            AppState.typeEntryB = AppState.currencies.get(p);
            activity.dbHelper.updateCurrencyTimes(AppState.typeEntryB, timesCurrency);
            activity.dbHelper.updateDecimalPoint(AppState.typeEntryB.name, typeSpinner.getSelectedItemPosition());
        }
        label.setText(typeName);
        nameInput.setText("");
        // The inner dialog is dismissed before its parent.
        dialog.dismiss();
        parentDialog.dismiss();
    }
}
