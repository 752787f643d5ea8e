/*
 * Puts 5% of AppState.totalAmount into the operand being typed, rounded half up to
 * AppState.currentCurrency.spinnerPosition decimal places, and rebuilds the display from the
 * operands.
 */
package com.example.expensemanager2;

import android.view.View;

import java.math.BigDecimal;

class PercentFiveListener implements View.OnClickListener {
    final Calculator2 calc;

    PercentFiveListener(Calculator2 calculator2){
        this.calc = calculator2;
    }

    @Override
    public void onClick(View v) {
        if (calc.operatorPressed) {
            // e.g. 123.45 times 5 is 617.25, and over 100 is 6.1725, which at scale 2 is 6.17. At
            // scale 0 it is 6, shown as "6.0" because it passes through a double.
            BigDecimal tmp = BigDecimal.valueOf(AppState.totalAmount).multiply(BigDecimal.valueOf(5)).divide(BigDecimal.valueOf(100)).setScale(AppState.currentCurrency.spinnerPosition, BigDecimal.ROUND_HALF_UP);
            calc.secondOperand = "" + tmp.doubleValue();
            calc.displayText = calc.firstOperand + calc.pendingOperator + calc.secondOperand;
            calc.inSecondOperand = true;
        } else {
            BigDecimal tmp = BigDecimal.valueOf(AppState.totalAmount).multiply(BigDecimal.valueOf(5)).divide(BigDecimal.valueOf(100)).setScale(AppState.currentCurrency.spinnerPosition, BigDecimal.ROUND_HALF_UP);
            calc.firstOperand = "" + tmp.doubleValue();
            calc.displayText = calc.firstOperand;
            calc.inSecondOperand = false;
        }
        calc.displayView.setText(calc.displayText);
    }
}
