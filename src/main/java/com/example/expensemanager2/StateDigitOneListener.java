/*
 * Handles the 1 key of a CalculatorDialog. It writes "1" into the display and into the operand
 * selected by inputSecondOperand, sets resultPending only for the second operand, then calls
 * updateSaveButton.
 */
package com.example.expensemanager2;

import android.view.View;

class StateDigitOneListener implements View.OnClickListener {

	final CalculatorDialog owner;

	StateDigitOneListener(CalculatorDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {

		// Only a display of exactly "0" is replaced; any other display, including one ending in an
		// operator, gets "1" appended.
		if (owner.display.equals("0")) {
			owner.display = "1";
			if (owner.inputSecondOperand) {
				owner.secondOperand = "1";
				owner.resultPending = true;
			} else {
				owner.firstOperand = "1";
				owner.resultPending = false;
			}
		} else {
			owner.display += "1";
			if (owner.inputSecondOperand) {
				owner.secondOperand += "1";
				owner.resultPending = true;
			} else {
				owner.firstOperand += "1";
				owner.resultPending = false;
			}
		}
		owner.displayView.setText(owner.display);
		owner.updateSaveButton();
	}
}
