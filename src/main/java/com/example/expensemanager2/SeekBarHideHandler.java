/*
 * Handler whose every message, whatever its what code, applies visibility value 4 to chartSeekBar
 * on the fragment reached through the listener.
 */
package com.example.expensemanager2;

import android.os.Handler;
import android.os.Message;

class SeekBarHideHandler extends Handler {
    final SeekBarListener listener;

    SeekBarHideHandler(SeekBarListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        this.listener.activity.chartSeekBar.setVisibility(4);
    }
}
