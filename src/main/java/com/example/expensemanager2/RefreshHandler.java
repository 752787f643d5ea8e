/*
 * Handler that makes the stats fragment refresh its ad on every message, whatever its content.
 */
package com.example.expensemanager2;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final PageChangeListener outer;

    RefreshHandler(PageChangeListener listener) {
        this.outer = listener;
    }

    @Override
    public void handleMessage(Message message) {
        this.outer.activity.statsFragment.refreshAd();
    }
}
