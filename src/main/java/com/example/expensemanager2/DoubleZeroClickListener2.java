package com.example.expensemanager2;

import android.view.View;

class DoubleZeroClickListener2 implements View.OnClickListener {

	final Calculator owner;

	DoubleZeroClickListener2(Calculator owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (owner.operatorEntered) {
			if (owner.secondOperand.equals("0")) {
				// if there are no digits typed in the secondOperand, then not
				// to allow 00 but only one 0 to the secondOperand String
				owner.secondOperand = "0";
			} else {
				owner.secondOperand += "00";
				owner.display += "00";
			}
			owner.secondOperandTyped = true;
		} else {
			if (owner.firstOperand.equals("0")) {
				// if there are no digits typed in the firstOperand, then not
				// to allow 00 but only one 0 to the firstOperand String.
				owner.firstOperand = "0";
			} else {
				owner.firstOperand += "00";
				owner.display += "00";
			}
			owner.secondOperandTyped = false;
		}
		owner.displayView.setText(owner.display);
	}
}
