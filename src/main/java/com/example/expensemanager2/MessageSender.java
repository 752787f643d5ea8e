/*
 * Runnable that posts a single message with what=1 to the given handler, so the handler's work
 * runs as a later message on that handler's thread.
 */
package com.example.expensemanager2;

import android.os.Handler;
import android.os.Message;

class MessageSender implements Runnable {
    final PageChangeListener outer;
    private final Handler handler;

    MessageSender(PageChangeListener listener, Handler handler) {
        this.outer = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        this.handler.sendMessage(message);
    }
}
