/*
 * Checks the chart allocations before leaving: sums AppConfig.chartValues and compares the sum
 * with AppConfig.totalAmount. An over-allocation shows one of two toasts, chosen by whether
 * chartIndexB equals chartIndexD, and stays on screen; a zero sum finishes the activity at once;
 * otherwise the changes are applied on a worker thread behind a progress dialog.
 */
package com.example.expensemanager2;

import android.app.ProgressDialog;
import android.view.View;

import com.uieasier.cashflowlite.R;

class SaveOnExitClickListener implements View.OnClickListener {
    final GoalActivity owner;

    SaveOnExitClickListener(GoalActivity goalactivity) {
        owner = goalactivity;
    }

    public void onClick(View view) {
        double d = 0.0D;
        for (int i = 0; i < AppConfig.chartValues.length; i++)
            d += AppConfig.chartValues[i];

        // Example: a totalAmount of 100 with allocations of 60 and 50 gives d 110 and d1 - d =
        // -10, so a toast is shown; 60 and 40 leave 0 and go on to save.
        double d1 = AppConfig.totalAmount;
        // The allocated sum may not exceed the available total
        if(d != 0.0d && (d1 - d) < 0.0d)
        {
            if(AppConfig.chartIndexB == AppConfig.chartIndexD)
                ToastHelper.showCenteredToast(owner, R.string.toomany_balance);
            else
                ToastHelper.showCenteredToast(owner, R.string.toomany_income);
        }else if(d == 0.0d)
            owner.finish();
        else
        {
            // The result handler is created here on the UI thread and passed to the worker
            // together with the progress dialog.
            FinishResultHandler finishresulthandler = new FinishResultHandler(this);
            ProgressDialog progressdialog = ProgressDialog.show(owner, "", owner.getResources().getString(R.string.r_hintsave), true);
            (new Thread(new ApplyChangesStarter(this, finishresulthandler, progressdialog))).start();

        }
    }
}
