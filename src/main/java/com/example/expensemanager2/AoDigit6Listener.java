package com.example.expensemanager2;

import android.view.View;

//listener class for button 6
class AoDigit6Listener implements
	android.view.View.OnClickListener {

final Calculator owner;

//constructor
AoDigit6Listener(Calculator parent) {
	owner = parent;
}

@Override
public void onClick(View view) {
	//if value = 0, replace 0 in display
	if (owner.display.equals("0")) {
		owner.display = "6";

		//start building second operand for calculation
		if (owner.operatorEntered) {
			owner.secondOperand = "6";
			owner.secondOperandTyped = true;
		} else {

			//start building first operand for calculation
			owner.firstOperand = "6";
			owner.secondOperandTyped = false;
		}
	} else {

		//add next digit
		owner.display += "6";
		if (owner.operatorEntered) {

			//continue building second operand
			owner.secondOperand += "6";
			owner.secondOperandTyped = true;
		} else {

			//continue building first operand
			owner.firstOperand += "6";
			owner.secondOperandTyped = false;
		}
	}

	//set the text view to the display
	owner.displayView.setText(owner.display);

}
}
