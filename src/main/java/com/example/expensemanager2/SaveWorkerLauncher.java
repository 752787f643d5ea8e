/*
 * Runs on the thread that SaveEntryClickListener starts and only starts one more thread for
 * RecurrenceTask, passing itself, the handler and the progress dialog along.
 */
package com.example.expensemanager2;

import android.app.ProgressDialog;
import android.os.Handler;

class SaveWorkerLauncher implements Runnable {

    final SaveEntryClickListener parent;
    private final Handler handler;
    private final ProgressDialog progressDialog;

    SaveWorkerLauncher(SaveEntryClickListener parent, Handler handler, ProgressDialog progressDialog) {
        this.parent = parent;
        this.handler = handler;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        new Thread(new RecurrenceTask(this, handler, progressDialog)).start();
    }
}
