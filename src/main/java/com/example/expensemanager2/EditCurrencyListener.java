/*
 * Opens a currency row's editor dialog prefilled with the currency name, shows the keyboard, and
 * binds the cancel, save and delete buttons to new listeners built with this entry.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.uieasier.cashflowlite.R;

class EditCurrencyListener implements View.OnClickListener {

    final CurrencyListAdapter owner;
    private final EditText input;
    private final Currency entry;
    private final Dialog dialog;

    EditCurrencyListener(CurrencyListAdapter currencyListAdapter, EditText editText, Currency entry, Dialog dialog) {
        this.owner = currencyListAdapter;
        this.input = editText;
        this.entry = entry;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        input.setText(entry.name);
        input.requestFocus();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Captured from the entry before editing, so the save and delete listeners get the name as
        // stored, not as typed.
        String name = entry.name;
        ((ImageButton) dialog.findViewById(R.id.b_cancel)).setOnClickListener(new DismissClickListener(this, dialog));
        ((ImageButton) dialog.findViewById(R.id.b_save)).setOnClickListener(new SaveCurrencyClickListener(this, input, name, dialog));
        ((ImageButton) dialog.findViewById(R.id.b_delete)).setOnClickListener(new DeleteCurrencyClickListener(this, name, dialog));
        // Rebinding on each click replaces any listeners from an earlier open of the dialog.
        dialog.show();
    }
}
