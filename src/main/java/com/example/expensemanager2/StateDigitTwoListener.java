/*
 * Handles the 2 key of a CalculatorDialog, editing the display and the operand chosen by
 * inputSecondOperand, then setting resultPending and calling updateSaveButton.
 */
package com.example.expensemanager2;

import android.view.View;

class StateDigitTwoListener implements View.OnClickListener {

	final CalculatorDialog owner;

	StateDigitTwoListener(CalculatorDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// "0" becomes "2", while "20" becomes "202".
		if (owner.display.equals("0")) {
			owner.display = "2";
			if (owner.inputSecondOperand) {
				owner.secondOperand = "2";
				owner.resultPending = true;
			} else {
				owner.firstOperand = "2";
				// Left-operand typing always leaves resultPending false.
				owner.resultPending = false;
			}
		} else {
			owner.display += "2";
			if (owner.inputSecondOperand) {
				owner.secondOperand += "2";
				owner.resultPending = true;
			} else {
				owner.firstOperand += "2";
				owner.resultPending = false;
			}
		}
		owner.displayView.setText(owner.display);
		owner.updateSaveButton();
	}
}
