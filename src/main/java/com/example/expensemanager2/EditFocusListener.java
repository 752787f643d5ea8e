/*
 * The focus counterpart of EditClickListener. When the amount field gains focus and
 * activity.pendingDefault is not 1, it hides the soft keyboard; if autoSave is also off, it
 * commits pending calculator input and opens the calculator for the amount view.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

class EditFocusListener implements View.OnFocusChangeListener {
    final MainActivity activity;
    private final EditText amountEdit;
    private final Dialog entryDialog;
    private final TextView amountView;

    EditFocusListener(MainActivity ctx, EditText et, Dialog alert, TextView tv) {
        activity = ctx;
        amountEdit = et;
        entryDialog = alert;
        amountView = tv;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing. While pendingDefault is 1 the reaction is suppressed, until
        // EditClickListener sets it back to 0.
        if (hasFocus && activity.pendingDefault != 1) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(amountEdit.getWindowToken(), 0);
            if (!AppState.autoSave) {
                activity.inputHelper.commitResult();
                activity.inputHelper.open(entryDialog, amountView, CalculatorDialog.MODE_CALCULATOR);
            }
        }
    }
}
