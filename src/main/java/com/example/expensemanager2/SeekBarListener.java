/*
 * Seek bar listener that, while page flag 1 is zero, turns the bar position into the shared
 * chartFlagA and chartFlagB split and rebuilds the chart data for the stored chart mode; releasing
 * the bar starts a delayed hide.
 */
package com.example.expensemanager2;

import android.content.Context;
import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final MyChart chart;
    final OverviewFragment activity;

    SeekBarListener(OverviewFragment fragment, MyChart chart) {
        this.chart = chart;
        this.activity = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (AppState.pageEnabledFlags[1] == 0) {
            AppState.chartFlagA = progress;
            // chartFlagB holds the rest of the bar: with a max of 10 and progress 3 it becomes 7.
            AppState.chartFlagB = this.activity.chartSeekBar.getMax() - AppState.chartFlagA;
            this.activity.activity.prefs = this.activity.activity.getSharedPreferences(AppState.settingsPrefsName, Context.MODE_PRIVATE);
            // Mode A uses prepareFromListAlt and mode B uses prepareFromList; any other stored
            // value rebuilds nothing.
            int mode = this.activity.activity.prefs.getInt(AppState.chartStateKey, AppState.chartTypeA);
            if (mode == AppState.chartTypeA) {
                this.chart.prepareFromListAlt(this.activity.chartWidth, this.activity.chartHeight, this.activity.activity, mode, AppState.chartFlagA);
            } else if (mode == AppState.chartTypeB) {
                this.chart.prepareFromList(this.activity.chartWidth, this.activity.chartHeight, this.activity.activity, mode, AppState.chartFlagA);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * The handler is built here on the thread delivering touch callbacks, so its handleMessage
     * runs there, while only the wait runs on the new thread.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Hide the seek bar shortly after the user lets go
        new Thread(new HalfSecondHideRunnable(this, new SeekBarHideHandler(this))).start();
    }
}
