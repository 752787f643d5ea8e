/*
 * Confirm handler for adding a goal. It checks the amount and then the name in a fixed order, and
 * stops at the first failure with its own toast while the dialog stays open. Only on success does
 * it save the goal, refresh the goal widget and the list, and close the dialog.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.uieasier.cashflowlite.R;

/**
 * Validates the add-goal dialog, persists a new row through
 * {@link DatabaseHelper#addGoal}, refreshes the goal widget and asks the
 * activity to reload the list. Shows toasts for every validation failure path.
 */
class SaveGoalClickListener implements View.OnClickListener {
    final GoalActivity activity;
    private final EditText nameEdit;
    private final EditText moneyEdit;
    private final EditText noteEdit;
    private final Dialog dialog;

    SaveGoalClickListener(GoalActivity activity, EditText nameEdit, EditText moneyEdit,
            EditText noteEdit, Dialog dialog) {
        this.activity = activity;
        this.nameEdit = nameEdit;
        this.moneyEdit = moneyEdit;
        this.noteEdit = noteEdit;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String name = nameEdit.getText().toString();
        String amountText = moneyEdit.getText().toString();

        if (amountText.equals("")) {
            ToastHelper.showCenteredToast(activity, R.string.hint_money);
        } else if (!AppState.isNumber(amountText) || Double.parseDouble(amountText) <= 0.0) {
            ToastHelper.showCenteredToast(activity, R.string.zero);
        } else if (name.equals("")) {
            ToastHelper.showCenteredToast(activity, R.string.newgoal);
        } else if (AppState.findAccountItemIndex(name) != -1) {
            ToastHelper.showCenteredToast(activity, R.string.hasexitgoal);
        } else {
            byte[] iconBytes = AppState.bitmapToBytes(activity.pictureBitmap);
            // A new goal starts with a current amount of "0" in the active currency, flag 0, and
            // the dueDate set by the date controls, which may be empty.
            GoalItem newGoal = new GoalItem(name, amountText, "0",
                    noteEdit.getText().toString(), AppState.currentCurrency.name,
                    iconBytes, 0, activity.dueDate);
            activity.dbHelper.addGoal(newGoal);
            ToastHelper.showCenteredToast(activity, R.string.added);
            AppState appState = new AppState(activity);
            appState.sendGoalWidgetBroadcast(activity);
            activity.refreshGoalList();
            dialog.dismiss();
        }
    }
}
