/*
 * Click handler that opens the history fragment's account filter dialog and hands it the
 * fragment's account label.
 */
package com.example.expensemanager2;

import android.view.View;

class AccountFilterClickListener implements View.OnClickListener {

	 final HistoryFragment owner;
	
	
	AccountFilterClickListener(HistoryFragment owner) {
		
		this.owner = owner;
		
	}

	@Override
	public void onClick(View arg0) {
		owner.showAccountFilterDialog(owner.accountText);
	}

}
