/*
 * Does the same work as a tap handler, but on focus gain: the soft keyboard is hidden and, unless
 * AppState.autoSave is set, the input helper's result is committed and the helper reopens in
 * calculator mode for the label. Losing focus does nothing at all, so tabbing away from the field
 * neither commits nor opens anything.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

class AmountFieldFocusListener implements View.OnFocusChangeListener {

    final MainActivity activity;
    private final EditText inputField;
    private final Dialog dialog;
    private final TextView label;

    AmountFieldFocusListener(MainActivity activity, EditText inputField, Dialog dialog, TextView label) {
        this.activity = activity;
        this.inputField = inputField;
        this.dialog = dialog;
        this.label = label;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            final InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
            imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
            if (!AppState.autoSave) {
                activity.inputHelper.commitResult();
                activity.inputHelper.open(dialog, label, CalculatorDialog.MODE_CALCULATOR);
            }
        }
    }
}
