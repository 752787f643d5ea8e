package com.example.expensemanager2;

import android.view.View;

class ZeroClickListener2 implements View.OnClickListener {

	final Calculator owner;

	ZeroClickListener2(Calculator owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (owner.operatorEntered) {
			if (owner.secondOperand.equals("0")) {
				// if there are no digits typed in the secondOperand, then keep
				// only one 0 in the secondOperand String.
				owner.secondOperand = "0";
			} else {
				owner.secondOperand += "0";// concatenate to existing secondOperand.
				owner.display += "0";
			}
			owner.secondOperandTyped = true;
		} else {
			if (owner.firstOperand.equals("0")) {
				// if there are no digits typed in the firstOperand, then keep
				// only one 0 in the firstOperand String.
				owner.firstOperand = "0";
			} else {
				owner.firstOperand += "0";//concatenate to existing firstOperand.
				owner.display += "0";
			}
			owner.secondOperandTyped = false;
		}
		owner.displayView.setText(owner.display);
	}
}
