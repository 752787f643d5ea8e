/*
 * Shows or hides the activity's sort panel on each click; a panel that is INVISIBLE rather than
 * GONE counts as shown and becomes GONE.
 */
package com.example.expensemanager2;

import android.view.View;

class ToggleVisibilityListener implements View.OnClickListener {
    final CategoryActivity activity;

    ToggleVisibilityListener(CategoryActivity categoryActivity){
        this.activity = categoryActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.sortLayout.getVisibility() == View.GONE) {
            activity.sortLayout.setVisibility(View.VISIBLE);
        } else {
            activity.sortLayout.setVisibility(View.GONE);
        }
    }
}
