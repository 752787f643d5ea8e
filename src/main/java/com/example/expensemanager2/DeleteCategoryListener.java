/*
 * Deletes a category from the category editor dialog, moves its transactions to
 * AppState.otherCategory, then refreshes the list.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;

import com.uieasier.cashflowlite.R;

class DeleteCategoryListener implements View.OnClickListener {
    final EditCategoryListener owner;
    private final String name;
    private final int position;
    private final Dialog dialog;

    DeleteCategoryListener(EditCategoryListener editCategoryListener, String str, int index, Dialog dialog){
        this.owner = editCategoryListener;
        this.name = str;
        this.position = index;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // position fills the slot where AddCategoryListener passes the category type. The category
        // row goes first, then its transactions are renamed, and changeFlag is set to 1 as on a
        // rename.
        owner.activity.dbHelper.deleteCategory(name, position);
        owner.activity.dbHelper.renameCategoryInTransactions(name, AppState.otherCategory, position);
        ToastHelper.showCenteredToast(owner.activity, R.string.deleted);
        owner.activity.changeFlag = 1;
        owner.activity.populateCategories(position);
        dialog.dismiss();
    }
}
