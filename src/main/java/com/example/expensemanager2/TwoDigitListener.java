/*
 * Appends the digit 2 to the display and to the operand being typed, which operatorPressed
 * selects, and records in inSecondOperand whether that is the second one.
 */
package com.example.expensemanager2;

import android.view.View;

class TwoDigitListener implements View.OnClickListener {
    final Calculator2 calc;

    TwoDigitListener(Calculator2 calculator2){
        this.calc = calculator2;
    }

    @Override
    public void onClick(View v) {
        // A lone "0" is replaced rather than extended, so "0" becomes "2" and not "02".
        if (calc.displayText.equals("0")) {
            calc.displayText = "2";
            if (calc.operatorPressed) {
                calc.secondOperand = "2";
                calc.inSecondOperand = true;
            } else {
                calc.firstOperand = "2";
                calc.inSecondOperand = false;
            }
        } else {
            String displayTmp = calc.displayText;
            // e.g. "12" becomes "122"; after an operator, both the display and secondOperand grow.
            calc.displayText = displayTmp + "2";
            if (calc.operatorPressed) {
                String e2Tmp = calc.secondOperand;
                calc.secondOperand = e2Tmp + "2";
                calc.inSecondOperand = true;
            } else {
                String e1Tmp = calc.firstOperand;
                calc.firstOperand = e1Tmp + "2";
                calc.inSecondOperand = false;
            }
        }
        calc.displayView.setText(calc.displayText);
    }
}
