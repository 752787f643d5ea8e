/*
 * Saves a currency's decimal-point choice when its spinner selection changes. A position equal to
 * the currency's spinnerPosition is ignored, which also skips the selection callback a spinner
 * fires when its initial position already matches.
 */
package com.example.expensemanager2;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
    final CurrencyListAdapter owner;
    private final Currency item;

    SpinnerSelectedListener(CurrencyListAdapter currencylistadapter, Currency currency) {
        owner = currencylistadapter;

        item = currency;
    }

    public void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        if (item.spinnerPosition != i) {
            owner.dbHelper.updateDecimalPoint(item.name, i);
            // The global currentCurrency's position changes too, but only when it has the same
            // name as this item; the list is then reloaded and changeFlag set.
            if (AppConfig.currentCurrency.name.equals(item.name)) {
                AppConfig.currentCurrency.spinnerPosition = i;
            }
            owner.activity.loadCurrencies();
            owner.activity.changeFlag = 1;
        }
    }

    public void onNothingSelected(AdapterView adapterview) {
    }
}
