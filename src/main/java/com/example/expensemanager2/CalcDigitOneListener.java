/*
 * Handles the 1 key by writing "1" into the display and into whichever operand is being typed.
 */
package com.example.expensemanager2;

import android.view.View;

class CalcDigitOneListener implements View.OnClickListener {

	final Calculator owner;

	CalcDigitOneListener(Calculator owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// called when the calculator button with the digit 1 on it is pressed.

		if (owner.display.equals("0")) {
			owner.display = "1";
			if (owner.operatorEntered) {
				owner.secondOperand = "1";
				// This flag tells the operator and equals keys that a right operand now exists to
				// compute with.
				owner.secondOperandTyped = true;
			} else {
				owner.firstOperand = "1";
				owner.secondOperandTyped = false;
			}
		} else {
			owner.display += "1";
			if (owner.operatorEntered) {
				owner.secondOperand += "1";
				owner.secondOperandTyped = true;
			} else {
				owner.firstOperand += "1";
				owner.secondOperandTyped = false;
			}
		}
		owner.displayView.setText(owner.display);
	}
}
