/*
 * Handles the 6 key of a CalculatorDialog: the display and the operand chosen by
 * inputSecondOperand gain "6" or replace a lone "0", and updateSaveButton runs afterwards.
 */
package com.example.expensemanager2;

import android.view.View;

class StateDigitSixListener implements View.OnClickListener {

	final CalculatorDialog owner;

	StateDigitSixListener(CalculatorDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (owner.display.equals("0")) {
			owner.display = "6";
			// With inputSecondOperand set, secondOperand receives the digit and resultPending
			// turns true.
			if (owner.inputSecondOperand) {
				owner.secondOperand = "6";
				owner.resultPending = true;
			} else {
				owner.firstOperand = "6";
				owner.resultPending = false;
			}
		} else {
			owner.display += "6";
			if (owner.inputSecondOperand) {
				owner.secondOperand += "6";
				owner.resultPending = true;
			} else {
				owner.firstOperand += "6";
				owner.resultPending = false;
			}
		}
		owner.displayView.setText(owner.display);
		owner.updateSaveButton();
	}
}
