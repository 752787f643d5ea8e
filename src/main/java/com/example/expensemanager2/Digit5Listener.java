package com.example.expensemanager2;

import android.view.View;

//listener class for button 5
class Digit5Listener implements
		android.view.View.OnClickListener {

	// reference to the parent class
	final Calculator2 calculator;

	// constructor
	Digit5Listener(Calculator2 parent) {
		calculator = parent;
	}

	@Override
	public void onClick(View view) {
		// if value = 0, replace 0 in display
		if (calculator.displayText.equals("0")) {
			calculator.displayText = "5";

			// start building second operand for calculation
			if (calculator.operatorPressed) {
				calculator.secondOperand = "5";
				calculator.inSecondOperand = true;
			} else {

				// start building first operand for calculation
				calculator.firstOperand = "5";
				calculator.inSecondOperand = false;
			}
		} else {

			// add next digit
			calculator.displayText += "5";
			if (calculator.operatorPressed) {

				// continue building second operand
				calculator.secondOperand += "5";
				calculator.inSecondOperand = true;
			} else {

				// continue building first operand
				calculator.firstOperand += "5";
				calculator.inSecondOperand = false;
			}
		}

		// set the text view to the display
		calculator.displayView.setText(calculator.displayText);

	}
}
