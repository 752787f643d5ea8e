/*
 * Opens the shared category editor dialog for one category. It fills the input with the stored
 * name, shows the keyboard, and binds fresh cancel, save and delete listeners that carry this
 * category's name and position.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.uieasier.cashflowlite.R;

class EditCategoryListener implements View.OnClickListener {
    final CategoryActivity activity;
    private final String name;
    private final int position;
    private final EditText input;
    private final Dialog dialog;

    EditCategoryListener(CategoryActivity categoryActivity, String str, int index, EditText editText, Dialog dialog){
        this.activity = categoryActivity;
        this.name = str;
        this.position = index;
        this.input = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // name must be found for this position, since p indexes AppState.categoryNames directly.
        int p = AppState.findCategoryIndex(name, position);
        input.setText(AppState.categoryNames[p]);
        input.requestFocus();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Read back after setText, so oldName is the stored name before any edit.
        String oldName = input.getText().toString();
        ((ImageButton) dialog.findViewById(R.id.b_cancel)).setOnClickListener(new DismissDialogListener(this, dialog));
        ((ImageButton) dialog.findViewById(R.id.b_save)).setOnClickListener(new SaveCategoryListener(this, input, oldName, dialog, position));
        ((ImageButton) dialog.findViewById(R.id.b_delete)).setOnClickListener(new DeleteCategoryListener(this, oldName, position, dialog));
        // Buttons are rebound on every click, replacing any listeners left by another row.
        dialog.show();
    }
}
