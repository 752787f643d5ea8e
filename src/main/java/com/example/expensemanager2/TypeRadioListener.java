/*
 * Switches the entry dialog between income and expense. For the income or outcome radio button it
 * runs setupInOutType, setupCategoryView and setupTypeView, in that order, with the matching state
 * type; any other checked id does nothing.
 */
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
            // Both branches pass false for the two flags and differ only in the state type passed
            // to each of the three calls.
            activity.setupInOutType(entryDialog, AppState.stateInType, false, false);
            activity.setupCategoryView(entryDialog, AppState.stateInType);
            activity.setupTypeView(entryDialog, AppState.stateInType);

        } else if (checkedId == R.id.r_outcome) {
            activity.setupInOutType(entryDialog, AppState.stateOutType, false, false);
            activity.setupCategoryView(entryDialog, AppState.stateOutType);
            activity.setupTypeView(entryDialog, AppState.stateOutType);
        }

    }
}
