/*
 * Deletes the goal it was created for, marks the activity as changed, refreshes the goal list and
 * sends three widget update broadcasts before closing the dialog.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;

import com.uieasier.cashflowlite.R;

class GoalDeleteClickListener implements View.OnClickListener {
  final GoalActivity owner;
    private final GoalItem Item;
    private final Dialog dialog;

    GoalDeleteClickListener(GoalActivity goalactivity, GoalItem itm,
                            Dialog dialog)

    {
        owner = goalactivity;

        Item = itm;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        owner.changeFlag = 1;
        owner.dbHelper.deleteGoal(Item);
        ToastHelper.showCenteredToast(owner, R.string.deleted);
        owner.refreshGoalList();
        // A fresh AppConfig is built from the activity only to send these broadcasts, after the
        // delete and the list refresh.
        AppConfig cfg = new AppConfig(owner);
        cfg.sendDmyWidgetBroadcast(owner);
        cfg.sendBalanceWidgetBroadcast(owner);
        cfg.sendGoalWidgetBroadcast(owner);
        dialog.dismiss();
    }
}
