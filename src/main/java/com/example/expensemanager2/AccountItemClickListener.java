/*
 * Fills a shared edit dialog with the tapped account entry and wires its cancel, save and delete
 * buttons before showing it. The row position indexes AppConfig.accountEntriesAlt, and the chosen
 * entry is stored on the activity as accountAdapter, where the text fields are filled from.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final AccountActivity activity;

    private final EditText nameEdit;
    private final EditText valueEdit;
    private final EditText noteEdit;
    private final TextView typeView;
    private final Dialog dialog;

    AccountItemClickListener(AccountActivity accountactivity, EditText nameEdit, EditText valueEdit, EditText noteEdit, TextView typeView, Dialog dialog) {
        activity = accountactivity;

        this.nameEdit = nameEdit;
        this.valueEdit = valueEdit;
        this.noteEdit = noteEdit;
        this.typeView = typeView;
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long id) {
        // The position must be a valid index into AppConfig.accountEntriesAlt, so that list has to
        // line up with the rows of the list view that raised the click.
        activity.accountAdapter = AppConfig.accountEntriesAlt.get(i);
        nameEdit.setText(activity.accountAdapter.name);
        valueEdit.setText(activity.accountAdapter.money);
        noteEdit.setText(activity.accountAdapter.memo);
        typeView.setText(activity.accountAdapter.currency);
        nameEdit.requestFocus();
        // Mode 4 is SOFT_INPUT_STATE_ALWAYS_VISIBLE, so the keyboard opens together with the
        // dialog for the focused name field.
        dialog.getWindow().setSoftInputMode(4);
        // The name as loaded, before any edit, is captured here and handed to the save and delete
        // listeners as the name the entry had when the dialog opened.
        String originalName = nameEdit.getText().toString();
        ((ImageButton)dialog.findViewById(R.id.b_cancel)).setOnClickListener(new OwnerDismissListener(this, dialog));
        ((ImageButton)dialog.findViewById(R.id.b_save)).setOnClickListener(new SaveAccountListener(this, nameEdit, noteEdit, valueEdit, originalName, dialog, typeView));
        ((ImageButton)dialog.findViewById(R.id.b_delete)).setOnClickListener(new DeleteConfirmListener(this, originalName, typeView, dialog));
        // The same dialog object serves every tap; its button listeners are replaced on each click
        // so they hold the values of the entry just tapped.
        dialog.show();
    }
}
