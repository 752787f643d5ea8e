/*
 * Handles the subtract key: a typed right operand is folded into firstOperand through compute,
 * otherwise a trailing operator is replaced, and "-" becomes pending.
 */
package com.example.expensemanager2;

import android.view.View;

class SubtractClickListener implements View.OnClickListener {

	final Calculator owner;

	SubtractClickListener(Calculator owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (owner.secondOperandTyped) {
			// For "9-4", compute returns "5" and the display becomes "5-".
			owner.firstOperand = owner.compute(owner.pendingOperator, true);
			owner.display = owner.firstOperand + "-";
			owner.secondOperand = "0";
			owner.secondOperandTyped = false;
		} else {
			// Only a pending operator is trimmed, so "12+" becomes "12-" while "12" becomes "12-".
			if (!owner.pendingOperator.equals(""))
				owner.display = owner.display.substring(0,
						owner.display.length() - 1);

			owner.display += "-";
		}

		owner.displayView.setText(owner.display);
		owner.operatorEntered = true;
		owner.pendingOperator = "-";
	}
}
