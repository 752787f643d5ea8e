/*
 * Appends a 0 to the operand being typed unless that operand is exactly "0", which keeps numbers
 * from gaining leading zeros.
 */
package com.example.expensemanager2;

import android.view.View;

class ZeroDigitListener implements View.OnClickListener {
    final Calculator2 calc;

    ZeroDigitListener(Calculator2 calculator2){
        this.calc = calculator2;
    }

    @Override
    public void onClick(View v) {
        if (calc.operatorPressed) {
            String tmp1;
            tmp1 = calc.secondOperand;
            // The check looks at the operand, not the display. A secondOperand of "0" stays "0"
            // and the display is left as it was; "5" becomes "50" and the display gains the same
            // 0.
            if (tmp1.equals("0")) {
                calc.secondOperand = "0";
            } else {
                String _tmp = calc.secondOperand;
                calc.secondOperand = _tmp + "0";
                String displayTmp = calc.displayText;
                calc.displayText = displayTmp + "0";
            }
            calc.inSecondOperand = true;

        } else {
            String tmp1 = calc.firstOperand;
            if (tmp1.equals("0")) {
                calc.firstOperand = "0";
            } else {
                String _tmp = calc.firstOperand;
                calc.firstOperand = _tmp + "0";
                String displayTmp = calc.displayText;
                calc.displayText = displayTmp + "0";
            }
            calc.inSecondOperand = false;
        }
        // The display is redrawn even when nothing was appended.
        calc.displayView.setText(calc.displayText);
    }
}
