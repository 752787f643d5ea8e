/*
 * Handles the 3 key of a CalculatorDialog by appending "3" or replacing a lone "0", in both the
 * display and the operand selected by inputSecondOperand.
 */
package com.example.expensemanager2;

import android.view.View;

class StateDigitThreeListener implements View.OnClickListener {

	final CalculatorDialog owner;

	StateDigitThreeListener(CalculatorDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (owner.display.equals("0")) {
			owner.display = "3";
			if (owner.inputSecondOperand) {
				owner.secondOperand = "3";
				owner.resultPending = true;
			} else {
				owner.firstOperand = "3";
				owner.resultPending = false;
			}
		} else {
			owner.display += "3";
			// For a second operand of "1", this gives "13", and resultPending stays true.
			if (owner.inputSecondOperand) {
				owner.secondOperand += "3";
				owner.resultPending = true;
			} else {
				owner.firstOperand += "3";
				owner.resultPending = false;
			}
		}
		owner.displayView.setText(owner.display);
		// updateSaveButton runs after the display is refreshed, on every press of this key.
		owner.updateSaveButton();
	}
}
