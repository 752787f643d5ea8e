/*
 * Applies the rename typed in the category editor dialog, with each outcome shown by a toast. The
 * category and its transactions take the new name unless it is empty, unchanged, already used for
 * this position, or one of the reserved names.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.uieasier.cashflowlite.R;

class SaveCategoryListener implements View.OnClickListener {
    final EditCategoryListener owner;
    private final EditText input;
    private final String oldName;
    private final Dialog dialog;
    private final int position;

    SaveCategoryListener(EditCategoryListener editCategoryListener, EditText editText, String str, Dialog dialog, int index){
        this.owner = editCategoryListener;
        this.input = editText;
        this.oldName = str;
        this.dialog = dialog;
        this.position = index;
    }

    @Override
    public void onClick(View v) {
        String newName = input.getText().toString();
        // Empty input returns early and leaves the dialog open.
        if (newName.equals("")) {
            ToastHelper.showCenteredToast(owner.activity, R.string.newcategory);
            return;
        } else if (oldName.compareTo(newName) == 0) {
            dialog.dismiss();
        } else if (AppState.findCategoryIndex(newName, position) == -1) {
            if (newName.equals(AppState.otherCategory) || newName.equals(AppState.transferFeeCategory)) {
                ToastHelper.showCenteredToast(owner.activity, R.string.thesame);
            } else {
                // The category row is renamed first, then the transactions that carried the old
                // name.
                owner.activity.dbHelper.renameCategory(oldName, newName, position);
                owner.activity.dbHelper.renameCategoryInTransactions(oldName, newName, position);
                owner.activity.changeFlag = 1;
                ToastHelper.showCenteredToast(owner.activity, R.string.updated);
            }
        } else {
            ToastHelper.showCenteredToast(owner.activity, R.string.thesame);
        }
        owner.activity.populateCategories(position);
        dialog.dismiss();
    }
}
