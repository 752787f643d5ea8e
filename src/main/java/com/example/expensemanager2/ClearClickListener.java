/*
 * Puts the shared calculator back to its starting state: display and both operands "0", no
 * operator, first-operand entry and nothing pending. It then refreshes the save button.
 */
package com.example.expensemanager2;

import android.view.View;

class ClearClickListener implements View.OnClickListener {

	final CalculatorDialog calculator ;

	ClearClickListener(CalculatorDialog parent) {
		calculator = parent ; 
	}

	@Override
	public void onClick(View v) {

		calculator.display = "0";

		calculator.firstOperand = "0";

		calculator.secondOperand = "0";

		calculator.displayView.setText(calculator.display);

		calculator.operator = "";

		calculator.inputSecondOperand = false;

		calculator.resultPending = false;

		calculator.updateSaveButton();
	}
}
