/*
 * Handles the addition key for CalculatorDialog by editing the owner's fields directly. It then
 * sets "+" as the operator and switches digit input to the second operand.
 */
package com.example.expensemanager2;

import android.view.View;
import android.view.View.OnClickListener;

class AddOperatorListener implements OnClickListener {
	final CalculatorDialog owner;
	AddOperatorListener(CalculatorDialog owner1) {
		owner = owner1;
	}
	public void onClick(View v) {
		// resultPending means a second operand has been typed, so the pending expression is folded
		// first: with 5, + and 3 pending, firstOperand becomes 8 and the display becomes 8+.
		if (owner.resultPending) {
			owner.firstOperand = owner.calculate(owner.operator, true);
			owner.display = owner.firstOperand + "+";
			owner.secondOperand = "0";
			owner.resultPending = false;
		} else {
			if (!owner.operator.equals("")) { // if there is already an added operator...
				// Drops the previous operator symbol so that 5- becomes 5+ rather than 5-+.
				owner.display = owner.display.substring(0, owner.display.length()-1);
			}
			owner.display = owner.display + "+";
		}
        owner.displayView.setText(owner.display);
        owner.inputSecondOperand = true;
        owner.operator = "+";
        owner.updateSaveButton();
    }
}
