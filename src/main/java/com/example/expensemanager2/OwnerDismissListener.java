/*
 * Close handler that dismisses the dialog it was constructed with when the view is tapped; the
 * click changes no goal, account or database state.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;

/** {@link View.OnClickListener} that simply dismisses the dialog. */
class OwnerDismissListener implements View.OnClickListener {
    final AccountItemClickListener owner;
    private final Dialog dialog;

    OwnerDismissListener(AccountItemClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
