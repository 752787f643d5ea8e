package com.example.expensemanager2;

import android.app.ProgressDialog;
import android.view.View;

import com.uieasier.cashflowlite.R;

/** Shows an indeterminate loading dialog and runs the background task on a new thread. */
class LoadingClickListener2 implements View.OnClickListener {
    final GoalActivity activity;

    LoadingClickListener2(GoalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ProgressDialog progressDialog = ProgressDialog.show(activity, "",
                activity.getResources().getString(R.string.loading), true);
        new Thread(new LoadingTask(this, progressDialog)).start();
    }
}
