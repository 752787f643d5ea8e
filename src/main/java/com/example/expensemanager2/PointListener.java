package com.example.expensemanager2;

import android.view.View;

// listener class for decimal point
class PointListener implements
		android.view.View.OnClickListener {

	// reference to the parent class
	final Calculator2 calculator;


	// constructor
	PointListener(Calculator2 parent) {
		calculator = parent;
	}

	@Override
	public void onClick(View view) {
		// decide between first or second operand
		if (calculator.operatorPressed) {

			// check if second operand already has point
			if (!calculator.secondOperand.contains(".")) {
				calculator.secondOperand += ".";
				calculator.inSecondOperand = true;
				calculator.displayText += ".";
				calculator.displayView.setText(calculator.displayText);
			}
		} else {

			// check if first operand already has point
			if (!calculator.firstOperand.contains(".")) {
				calculator.firstOperand += ".";
				calculator.inSecondOperand = false;
				calculator.displayText += ".";
				calculator.displayView.setText(calculator.displayText);
			}

		}
	}
}
