package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class DeleteConfirmListener implements View.OnClickListener {
    final SessionHolder owner;
    private final Dialog db;
    private final String dbId;
    private final TextView nameView;

    DeleteConfirmListener(SessionHolder ctx, String idx, TextView tv, Dialog ad) {
        owner = ctx;
        dbId = idx;
        nameView = tv;
        db = ad;
    }

    @Override
    public void onClick(View v) {
        owner.activity.database.deleteItem(dbId, nameView.getText().toString());
        owner.activity.database.updateItem(dbId, "", nameView.getText().toString());
        owner.activity.changed = 1;
        owner.activity.reload();
        ToastHelper.showCenteredToast(owner.activity, R.string.deleted);
        db.dismiss();
    }
}
