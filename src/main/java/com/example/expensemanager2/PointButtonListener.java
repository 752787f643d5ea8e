/*
 * Adds a decimal point to whichever operand is being typed, at most one per operand, and mirrors
 * it on the display. A repeated press on the same operand changes nothing except the save-button
 * refresh.
 */
package com.example.expensemanager2;

import android.view.View;
import android.view.View.OnClickListener;

class PointButtonListener implements OnClickListener {

	final CalculatorDialog owner;
	PointButtonListener(CalculatorDialog owner1) {
		owner = owner1;
	}

	public void onClick(View v) {
		if (owner.inputSecondOperand) {
			if (!owner.secondOperand.contains(".")) {
				owner.secondOperand = owner.secondOperand + ".";
				// A trailing point still counts as input: after 5+, pressing . makes secondOperand
				// "0." and marks a result pending.
				owner.resultPending = true;
	            owner.display = owner.display + ".";
	            owner.displayView.setText(owner.display);
			}
		}
		else if (!owner.firstOperand.contains(".")) {
			owner.firstOperand = owner.firstOperand + ".";
			owner.resultPending = false;
             
	       owner.display = owner.display + ".";
	       owner.displayView.setText(owner.display);
		}
		owner.updateSaveButton();
	}
}
