/*
 * Checks the typed password against the saved one when the confirm button is clicked. On an exact
 * match it unlocks the activity, calls setPagerVisibility(0), shows the update dialog and closes
 * the password dialog. A mismatch shows a failure toast and leaves the dialog open for another
 * try.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.uieasier.cashflowlite.R;

class PasswordConfirmClickListener implements View.OnClickListener{
    final MainActivity activity;
    private final EditText passwordInput;
    private final String savedPassword;
    private final Dialog dialog;

    PasswordConfirmClickListener(MainActivity activity, EditText passwordInput, String savedPassword, Dialog dialog){
        this.activity = activity;
        this.passwordInput = passwordInput;
        this.savedPassword = savedPassword;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String inputPassword = passwordInput.getText().toString();
        // compareTo returns 0 only for identical strings, so case and spaces both count.
        if (inputPassword.compareTo(savedPassword) == 0) {
            activity.unlocked = 1;
            activity.setPagerVisibility(0);
            activity.showUpdateDialog();
            int pwdPurpose = activity.getRequestedPage();
            // Only the quick-input request goes on to the expense editor, after setting
            // AppState.lastDate to today.
            if (pwdPurpose == AppState.requestQuickInput) {
                AppState.lastDate = AppState.today();
                // While hasPendingUpdate is true, the editor is not opened and autoSave keeps its
                // old value. DialogDismissListener2 clears the flag.
                if (!AppState.hasPendingUpdate) {
                    activity.openNewExpenseEditor();
                    // BackKeyListener2 reads autoSave; with it on, back commits the calculator
                    // result instead of closing the dialog.
                    AppState.autoSave = true;
                }
            }
            dialog.dismiss();
        } else {
            ToastHelper.showCenteredToast(activity, R.string.hint_vpassword_fail);
        }
    }
}
