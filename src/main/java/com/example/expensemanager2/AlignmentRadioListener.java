/*
 * Reacts to the three alignment radio buttons by showing one of three layouts and recording the
 * choice as AppState.statisticsPosition: 0 for left, 1 for center, 2 for right. The value is then
 * written to the settings preferences under statisticsPositionKey, so the static field and the
 * stored preference match after each callback, and the activity's changeFlag is set to 1.
 */
package com.example.expensemanager2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.uieasier.cashflowlite.R;

class AlignmentRadioListener implements RadioGroup.OnCheckedChangeListener {
    final UIActivity activity;
    private final RelativeLayout leftLayout;
    private final RelativeLayout centerLayout;
    private final RelativeLayout rightLayout;

    AlignmentRadioListener(UIActivity activity, RelativeLayout leftLayout, RelativeLayout centerLayout, RelativeLayout rightLayout) {
        this.activity = activity;
        this.leftLayout = leftLayout;
        this.centerLayout = centerLayout;
        this.rightLayout = rightLayout;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch makes one layout VISIBLE and the other two GONE, so the hidden ones take no
        // space. A checkedId matching none of the three ids leaves visibility and position
        // untouched.
        if (checkedId == R.id.r_left) {
            AppState.statisticsPosition = 0;
            leftLayout.setVisibility(View.VISIBLE);
            centerLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.GONE);
        } else if (checkedId == R.id.r_center) {
            AppState.statisticsPosition = 1;
            centerLayout.setVisibility(View.VISIBLE);
            leftLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.GONE);
        } else if (checkedId == R.id.r_right) {
            AppState.statisticsPosition = 2;
            rightLayout.setVisibility(View.VISIBLE);
            leftLayout.setVisibility(View.GONE);
            centerLayout.setVisibility(View.GONE);
        }
        // This runs for every id, so an unmatched id writes the previous statisticsPosition back
        // unchanged. commit writes synchronously, before changeFlag is set.
        activity.prefs = activity.getSharedPreferences(AppState.settingsPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = activity.prefs.edit();
        prefsPrivateEditor.putInt(AppState.statisticsPositionKey, AppState.statisticsPosition);
        prefsPrivateEditor.commit();
        activity.changeFlag = 1;
    }
}
