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
        if (checkedId == R.id.radio0) {
            activity.setModeVisibility(0, View.GONE);
            activity.themeMode = 1;
            AppState.applyTheme(activity, activity.titlePreview, activity.contentPreview, activity.titleIndex, activity.contentIndex, activity.themeMode);
            if (AppState.showTotals == true) {
                if (activity.titleIndex <= 1 && activity.contentIndex <= 1) {
                    activity.lockedNotice.setVisibility(View.GONE);
                    activity.saveButton.setVisibility(View.VISIBLE);
                } else {
                    activity.lockedNotice.setVisibility(View.VISIBLE);
                    activity.saveButton.setVisibility(View.GONE);
                }
            } else {
                activity.lockedNotice.setVisibility(View.GONE);
                activity.saveButton.setVisibility(View.VISIBLE);
            }
        } else if (checkedId == R.id.radio1) {
            activity.setModeVisibility(View.GONE, 0);
            activity.themeMode = 0;
            activity.updateColorPreview();
            if (AppState.showTotals == true) {
                activity.lockedNotice.setVisibility(View.VISIBLE);
                activity.saveButton.setVisibility(View.GONE);
            }
        }
    }
}
