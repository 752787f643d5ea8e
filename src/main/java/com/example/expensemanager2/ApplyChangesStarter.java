package com.example.expensemanager2;

import android.app.ProgressDialog;
import android.os.Handler;

/**
 * Starts {@link ApplyChangesWorker} on a new thread and passes it the shared
 * {@link Handler} and {@link ProgressDialog} created by the caller.
 * This keeps the database work off the UI thread while the progress dialog
 * is shown.
 */
class ApplyChangesStarter implements Runnable {
    final SaveOnExitClickListener holder;
    private final Handler handler;
    private final ProgressDialog progressDialog;

    ApplyChangesStarter(SaveOnExitClickListener holder, Handler handler,
            ProgressDialog progressDialog) {
        this.holder = holder;
        this.handler = handler;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        new Thread(new ApplyChangesWorker(this, handler, progressDialog))
                .start();
    }
}
