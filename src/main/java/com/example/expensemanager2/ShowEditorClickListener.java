/*
 * On every tap, binds a new Calculator to the amount field and the given dialog, then shows that
 * dialog; the Calculator is built before show is called.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/** Binds the calculator to the amount field and shows its dialog. */
class ShowEditorClickListener implements View.OnClickListener {
    final GoalActivity activity;
    private final Dialog dialog;
    private final EditText amountEdit;

    ShowEditorClickListener(GoalActivity activity, Dialog dialog, EditText amountEdit) {
        this.activity = activity;
        this.dialog = dialog;
        this.amountEdit = amountEdit;
    }

    @Override
    public void onClick(View v) {
        new Calculator(dialog, amountEdit);
        dialog.show();
    }
}
