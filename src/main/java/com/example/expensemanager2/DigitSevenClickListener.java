/*
 * Handles the 7 key, editing the display and the operand being typed the same way as the other
 * digit keys.
 */
package com.example.expensemanager2;

import android.view.View;

class DigitSevenClickListener implements View.OnClickListener {

	final Calculator owner;

	DigitSevenClickListener(Calculator owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// Replacing a lone "0" keeps the display from reading "07".
		if (owner.display.equals("0")) {
			owner.display = "7";
			if (owner.operatorEntered) {
				owner.secondOperand = "7";
				owner.secondOperandTyped = true;
			} else {
				owner.firstOperand = "7";
				owner.secondOperandTyped = false;
			}
		} else {
			owner.display += "7";
			// The right operand is the target once an operator key has set operatorEntered.
			if (owner.operatorEntered) {
				owner.secondOperand += "7";
				owner.secondOperandTyped = true;
			} else {
				owner.firstOperand += "7";
				owner.secondOperandTyped = false;
			}
		}
		owner.displayView.setText(owner.display);
	}
}
