/*
 * Reacts to the left theme spinner. It stores the position as leftIndex, previews the theme
 * through applyTheme, and switches between saveText and proLink under the same rule as
 * ThemeModeChangeListener.
 */
package com.example.expensemanager2;

import android.view.View;
import android.widget.AdapterView;

class ThemeSpinnerListener3 implements AdapterView.OnItemSelectedListener {
    final ThemeActivity activity;

    ThemeSpinnerListener3(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        activity.leftIndex = position;
        // Mode 1 is passed directly, so the preview is always a preset theme whatever selectedMode
        // holds.
        AppState.applyTheme(activity, activity.rootLayout, activity.actionBar, activity.leftIndex, activity.rightIndex, 1);
        // With showTotals set, saving is offered only while both indices are 0 or 1; without it,
        // saveText always shows.
        if (AppState.showTotals == true) {
            if (activity.leftIndex <= 1 && activity.rightIndex <= 1) {
                activity.proLink.setVisibility(View.GONE);
                activity.saveText.setVisibility(View.VISIBLE);
            } else {
                activity.proLink.setVisibility(View.VISIBLE);
                activity.saveText.setVisibility(View.GONE);
            }
        } else {
            activity.proLink.setVisibility(View.GONE);
            activity.saveText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
