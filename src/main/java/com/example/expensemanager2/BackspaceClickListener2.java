package com.example.expensemanager2;

import android.view.View;

class BackspaceClickListener2 implements View.OnClickListener {

	final Calculator owner;

	BackspaceClickListener2(Calculator owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		String tmpS = "";
		String tmpF = "";
		String tmpSec = "";

		if (owner.display.length() == 1) {
			owner.firstOperand = "0";
			owner.secondOperand = "0";
			owner.operatorEntered = false;
			owner.secondOperandTyped = false;
			owner.pendingOperator = "";
			owner.display = owner.firstOperand;
			owner.displayView.setText(owner.display);
		} else if (owner.display.length() == 2
				&& owner.display.substring(0, 1).equals("-")) {
			// if a single digit has a negative sign and back space is pressed,
			// just make it 0 without the negative sign.
			owner.firstOperand = "0";
			owner.secondOperand = "0";
			owner.operatorEntered = false;
			owner.secondOperandTyped = false;
			owner.pendingOperator = "";
			owner.display = owner.firstOperand;
			owner.displayView.setText(owner.display);
		} else {
			tmpS = owner.display.substring(owner.display.length() - 1,
					owner.display.length());

			// if the last character is part of an operand, shorten that operand
			if (tmpS.equals(".") || tmpS.equals("0") || tmpS.equals("1")
					|| tmpS.equals("2") || tmpS.equals("3") || tmpS.equals("4")
					|| tmpS.equals("5") || tmpS.equals("6") || tmpS.equals("7")
					|| tmpS.equals("8") || tmpS.equals("9")) {

				// check if there is a second operand in this operation
				if (owner.operatorEntered) {
					// get the character before the last one from the display
					tmpF = owner.display.substring(owner.display.length() - 2,
							owner.display.length() - 1);

					if (tmpF.equals("+") || tmpF.equals("-")
							|| tmpF.equals("*") || tmpF.equals("/")) {
						// if there is only one character for the last
						// operand, then the operand can be deleted.
						owner.secondOperand = "0";
						owner.secondOperandTyped = false;
						owner.display = owner.display.substring(0,
								owner.display.length() - 1);
						owner.displayView.setText(owner.display);
					} else {
						// if there are more than one character in the
						// second operand, then the display and the
						// secondOperand string are shortened

						tmpSec = owner.secondOperand.substring(0,
								owner.secondOperand.length() - 1);
						owner.secondOperand = tmpSec;
						owner.display = owner.display.substring(0,
								owner.display.length() - 1);
						owner.displayView.setText(owner.display);
					}
				} else {
					// else shorten the first operand by dropping the last
					// character and update display.
					tmpF = owner.firstOperand.substring(0,
							owner.firstOperand.length() - 1);
					owner.firstOperand = tmpF;
					owner.display = owner.firstOperand;
					owner.displayView.setText(owner.display);
				}

			} else if (tmpS.equals("+") || tmpS.equals("-")
					|| tmpS.equals("*") || tmpS.equals("/")) {
				// if the last character is an operator then
				// remove it and allow for the first operand to be modified.
				// No second operand character was added to the operation
				// yet, so secondOperand is still holding a "0".
				owner.pendingOperator = "";
				owner.operatorEntered = false;
				owner.display = owner.display.substring(0,
						owner.display.length() - 1);
				owner.displayView.setText(owner.display);
			}
		}
	}
}
