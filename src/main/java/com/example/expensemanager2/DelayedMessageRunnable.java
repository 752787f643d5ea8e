/*
 * Waits 30 seconds on whichever thread runs it, then sends a message with what set to 0 to the
 * activity's handler.
 */
package com.example.expensemanager2;

import android.os.Message;

class DelayedMessageRunnable implements Runnable {
    final MainActivity activity;

    DelayedMessageRunnable(MainActivity ctx) {
        activity = ctx;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 0;
        // An interrupt ends the wait early and is ignored; the message is still sent.
        try {
            Thread.sleep(30000);
        } catch (Exception ex) {
        }
        activity.handler.sendMessage(msg);
    }
}
