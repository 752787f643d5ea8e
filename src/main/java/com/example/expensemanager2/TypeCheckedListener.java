/*
 * Switches the category screen between income and outcome when a radio button is checked. It sets
 * activity.defaultType before calling setCategoryType so the two agree. Any other button id is
 * ignored.
 */
package com.example.expensemanager2;

import android.widget.RadioGroup;

import com.uieasier.cashflowlite.R;

class TypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final CategoryActivity activity;

    TypeCheckedListener(CategoryActivity categoryActivity){
        this.activity = categoryActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.r_income) {
            // defaultType is the type AddCategoryListener adds new categories to.
            activity.defaultType = AppState.stateInType;
            activity.setCategoryType(AppState.stateInType);
        } else if (checkedId == R.id.r_outcome) {
            activity.defaultType = AppState.stateOutType;
            activity.setCategoryType(AppState.stateOutType);
        }
    }
}
