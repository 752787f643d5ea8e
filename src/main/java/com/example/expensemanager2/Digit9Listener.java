package com.example.expensemanager2;

import android.view.View;

//listener class for button 9
class Digit9Listener implements
		android.view.View.OnClickListener {

	// reference to the parent class
	final Calculator2 calculator;

	// constructor
	Digit9Listener(Calculator2 parent) {
		calculator = parent;
	}

	@Override
	public void onClick(View view) {
		// if value = 0, replace 0 in display
		if (calculator.displayText.equals("0")) {
			calculator.displayText = "9";

			// start building second operand for calculation
			if (calculator.operatorPressed) {
				calculator.secondOperand = "9";
				calculator.inSecondOperand = true;
			} else {

				// start building first operand for calculation
				calculator.firstOperand = "9";
				calculator.inSecondOperand = false;
			}
		} else {

			// add next digit
			calculator.displayText += "9";
			if (calculator.operatorPressed) {

				// continue building second operand
				calculator.secondOperand += "9";
				calculator.inSecondOperand = true;
			} else {

				// continue building first operand
				calculator.firstOperand += "9";
				calculator.inSecondOperand = false;
			}
		}

		// set the text view to the display
		calculator.displayView.setText(calculator.displayText);

	}
}
