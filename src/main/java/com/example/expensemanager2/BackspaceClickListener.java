/*
 * Deletes the last character of the shared CalculatorDialog expression and keeps the operand,
 * operator and mode fields in step with what remains. An entry that would become empty or a bare
 * "-" resets to "0". A trailing digit or point is cut from the operand being typed, and a trailing
 * operator sends input back to the first operand. Every path ends by refreshing the save button.
 */
package com.example.expensemanager2;

import android.view.View;

class BackspaceClickListener implements View.OnClickListener {

	final CalculatorDialog calculator ;

	BackspaceClickListener(CalculatorDialog parent) {
		calculator = parent ;
	}

	@Override
	public void onClick(View v) {
		String lastChar;
		// One character, e.g. "7", cannot shrink further, so the whole state returns to its
		// initial "0".
		if (calculator.display.length() == 1) {
			calculator.firstOperand = "0";
			calculator.secondOperand = "0";
			calculator.inputSecondOperand = false;
			calculator.resultPending = false;
			calculator.operator = "";
			calculator.display = calculator.firstOperand;
			calculator.displayView.setText(calculator.display);
		} else if (calculator.display.length() == 2&&calculator.display.substring(0, 1).equals("-")) {
			calculator.firstOperand = "0";
			calculator.secondOperand = "0";
			calculator.inputSecondOperand = false;
			calculator.resultPending = false;
			calculator.operator = "";
			calculator.display = calculator.firstOperand;
			calculator.displayView.setText(calculator.display);
		} else {
			lastChar = calculator.display.substring(calculator.display.length() - 1, calculator.display.length());
			if (lastChar.equals(".")||lastChar.equals("0")||lastChar.equals("1")||lastChar.equals("2")
					||lastChar.equals("3")||lastChar.equals("4")||lastChar.equals("5")||lastChar.equals("6")
					||lastChar.equals("7")||lastChar.equals("8")||lastChar.equals("9")) {
				if (calculator.inputSecondOperand) {
					String t = calculator.display.substring(calculator.display.length() - 2,
							calculator.display.length() - 1);
					// The deleted digit followed an operator, e.g. "12+5" becomes "12+". The
					// second operand is empty again, so clearing resultPending keeps a later
					// operator or confirm from computing with it.
					if (t.equals("+")||t.equals("-")||t.equals("*")||t.equals("/")) {
						calculator.secondOperand = "0";

						calculator.resultPending = false;
						calculator.display = calculator.display.substring(0, calculator.display.length() - 1);
						calculator.displayView.setText(calculator.display);
					} else {
						calculator.secondOperand = calculator.secondOperand.substring(0, calculator.secondOperand.length() - 1);
						calculator.display = calculator.display.substring(0, calculator.display.length() - 1);
						calculator.displayView.setText(calculator.display);
					}

				} else {
					// In first-operand mode the display holds only the first operand, so "123"
					// becomes "12" and the display copies it.
					calculator.firstOperand = calculator.firstOperand.substring(0, calculator.firstOperand.length() - 1);
					calculator.display = calculator.firstOperand;
					calculator.displayView.setText(calculator.display);
				}
			} else if (lastChar.equals("+")||lastChar.equals("-")||lastChar.equals("*")||lastChar.equals("/")) {
				calculator.operator = "";
				calculator.inputSecondOperand = false;
				calculator.display = calculator.display.substring(0, calculator.display.length() - 1);
				calculator.displayView.setText(calculator.display);
			}
		}
		calculator.updateSaveButton();
	}
}
