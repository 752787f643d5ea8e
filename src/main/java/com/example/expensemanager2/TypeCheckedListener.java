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
            activity.categoryType = AppState.stateInType;
            activity.showType(AppState.stateInType);
        } else if (checkedId == R.id.r_outcome) {
            activity.categoryType = AppState.stateOutType;
            activity.showType(AppState.stateOutType);
        }
    }
}
