/*
 * Finishes a calculation. When a second operand was typed, the pending operation is computed
 * through Calculator2.calculate; the result becomes the new first operand and is copied to the
 * outside display view. In calculator mode it also hides the calculator panel and clears
 * AppState.autoSync and AppState.autoSave.
 */
package com.example.expensemanager2;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class EqualsListener implements View.OnClickListener {
    final Calculator2 calc;
    private final TextView display;
    private final int mode;
    private final Activity activity;

    EqualsListener(Calculator2 calculator2, TextView display, int mode, Activity activity){
        this.calc = calculator2;
        this.display = display;
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (calc.inSecondOperand) {
            calc.displayText = calc.calculate(calc.pendingOperator, false);
        } else {
            // With no second operand, the first operand is shown unchanged, e.g. "12+" gives "12".
            calc.displayText = calc.firstOperand;
        }
        calc.displayView.setText(calc.displayText);
        calc.firstOperand = calc.displayText;
        calc.operatorPressed = true;
        calc.pendingOperator = "";
        // operatorPressed ends false, so the next digit key appends to the result now held in
        // firstOperand.
        calc.operatorPressed = false;
        calc.inSecondOperand = false;
        calc.secondOperand = "0";
        display.setText(calc.displayText);
        calc.closed = true;
        if (mode == Calculator2.MODE_CALCULATOR) {
            // hide the calculator panel and bring the save button back
			AppState.autoSync = false;
            ((LinearLayout) activity.findViewById(R.id.ll_caculator)).setVisibility(View.GONE);
			AppState.autoSave = false;
            ((ImageButton) activity.findViewById(R.id.b_save)).setVisibility(View.VISIBLE);

        }
    }
}
