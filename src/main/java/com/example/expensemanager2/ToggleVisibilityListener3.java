/*
 * Flips the given panel between GONE and VISIBLE on each click.
 */
package com.example.expensemanager2;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

class ToggleVisibilityListener3 implements OnClickListener {
	final AccountListAdapter3 owner;
	private final RelativeLayout panel;
	ToggleVisibilityListener3(AccountListAdapter3 owner1, RelativeLayout panel1) {
		owner = owner1;
		panel = panel1;
	}
    public void onClick(View v) {
        // Any state other than GONE, INVISIBLE included, becomes GONE, so an INVISIBLE panel needs
        // two clicks to appear.
        if ( panel.getVisibility() == View.GONE ) {
        	panel.setVisibility(View.VISIBLE);
        }
        else {
        	panel.setVisibility(View.GONE);
        }
    }
}
