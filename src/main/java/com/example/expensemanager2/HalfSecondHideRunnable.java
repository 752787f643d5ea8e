/*
 * Worker-thread task that waits about half a second and then sends a message to the given handler,
 * which does the follow-up on its own thread.
 */
package com.example.expensemanager2;

import android.os.Handler;
import android.os.Message;

class HalfSecondHideRunnable implements Runnable {
    private final Handler handler;
    final SeekBarListener listener;

    HalfSecondHideRunnable(SeekBarListener listener, Handler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // An interrupted sleep is swallowed, so the message still goes out, only earlier.
            Thread.sleep(500);
        } catch (Exception e) {
        }
        Message message = new Message();
        message.what = 1;
        this.handler.sendMessage(message);
    }
}
