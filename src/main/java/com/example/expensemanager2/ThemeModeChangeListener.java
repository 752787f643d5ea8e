/*
 * Switches the theme screen between preset mode 1 and custom color mode 0. It shows the matching
 * panel, previews the theme, and chooses whether saveText or proLink is visible.
 */
package com.example.expensemanager2;

import android.view.View;
import android.widget.RadioGroup;

import com.uieasier.cashflowlite.R;

class ThemeModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final ThemeActivity activity;

    ThemeModeChangeListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // radio0 picks preset mode 1. setPanelVisibility gets 0, which is View.VISIBLE, for the
        // first panel and GONE for the second, and applyTheme previews leftIndex and rightIndex.
        if (checkedId == R.id.radio0) {
            activity.setPanelVisibility(0, View.GONE);
            activity.selectedMode = 1;
            AppState.applyTheme(activity, activity.rootLayout, activity.actionBar, activity.leftIndex, activity.rightIndex, activity.selectedMode);
            // With showTotals set, saveText is offered only when both indices are 0 or 1, and
            // proLink otherwise. ThemeSaveClickListener saves under the same rule.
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
        } else if (checkedId == R.id.radio1) {
            // radio1 picks custom mode 0 and previews it with applyColors. When showTotals is
            // false, the two views keep whatever visibility they already had.
            activity.setPanelVisibility(View.GONE, 0);
            activity.selectedMode = 0;
            activity.applyColors();
            if (AppState.showTotals == true) {
                activity.proLink.setVisibility(View.VISIBLE);
                activity.saveText.setVisibility(View.GONE);
            }
        }
    }
}
