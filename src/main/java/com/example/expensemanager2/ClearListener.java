package com.example.expensemanager2;

import android.view.View;

// listener class for clear button
class ClearListener implements
		android.view.View.OnClickListener {

	// reference to the parent class
	final Calculator2 calculator;

	// constructor
	ClearListener(Calculator2 parent) {
		calculator = parent;
	}

	@Override
	public void onClick(View view) {
		// clear the display
		calculator.displayText = "0";
		calculator.firstOperand = "0";
		calculator.secondOperand = "0";
		calculator.displayView.setText(calculator.displayText);

		calculator.pendingOperator = "";
		calculator.operatorPressed = false;
		calculator.inSecondOperand = false;
	}
}
