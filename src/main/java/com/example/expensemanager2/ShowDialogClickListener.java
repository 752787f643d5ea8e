/*
 * On click, creates a Calculator bound to the stored dialog and edit text, then shows that dialog;
 * the Calculator instance itself is not kept in any field.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class ShowDialogClickListener implements View.OnClickListener {
    final GoalActivity owner;
    private final Dialog dialog;
    private final EditText text;

    ShowDialogClickListener(GoalActivity goalactivity, Dialog dialog, EditText edittext) {
        owner = goalactivity;

        this.dialog = dialog;
        text = edittext;
    }

    public void onClick(View view) {
        new Calculator(dialog, text);
        dialog.show();
    }
}
