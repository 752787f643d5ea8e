/*
 * Handles the divide key on the shared calculator. A pending operation is evaluated first, and its
 * result becomes the new first operand shown with "/" after it.
 */
package com.example.expensemanager2;

import android.view.View;

class DivideClickListener implements View.OnClickListener {
	final CalculatorDialog  calculator ;

	DivideClickListener(CalculatorDialog parent) {
		calculator = parent ;
	}

	@Override
	public void onClick(View v) {
		if (calculator.resultPending) {
			calculator.firstOperand = calculator.calculate(calculator.operator, true);
			calculator.display = String.valueOf(calculator.firstOperand) + "/";
			calculator.secondOperand = "0";
			calculator.resultPending = false;
		} else {
			// An operator already at the end is replaced rather than stacked, e.g. "12+" becomes
			// "12/".
			if (!calculator.operator.equals("")) {
				calculator.display = calculator.display.substring(0,
						calculator.display.length() - 1);

			}

			calculator.display += "/";

		}
		calculator.displayView.setText(calculator.display);

		calculator.inputSecondOperand = true;
		calculator.operator = "/";

		calculator.updateSaveButton();

	}
}
