/*
 * Puts 10% of AppState.totalAmount into the operand being typed, rounded half up to
 * AppState.currentCurrency.spinnerPosition decimals, and redraws the display.
 */
package com.example.expensemanager2;

import android.view.View;

import java.math.BigDecimal;

class PercentTenListener implements View.OnClickListener {
    final Calculator2 calc;

    PercentTenListener(Calculator2 calculator2){
        this.calc = calculator2;
    }

    @Override
    public void onClick(View v) {
        if (calc.operatorPressed) {
            // One place left divides by 10: 123.45 becomes 12.345, which is 12.35 at scale 2.
            // valueOf keeps the digits of the double's string form, so this tie rounds up.
            BigDecimal tmp = BigDecimal.valueOf(AppState.totalAmount).movePointLeft(1).setScale(AppState.currentCurrency.spinnerPosition, BigDecimal.ROUND_HALF_UP);
            calc.secondOperand = "" + tmp.doubleValue();
            calc.displayText = calc.firstOperand + calc.pendingOperator + calc.secondOperand;
            calc.inSecondOperand = true;
        } else {
            BigDecimal tmp = BigDecimal.valueOf(AppState.totalAmount).movePointLeft(1).setScale(AppState.currentCurrency.spinnerPosition, BigDecimal.ROUND_HALF_UP);
            calc.firstOperand = "" + tmp.doubleValue();
            calc.displayText = calc.firstOperand;
            calc.inSecondOperand = false;
        }
        calc.displayView.setText(calc.displayText);
    }
}
