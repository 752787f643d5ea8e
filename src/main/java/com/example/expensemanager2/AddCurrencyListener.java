/*
 * Handles the add button on the currency screen. A new name becomes a Currency row whose order is
 * one above the stored maximum and whose spinnerPosition comes from the spinner. An existing name
 * is made current and has its times raised instead. Both paths end by reloading the list and
 * clearing the field.
 */
package com.example.expensemanager2;

import android.view.View;
import android.widget.Spinner;

import com.uieasier.cashflowlite.R;

class AddCurrencyListener implements View.OnClickListener {
    final CurrencyActivity activity;
    private final Spinner spinner;

    AddCurrencyListener(CurrencyActivity currencyActivity, Spinner spinner){
        this.activity = currencyActivity;
        this.spinner = spinner;
    }

    @Override
    public void onClick(View v) {
        String typeName = activity.newCurrencyInput.getText().toString();
        if (typeName.equals("")) {
            ToastHelper.showCenteredToast(activity, R.string.newcurrency);
        } else {
            int p = AppState.findTypeEntryIndex(typeName);
            int timesCurrency = activity.dbHelper.maxCurrencyTimes() + 1;
            if (p == -1) {
                int currencyId = AppState.currencies.size() + 1;
                // Alias and code start empty, and the order is stored as a string, e.g. "4" when
                // the maximum was 3.
                Currency typeEntry = new Currency(typeName, "", "", timesCurrency + "", currencyId, spinner.getSelectedItemPosition());
                activity.dbHelper.addCurrency(typeEntry);
                ToastHelper.showCenteredToast(activity, R.string.added);
                AppState.currentCurrency = typeEntry;
            } else {
                // The spinner position is not written back for an existing currency.
                AppState.currentCurrency = AppState.currencies.get(p);
                activity.dbHelper.updateCurrencyTimes(AppState.currentCurrency, timesCurrency);
                ToastHelper.showCenteredToast(activity, R.string.updated);
            }
            activity.loadCurrencies();
            activity.newCurrencyInput.setText("");
        }
    }
}
