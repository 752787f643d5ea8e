/*
 * Worker-thread task that sleeps about two seconds and then sends a message with what set to 1 to
 * the given handler, which does the follow-up on its own thread.
 */
package com.example.expensemanager2;

import android.os.Handler;
import android.os.Message;

class TwoSecondHideRunnable implements Runnable {
    private final Handler handler;
    final OverviewFragment activity;

    TwoSecondHideRunnable(OverviewFragment fragment, Handler handler) {
        this.activity = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // If the sleep is interrupted the exception is ignored and the message goes out early.
            Thread.sleep(2000);
        } catch (Exception e) {
        }
        Message message = new Message();
        message.what = 1;
        this.handler.sendMessage(message);
    }
}
