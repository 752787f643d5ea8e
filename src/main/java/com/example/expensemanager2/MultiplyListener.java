package com.example.expensemanager2;

import android.view.View;

//listener class for multiply button
class MultiplyListener implements
		android.view.View.OnClickListener {

	// reference to the parent class
	final Calculator2 calculator;

	// constructor
	MultiplyListener(Calculator2 parent) {
		calculator = parent;
	}

	@Override
	public void onClick(View view) {
		// if we are already in second operand set state accordingly
		if (calculator.inSecondOperand) {
			// calculate using previous operators only for quick display
			calculator.firstOperand = calculator.calculate(calculator.pendingOperator, true);
			calculator.displayText = calculator.firstOperand + "*";
			calculator.secondOperand = "0";
			calculator.inSecondOperand = false;
		} else {
			// remove the last operator if there is one
			if (!calculator.pendingOperator.equals("")) {
				calculator.displayText = calculator.displayText.substring(0,
						calculator.displayText.length() - 1);
			}
			calculator.displayText += "*";
		}

		calculator.displayView.setText(calculator.displayText);

		calculator.operatorPressed = true;
		calculator.pendingOperator = "*";
	}
}
