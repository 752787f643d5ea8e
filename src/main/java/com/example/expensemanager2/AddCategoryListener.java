/*
 * Handles the add button on the category screen. It reads the typed name and works on the type in
 * activity.defaultType: a new name is stored as a category in the database, and an existing one is
 * selected again instead. The list is then rebuilt through activity.populateCategories. The names
 * in AppState.otherCategory and AppState.transferFeeCategory are refused whether or not they
 * already exist.
 */
package com.example.expensemanager2;

import android.view.View;

import com.uieasier.cashflowlite.R;

class AddCategoryListener implements View.OnClickListener {
    final CategoryActivity activity;

    AddCategoryListener(CategoryActivity categoryActivity){
        this.activity = categoryActivity;
    }

    @Override
    public void onClick(View v) {
        String newName = activity.newCategoryInput.getText().toString();
        // Empty input only shows a toast; the list is not rebuilt and the field is kept.
        if (newName.equals("")) {
            ToastHelper.showCenteredToast(activity, R.string.newcategory);
        } else {
            int p = AppState.findCategoryIndex(newName, activity.defaultType);
            // One above the largest stored times value for this type, e.g. 7 when the maximum is
            // 6; it becomes the new category's times string or the raised value of an existing
            // one.
            int timesCategory = activity.dbHelper.maxCategoryTimes(activity.defaultType) + 1;
            if (p == -1) {
                if (newName.equals(AppState.otherCategory) || newName.equals(AppState.transferFeeCategory)) {
                    ToastHelper.showCenteredToast(activity, R.string.thesame);
                } else {
                    // The id is the list size plus one, e.g. 5 when four categories of this type
                    // are loaded.
                    int categoryId = AppState.categoriesByType[activity.defaultType].size() + 1;
                    Category accountCategory = new Category(newName, activity.defaultType, "", "" + timesCategory, categoryId);
                    activity.dbHelper.addCategory(accountCategory);
                    ToastHelper.showCenteredToast(activity, R.string.added);
                    AppState.currentCategory = accountCategory;
                }
            } else if (newName.equals(AppState.otherCategory) || newName.equals(AppState.transferFeeCategory)) {
                ToastHelper.showCenteredToast(activity, R.string.thesame);
            } else {
                // An existing name is not duplicated: it is made current and given the new top
                // times value.
                AppState.currentCategory = AppState.categoriesByType[activity.defaultType].get(p);
                activity.dbHelper.updateCategoryTimes(AppState.currentCategory, timesCategory);
                ToastHelper.showCenteredToast(activity, R.string.thesame);
            }
            activity.populateCategories(activity.defaultType);
            activity.newCategoryInput.setText("");
        }
    }
}
