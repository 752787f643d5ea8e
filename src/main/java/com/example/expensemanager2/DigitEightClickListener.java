/*
 * Handles the 8 key by writing "8" into the display and into the right operand after an operator,
 * otherwise into the left one.
 */
package com.example.expensemanager2;

import android.view.View;

class DigitEightClickListener implements View.OnClickListener {

	final Calculator owner;

	DigitEightClickListener(Calculator owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {

		// Only the whole display equal to "0" is replaced; "80" appends to give "808".
		if (owner.display.equals("0")) {
			owner.display = "8";
			if (owner.operatorEntered) {
				owner.secondOperand = "8";
				// Marks the right operand as typed, so the next operator or equals key computes.
				owner.secondOperandTyped = true;
			} else {
				owner.firstOperand = "8";
				owner.secondOperandTyped = false;
			}
		} else {
			owner.display += "8";
			if (owner.operatorEntered) {
				owner.secondOperand += "8";
				owner.secondOperandTyped = true;
			} else {
				owner.firstOperand += "8";
				owner.secondOperandTyped = false;
			}
		}
		owner.displayView.setText(owner.display);
	}
}
