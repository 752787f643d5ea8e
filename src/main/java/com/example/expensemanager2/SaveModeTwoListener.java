/*
 * Switches the category list to the AppState.orderAlt ordering. It stores the choice in
 * AppState.orderIndex and under AppState.categoryOrderKey in the settings preferences, then
 * rebuilds the list.
 */
package com.example.expensemanager2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class SaveModeTwoListener implements View.OnClickListener {
    final CategoryActivity activity;
    private final int position;

    SaveModeTwoListener(CategoryActivity categoryActivity, int index){
        this.activity = categoryActivity;
        this.position = index;
    }

    @Override
    public void onClick(View v) {
        activity.prefs = activity.getSharedPreferences(AppState.settingsPrefsName, Context.MODE_PRIVATE);
        AppState.orderIndex = AppState.orderAlt;
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putInt(AppState.categoryOrderKey, AppState.orderIndex);
        // commit writes synchronously, so the setting is saved before the list is rebuilt.
        editor.commit();
        activity.populateCategories(position);
    }
}
