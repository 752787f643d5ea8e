/*
 * Click handler that flips the stored chart mode between chartTypeA and chartTypeB in the settings
 * preferences, relabels the given TextView to match, and then asks the fragment to redraw the
 * chart.
 */
package com.example.expensemanager2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class ModeToggleListener implements View.OnClickListener {
    final OverviewFragment activity;
    private final TextView label;

    ModeToggleListener(OverviewFragment fragment, TextView view) {
        this.activity = fragment;
        this.label = view;
    }

    @Override
    public void onClick(View v) {
        this.activity.activity.prefs = this.activity.activity.getSharedPreferences(AppState.settingsPrefsName, Context.MODE_PRIVATE);
        // A missing key counts as chartTypeA, so the first click stores chartTypeB.
        int currMode = this.activity.activity.prefs.getInt(AppState.chartStateKey, AppState.chartTypeA);
        this.activity.activity.prefs = this.activity.activity.getSharedPreferences(AppState.settingsPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = this.activity.activity.prefs.edit();
        // commit writes synchronously, so the new mode is already stored when drawChart runs
        // below; a stored value that is neither type writes nothing and leaves the label
        // unchanged.
        if (currMode == AppState.chartTypeA) {
            editor.putInt(AppState.chartStateKey, AppState.chartTypeB);
            editor.commit();
            this.label.setText(this.activity.activity.getResources().getString(R.string.rate));
        } else if (currMode == AppState.chartTypeB) {
            editor.putInt(AppState.chartStateKey, AppState.chartTypeA);
            editor.commit();
            this.label.setText(this.activity.activity.getResources().getString(R.string.profit));
        }
        // The redraw happens on every click, including when the stored mode matched neither type.
        this.activity.drawChart(false, "shartchange");
    }
}
