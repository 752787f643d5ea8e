/*
 * Handles taps on an amount field by hiding the soft keyboard. Unless AppState.autoSave is set, it
 * then commits the activity input helper's current result and reopens the helper in calculator
 * mode for the given dialog and label.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

class AmountFieldClickListener implements View.OnClickListener {

    final MainActivity activity;
    private final EditText inputField;
    private final Dialog dialog;
    private final TextView label;

    AmountFieldClickListener(MainActivity activity, EditText inputField, Dialog dialog, TextView label) {
        this.activity = activity;
        this.inputField = inputField;
        this.dialog = dialog;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        // "input_method" is the system input-method service name. Passing flag 0 to
        // hideSoftInputFromWindow requests no extra hide options.
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
        imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
        if (!AppState.autoSave) {
            activity.inputHelper.commitResult();
            activity.inputHelper.open(dialog, label, CalculatorDialog.MODE_CALCULATOR);
        }
    }
}
