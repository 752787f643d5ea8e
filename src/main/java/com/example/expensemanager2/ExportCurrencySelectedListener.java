/*
 * Sets the global AppConfig.defaultEncoding from the spinner selection; the position indexes
 * AppConfig.encodingNames, and the export and share workers encode the CSV bytes with that name.
 */
package com.example.expensemanager2;

import android.view.View;
import android.widget.AdapterView;

class ExportCurrencySelectedListener implements AdapterView.OnItemSelectedListener {

    final ExportActivity owner;

    ExportCurrencySelectedListener(ExportActivity exportactivity) {
        owner = exportactivity;

    }

    public void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        AppConfig.defaultEncoding = AppConfig.encodingNames[i];
    }

    public void onNothingSelected(AdapterView adapterview) {
    }
}
