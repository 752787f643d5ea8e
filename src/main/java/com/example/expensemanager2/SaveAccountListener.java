/*
 * Saves edits to an account's name, memo and initial money from its edit dialog. With an unchanged
 * name, it writes only when the money or memo differ. A new name is written only when no account
 * already has it, and the rename is carried into transactions and transfer records. A successful
 * write sets changeFlag, reloads the account list and closes the dialog.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class SaveAccountListener implements View.OnClickListener {

	private final EditText et_accountname;
	private final EditText et_memo;
	private final EditText et_initmoney;
	/**
	 * The account name when the dialog opened; it is used to detect a rename and to find the
	 * transactions to update.
	 */
	private final String oldName;
	private final Dialog dialog2;
	private final TextView tv_accountname;
	/**
	 * Used for its activity, which holds the database helper and accountAdapter, the record being
	 * edited.
	 */
	final AccountItemClickListener accountListener;

	@Override
	public void onClick(View view) {
		String s1 = et_accountname.getText().toString();
		String s2 = et_memo.getText().toString();
		String s3 = et_initmoney.getText().toString();
		// Reloads the accounts of the edited record's currency before any of the checks below run.
		accountListener.activity.dbHelper.loadAccountsSorted(accountListener.activity.accountAdapter.currency, AppState.accountOrderIndex);

		// A blank initial amount is saved as "0", so it also compares equal to a stored "0".
		if (s3.equals(""))
			s3 = "0";
		
		if (s1.equals(""))
			ToastHelper.showCenteredToast(accountListener.activity, R.string.accountempty);
		else if (oldName.compareTo(s1) == 0) {
			// same name as before
			if (accountListener.activity.accountAdapter.money.equals(s3) && accountListener.activity.accountAdapter.memo.equals(s2)) {
				// The memo is compared as typed, and the money after the blank-to-"0" change; if
				// both match, nothing is written.
				dialog2.dismiss(); // no changes, so dismiss the dialog
			} else {
				// changed init money or memo, so update
				Account account = new Account(s1, s3, accountListener.activity.accountAdapter.currency,
						s2, accountListener.activity.accountAdapter.times, accountListener.activity.accountAdapter.listOrder);
				// updateAccount gets the old record and the new one. updateAccountInTransactions
				// then gets the old name, the new name and the account label text, and transfer
				// records are renamed from the old name and currency.
				accountListener.activity.dbHelper.updateAccount(accountListener.activity.accountAdapter, account);
				accountListener.activity.dbHelper.updateAccountInTransactions(oldName, s1, tv_accountname.getText().toString());
				accountListener.activity.dbHelper.renameTransferAccounts(accountListener.activity.accountAdapter.name, accountListener.activity.accountAdapter.currency, account.name, account.currency, AppState.stateOtherType);
				accountListener.activity.changeFlag = 1;
				ToastHelper.showCenteredToast(accountListener.activity, R.string.updated);
				accountListener.activity.loadAccounts();
				dialog2.dismiss();
			}
		} else 
		{
			// findAccountIndex returns -1 when the new name is free; the same three database
			// updates then run as in the unchanged-name branch.
			if (AppState.findAccountIndex(s1, true) == -1)
			{
				Account account = new Account(s1, s3, accountListener.activity.accountAdapter.currency,
						s2, accountListener.activity.accountAdapter.times, accountListener.activity.accountAdapter.listOrder);
				accountListener.activity.dbHelper.updateAccount(accountListener.activity.accountAdapter, account);
				accountListener.activity.dbHelper.updateAccountInTransactions(oldName, s1, tv_accountname.getText().toString());
				accountListener.activity.dbHelper.renameTransferAccounts(accountListener.activity.accountAdapter.name, accountListener.activity.accountAdapter.currency, account.name, account.currency, AppState.stateOtherType);
				accountListener.activity.changeFlag = 1;
				accountListener.activity.loadAccounts();
				ToastHelper.showCenteredToast(accountListener.activity, R.string.updated);
				dialog2.dismiss();				
			   
			} else {
				// The name is already taken, so a hint shows and the dialog stays open.
				ToastHelper.showCenteredToast(accountListener.activity, R.string.hasexitaccount);
			}
		}
	}

	SaveAccountListener(AccountItemClickListener accountitemclicklistener,
			EditText edittext, EditText edittext1, EditText edittext2,
			String s, Dialog dialog, TextView textview) {
		accountListener = accountitemclicklistener;
		et_accountname = edittext;
		et_memo = edittext1;
		et_initmoney = edittext2;
		oldName = s;
		dialog2 = dialog;
		tv_accountname = textview;
	}
}
