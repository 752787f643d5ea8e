package com.example.expensemanager2;

import android.view.View;

//listener class for button 7
class Digit7Listener implements
		android.view.View.OnClickListener {

	// reference to the parent class
	final Calculator2 calculator;

	// constructor
	Digit7Listener(Calculator2 parent) {
		calculator = parent;
	}

	@Override
	public void onClick(View view) {
		// if value = 0, replace 0 in display
		if (calculator.displayText.equals("0")) {
			calculator.displayText = "7";

			// start building second operand for calculation
			if (calculator.operatorPressed) {
				calculator.secondOperand = "7";
				calculator.inSecondOperand = true;
			} else {

				// start building first operand for calculation
				calculator.firstOperand = "7";
				calculator.inSecondOperand = false;
			}
		} else {

			// add next digit
			calculator.displayText += "7";
			if (calculator.operatorPressed) {

				// continue building second operand
				calculator.secondOperand += "7";
				calculator.inSecondOperand = true;
			} else {

				// continue building first operand
				calculator.firstOperand += "7";
				calculator.inSecondOperand = false;
			}
		}

		// set the text view to the display
		calculator.displayView.setText(calculator.displayText);

	}
}
