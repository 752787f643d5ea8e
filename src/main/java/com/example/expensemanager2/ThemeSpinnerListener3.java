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
        activity.titleIndex = position;
        AppState.applyTheme(activity, activity.titlePreview, activity.contentPreview, activity.titleIndex, activity.contentIndex, 1);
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
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
