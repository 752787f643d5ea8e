/*
 * Adds a decimal point to the operand being typed. The key is ignored when that operand already
 * contains one.
 */
package com.example.expensemanager2;

import android.view.View;

class DecimalPointClickListener implements View.OnClickListener {

	final Calculator owner;

	DecimalPointClickListener(Calculator owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (owner.operatorEntered) {
			// Right after an operator, secondOperand "0" becomes "0." while the display only gains
			// ".", for example "12+.".
			if (!owner.secondOperand.contains(".")) {
				owner.secondOperand += ".";
				owner.secondOperandTyped = true;
				owner.display += ".";
				owner.displayView.setText(owner.display);
			}
		} else {
			if (!owner.firstOperand.contains(".")) {
				owner.firstOperand += ".";
				owner.secondOperandTyped = false;
				owner.display += ".";
				owner.displayView.setText(owner.display);
			}
		}
	}
}
