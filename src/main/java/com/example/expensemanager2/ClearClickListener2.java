package com.example.expensemanager2;

import android.view.View;

/**
 * Resets both operands, the operator state and the display to "0", so the next digit replaces the
 * zero instead of appending to it.
 */
class ClearClickListener2 implements View.OnClickListener {

	final Calculator owner;

	ClearClickListener2(Calculator owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.display = "0";
		owner.firstOperand = "0";
		owner.secondOperand = "0";
		owner.displayView.setText(owner.display);
		owner.pendingOperator = "";
		owner.operatorEntered = false;
		owner.secondOperandTyped = false;
	}
}
