/*
 * Runs on the worker thread started by SaveEventClickListener. Its only job is to start one more
 * thread for SaveEventTask, passing the event, result handler and spinner through unchanged.
 */
package com.example.expensemanager2;

import android.app.ProgressDialog;
import android.os.Handler;

class SaveEventStarter implements Runnable {
    final SaveEventClickListener outer;
    private final Transaction event;
    private final Handler handler;
    private final ProgressDialog progressDialog;

    SaveEventStarter(SaveEventClickListener outer, Transaction event, Handler handler, ProgressDialog progressDialog) {
        this.outer = outer;
        this.event = event;
        this.handler = handler;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        // the save itself runs on one more thread
        new Thread(new SaveEventTask(this, this.event, this.handler, this.progressDialog)).start();
    }
}
