package com.example.expensemanager2;

import android.app.Dialog;
import android.widget.RadioGroup;

import com.uieasier.cashflowlite.R;

class TypeRadioListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;
    private final Dialog entryDialog;

    TypeRadioListener(MainActivity ctx, Dialog alert) {
        activity = ctx;
        entryDialog = alert;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (checkedId == R.id.r_income) {
            activity.applyEntryType(entryDialog, AppState.typeIncome, false, false);
            activity.applyEntryTypeLabels(entryDialog, AppState.typeIncome);
            activity.applyEntryTypeColors(entryDialog, AppState.typeIncome);

        } else if (checkedId == R.id.r_outcome) {
            activity.applyEntryType(entryDialog, AppState.typeOutcome, false, false);
            activity.applyEntryTypeLabels(entryDialog, AppState.typeOutcome);
            activity.applyEntryTypeColors(entryDialog, AppState.typeOutcome);
        }

    }
}
