/*
 * Applies visibility value 4 to the fragment's chartSeekBar whenever any message arrives, whatever
 * its what code.
 */
package com.example.expensemanager2;

import android.os.Handler;
import android.os.Message;

class HideHandler extends Handler {
    final OverviewFragment activity;

    HideHandler(OverviewFragment fragment) {
        this.activity = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.chartSeekBar.setVisibility(4);
    }
}
