package com.example.expensemanager2;

import android.view.View;

// listener class for double zero button
class DoubleZeroListener implements
		android.view.View.OnClickListener {

	// reference to the parent class
	final Calculator2 calculator;

	// constructor
	DoubleZeroListener(Calculator2 parent) {
		calculator = parent;
	}

	@Override
	public void onClick(View view) {
		// decide between first or second operand
		if (calculator.operatorPressed) {

			// no leading zeros while the operand is 0
			if (calculator.secondOperand.equals("0")) {
				calculator.secondOperand = "0";
			} else {
				calculator.secondOperand += "00";
				calculator.displayText += "00";
			}
			calculator.inSecondOperand = true;
		} else {

			// no leading zeros while the operand is 0
			if (calculator.firstOperand.equals("0")) {
				calculator.firstOperand = "0";
			} else {
				calculator.firstOperand += "00";
				calculator.displayText += "00";
			}
			calculator.inSecondOperand = false;
		}
		calculator.displayView.setText(calculator.displayText);
	}
}
