/*
 * Appends the digit 9 in CalculatorDialog. A display of exactly "0" is replaced rather than
 * extended. The digit goes to the second operand and marks a result pending, or goes to the first
 * operand and clears that flag, according to inputSecondOperand.
 */
package com.example.expensemanager2;

import android.view.View;
import android.view.View.OnClickListener;

class Digit9Listener2 implements OnClickListener {
	final CalculatorDialog owner;
	Digit9Listener2(CalculatorDialog owner1) {
		owner = owner1;
	}
	public void onClick(View v) {
		// Replacing a lone 0 avoids a leading zero: 0 then 9 gives 9, not 09.
		if ( owner.display.equals("0") ) {
			owner.display = "9";
			if (owner.inputSecondOperand) {
				owner.secondOperand = "9";
				owner.resultPending = true;
			}
			else {
				owner.firstOperand = "9";
				owner.resultPending = false;
			}
		}
		else {
		    owner.display = owner.display + "9";
		    if (owner.inputSecondOperand) {
		    	owner.secondOperand = owner.secondOperand + "9";
				owner.resultPending = true;
			}
		    else {
				owner.firstOperand = owner.firstOperand + "9";
				owner.resultPending = false;
			}
		}
        // The view and the save button are refreshed after every press.
        owner.displayView.setText(owner.display);
        owner.updateSaveButton();
    }
}
