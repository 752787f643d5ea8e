/*
 * Appends the digit 1 to the display and to the operand being typed, which operatorPressed
 * selects, and records in inSecondOperand whether that is the second one.
 */
package com.example.expensemanager2;

import android.view.View;

class OneDigitListener implements View.OnClickListener {
    final Calculator2 calc;

    OneDigitListener(Calculator2 calculator2){
        this.calc = calculator2;
    }

    @Override
    public void onClick(View v) {
        // A lone "0" is replaced rather than extended, so "0" becomes "1" and not "01".
        if (calc.displayText.equals("0")) {
            calc.displayText = "1";
            if (calc.operatorPressed) {
                calc.secondOperand = "1";
                calc.inSecondOperand = true;
            } else {
                calc.firstOperand = "1";
                calc.inSecondOperand = false;
            }
        } else {
            String displayTmp = calc.displayText;
            // e.g. "12" becomes "121"; after an operator, both the display and secondOperand grow.
            calc.displayText = displayTmp + "1";
            if (calc.operatorPressed) {
                String e2Tmp = calc.secondOperand;
                calc.secondOperand = e2Tmp + "1";
                calc.inSecondOperand = true;
            } else {
                String e1Tmp = calc.firstOperand;
                calc.firstOperand = e1Tmp + "1";
                calc.inSecondOperand = false;
            }
        }
        calc.displayView.setText(calc.displayText);
    }
}
