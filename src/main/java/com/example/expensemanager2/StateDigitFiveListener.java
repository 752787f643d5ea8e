/*
 * Handles the 5 key of a CalculatorDialog. It replaces a lone "0" display or appends "5", applies
 * the same edit to the operand chosen by inputSecondOperand, sets resultPending to match, then
 * refreshes the view.
 */
package com.example.expensemanager2;

import android.view.View;

class StateDigitFiveListener implements View.OnClickListener {

	final CalculatorDialog owner;

	StateDigitFiveListener(CalculatorDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (owner.display.equals("0")) {
			owner.display = "5";
			if (owner.inputSecondOperand) {
				owner.secondOperand = "5";
				// resultPending becomes true only when the digit went into the second operand.
				owner.resultPending = true;
			} else {
				owner.firstOperand = "5";
				owner.resultPending = false;
			}
		} else {
			owner.display += "5";
			if (owner.inputSecondOperand) {
				owner.secondOperand += "5";
				owner.resultPending = true;
			} else {
				owner.firstOperand += "5";
				owner.resultPending = false;
			}
		}
		owner.displayView.setText(owner.display);
		// Called after the display and operands already hold the new digit.
		owner.updateSaveButton();
	}
}
