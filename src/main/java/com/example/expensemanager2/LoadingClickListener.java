/*
 * Shows an indeterminate loading dialog and starts LoadingRunnable on a new thread, handing it
 * this listener and the dialog.
 */
package com.example.expensemanager2;

import android.app.ProgressDialog;
import android.view.View;

import com.uieasier.cashflowlite.R;

class LoadingClickListener implements View.OnClickListener {

    final GoalActivity owner;

    LoadingClickListener(GoalActivity goalactivity) {
        owner = goalactivity;

    }

    public void onClick(View view) {
        ProgressDialog progressdialog = ProgressDialog.show(owner, "",
                owner.getResources().getString(R.string.loading), true);
        (new Thread(new LoadingRunnable(this, progressdialog))).start();
    }
}
