/*
 * Dismisses the update banner by clearing the shared enabled flag, so later update checks keep the
 * banner hidden.
 */
package com.example.expensemanager2;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
	final UpdateHandler handler;
	DismissClickListener2(UpdateHandler handler){
		this.handler = handler;
	}

	public void onClick(View v) {
		AppGlobals.enabled = false;
		handler.fragment.updateLayout.setVisibility(View.GONE);
	}

}
