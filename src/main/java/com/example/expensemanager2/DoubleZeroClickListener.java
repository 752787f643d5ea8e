/*
 * Appends "00" to the operand being typed on the shared calculator. It skips the append while that
 * operand is "0", so no leading zeros appear.
 */
package com.example.expensemanager2;

import android.view.View;

class DoubleZeroClickListener implements View.OnClickListener {
	
	final CalculatorDialog calculator ;

	DoubleZeroClickListener(CalculatorDialog parent) {
		calculator = parent ; 
	}

	@Override
	public void onClick(View v) {
		if (calculator.inputSecondOperand) {
			if (calculator.secondOperand.equals("0")) {
				calculator.secondOperand = "0";
			} else {
				calculator.secondOperand += "00";
				calculator.display += "00";
			}
			// Even when nothing is appended, second-operand entry marks a result pending, so "12+"
			// then confirm computes with a second operand of 0.
			calculator.resultPending = true;
		} else {
			if (calculator.firstOperand.equals("0")) {
				calculator.firstOperand = "0";
			} else {
				calculator.firstOperand += "00";
				calculator.display += "00";
			}
			calculator.resultPending = false;
		}
		calculator.displayView.setText(calculator.display);
		calculator.updateSaveButton();
	}
}
