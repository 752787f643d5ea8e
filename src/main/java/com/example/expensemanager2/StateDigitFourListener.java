/*
 * Handles the 4 key of a CalculatorDialog, updating the display and the operand chosen by
 * inputSecondOperand, then calling updateSaveButton.
 */
package com.example.expensemanager2;

import android.view.View;

class StateDigitFourListener implements View.OnClickListener {

	final CalculatorDialog owner;

	StateDigitFourListener(CalculatorDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// A display of "0" is replaced, so "0" followed by 4 reads "4", while "10" reads "104".
		if (owner.display.equals("0")) {
			owner.display = "4";
			if (owner.inputSecondOperand) {
				owner.secondOperand = "4";
				owner.resultPending = true;
			} else {
				owner.firstOperand = "4";
				// Typing into the first operand clears resultPending.
				owner.resultPending = false;
			}
		} else {
			owner.display += "4";
			if (owner.inputSecondOperand) {
				owner.secondOperand += "4";
				owner.resultPending = true;
			} else {
				owner.firstOperand += "4";
				owner.resultPending = false;
			}
		}
		owner.displayView.setText(owner.display);
		owner.updateSaveButton();
	}
}
