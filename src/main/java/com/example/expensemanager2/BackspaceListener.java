/*
 * Removes the last character of the calculator's display text and keeps Calculator2's operand and
 * operator fields matching what remains. A single character, or a minus sign with one digit,
 * resets everything to "0". Otherwise the last character decides whether a digit of the first
 * operand, a digit of the second operand or the operator is dropped.
 */
package com.example.expensemanager2;

import android.view.View;

class BackspaceListener implements View.OnClickListener {
    final Calculator2 calc;

    BackspaceListener(Calculator2 calculator2){
        this.calc = calculator2;
    }

    @Override
    public void onClick(View v) {
        if (calc.displayText.length() == 1) {
            calc.firstOperand = "0";
            calc.secondOperand = "0";
            calc.operatorPressed = false;
            calc.inSecondOperand = false;
            calc.pendingOperator = "";
            calc.displayText = calc.firstOperand;
            calc.displayView.setText(calc.displayText);
        } else if ((calc.displayText.length() == 2) && (calc.displayText.substring(0, 1).equals("-"))) {
            calc.firstOperand = "0";
            calc.secondOperand = "0";
            calc.operatorPressed = false;
            calc.inSecondOperand = false;
            calc.pendingOperator = "";
            calc.displayText = calc.firstOperand;
            calc.displayView.setText(calc.displayText);
        } else {
            // Reached only with at least two characters, so the look-back one character earlier
            // below stays in range.
            String tmp = calc.displayText.substring(calc.displayText.length()-1, calc.displayText.length());
            if (tmp.equals(".") || tmp.equals("0") || tmp.equals("1") || tmp.equals("2") || tmp.equals("3") ||
                    tmp.equals("4") || tmp.equals("5") || tmp.equals("6") || tmp.equals("7") || tmp.equals("8") ||
                    tmp.equals("9")) {
                if (calc.operatorPressed) {
                    // If the digit being removed follows an operator, it was the only digit of the
                    // second operand: "12+3" becomes "12+" and secondOperand returns to "0".
                    tmp = calc.displayText.substring(calc.displayText.length()-2, calc.displayText.length()-1);
                    if (tmp.equals("+") || tmp.equals("-") || tmp.equals("*") || tmp.equals("/")){
                        calc.secondOperand = "0";
                        calc.inSecondOperand = false;
                        calc.displayText = calc.displayText.substring(0, calc.displayText.length()-1);
                        calc.displayView.setText(calc.displayText);
                    } else {
                        // e.g. "12+34" becomes "12+3" and secondOperand "34" becomes "3".
                        calc.secondOperand = calc.secondOperand.substring(0, calc.secondOperand.length()-1);
                        calc.displayText = calc.displayText.substring(0, calc.displayText.length()-1);
                        calc.displayView.setText(calc.displayText);
                    }
                } else {
                    calc.firstOperand = calc.firstOperand.substring(0, calc.firstOperand.length() - 1);
                    // The display is rebuilt from firstOperand, so both must have held the same
                    // text.
                    calc.displayText = calc.firstOperand;
                    calc.displayView.setText(calc.displayText);
                }
            } else if (tmp.equals("+") || tmp.equals("-") || tmp.equals("*") || tmp.equals("/") ) {
                // Dropping a trailing operator returns to first-operand entry, e.g. "12+" becomes
                // "12"; any other last character leaves everything unchanged.
                calc.pendingOperator = "";
                calc.operatorPressed = false;
                calc.displayText = calc.displayText.substring(0, calc.displayText.length()-1);
                calc.displayView.setText(calc.displayText);
            }
        }
    }
}
