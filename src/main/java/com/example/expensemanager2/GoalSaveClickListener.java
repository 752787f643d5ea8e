/*
 * Validates and saves edits to an existing goal from the editor dialog. The amount must be
 * non-empty, numeric and not below the saved current value, the name must be non-empty, and
 * AppConfig.findAccountItemIndex must not find the name unless it is unchanged. Only then is a new
 * GoalItem built from the edits plus the old current and category and passed to updateGoal with
 * the old item; each failed check shows one toast and leaves the dialog open.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.uieasier.cashflowlite.R;

class GoalSaveClickListener implements View.OnClickListener {
    final GoalActivity owner;
    private final EditText nameEdit;
    private final EditText amountEdit;
    private final GoalItem goal;
    private final EditText noteEdit;
    private final Dialog dialog;

    GoalSaveClickListener(GoalActivity goalactivity, EditText nameEdit, EditText amountEdit, GoalItem goalitem, EditText noteEdit, Dialog dialog) {
        owner = goalactivity;

        this.nameEdit = nameEdit;
        this.amountEdit = amountEdit;
        goal = goalitem;
        this.noteEdit = noteEdit;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        String name = nameEdit.getText().toString();
        // Example: with goal.current 50, an amount of 40 is rejected with the goalbigthencurrent
        // toast, while 50 or more passes.
        String amount = amountEdit.getText().toString();
        // The goal amount may not be below what is already saved
        if (amount.equals("") || !AppConfig.isNumber(amount) || (Double.parseDouble(amount) < Double.parseDouble(goal.current)))
            ToastHelper.showCenteredToast(owner, R.string.goalbigthencurrent);
        else if (name.equals(""))
            ToastHelper.showCenteredToast(owner, R.string.newgoal);
        else if (AppConfig.findAccountItemIndex(name) == -1 || goal.name.compareTo(name) == 0) {
            // The icon of the old goal object is overwritten with the activity's current picture
            // before it is copied, so the old item passed to updateGoal already carries the new
            // icon.
            goal.icon = AppConfig.bitmapToBytes(owner.pictureBitmap);
            // flag is reset to 0, and the due date comes from the activity's dueDate, which
            // GoalDateCheckedListener clears to empty when the date is switched off.
            GoalItem goalitem1 = new GoalItem(name, amount, goal.current,
                    noteEdit.getText().toString(), goal.category, goal.icon, 0, owner.dueDate);
            owner.dbHelper.updateGoal(goal, goalitem1);
            ToastHelper.showCenteredToast(owner, R.string.updated);
            AppConfig cfg = new AppConfig(owner);
            // Only the goal widget broadcast is sent here, while GoalDeleteClickListener also
            // sends the Dmy and balance broadcasts.
            cfg.sendGoalWidgetBroadcast(owner);
            owner.refreshGoalList();
            dialog.dismiss();
        } else {
            ToastHelper.showCenteredToast(owner, R.string.hasexitgoal);
        }
    }
}
