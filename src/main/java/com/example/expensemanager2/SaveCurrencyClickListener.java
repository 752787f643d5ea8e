/*
 * Renames a currency from the edit dialog. An empty name shows a toast and keeps the dialog open.
 * For any other name the currency list is reloaded and the dialog closed, while the rename is
 * written only when the name changed and no existing currency already uses it; a taken name shows
 * the thesame toast.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.uieasier.cashflowlite.R;

class SaveCurrencyClickListener implements View.OnClickListener {
    final EditCurrencyListener owner;
    private final EditText nameEdit;
    private final String oldName;
    private final Dialog dialog;

    SaveCurrencyClickListener(EditCurrencyListener editcurrencylistener, EditText edittext, String name, Dialog dialog) {
        owner = editcurrencylistener;

        nameEdit = edittext;
        oldName = name;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        String newName = nameEdit.getText().toString();
        if (newName.equals(""))
            ToastHelper.showCenteredToast(owner.owner.activity, R.string.newcurrency);
        else {
            // An unchanged name dismisses here and still reaches the reload and second dismiss
            // below, since both follow this if-else.
            if (oldName.compareTo(newName) == 0)
                dialog.dismiss();
            else
            if (AppConfig.findTypeEntryIndex(newName) == -1) {
                owner.owner.dbHelper.renameCurrency(oldName, newName);
                ToastHelper.showCenteredToast(owner.owner.activity, R.string.updated);
                // changeFlag is set only when a rename was actually written.
                owner.owner.activity.changeFlag = 1;
            }else{
                ToastHelper.showCenteredToast(owner.owner.activity, R.string.thesame);
            }
            owner.owner.activity.loadCurrencies();
            dialog.dismiss();
        }
    }
}
