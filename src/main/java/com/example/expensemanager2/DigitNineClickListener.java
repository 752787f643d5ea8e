/*
 * Handles the 9 key: a display of exactly "0" becomes "9", any other display gets "9" appended,
 * and the same edit goes to the operand being typed.
 */
package com.example.expensemanager2;

import android.view.View;

class DigitNineClickListener implements View.OnClickListener {

	final Calculator owner;

	DigitNineClickListener(Calculator owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {

		if (owner.display.equals("0")) {
			owner.display = "9";
			if (owner.operatorEntered) {
				owner.secondOperand = "9";
				owner.secondOperandTyped = true;
			} else {
				owner.firstOperand = "9";
				owner.secondOperandTyped = false;
			}
		} else {
			owner.display += "9";
			// After "5+", secondOperand still holds "0", so it becomes "09", which compute parses
			// as 9.
			if (owner.operatorEntered) {
				owner.secondOperand += "9";
				owner.secondOperandTyped = true;
			} else {
				owner.firstOperand += "9";
				owner.secondOperandTyped = false;
			}
		}
		owner.displayView.setText(owner.display);
	}
}
