/*
 * Stores the chosen repeat unit in the default filter as position + 1, so the first entry becomes
 * 1 and 0 stays free to mean no repeat, as RepeatSaveListener uses it.
 */
package com.example.expensemanager2;

import android.view.View;
import android.widget.AdapterView;

class RepeatIntervalListener implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;

    RepeatIntervalListener(MainActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        AppState.defaultFilter.repeatType = position + 1;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
