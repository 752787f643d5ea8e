/*
 * Finishes a calculation by evaluating any pending operation and making the result the new first
 * operand, with the rest of the calculator state reset. It copies the result into the TextView
 * given at construction. The mode then decides between hiding the keypad in favour of the save
 * button and closing the dialog.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class ConfirmClickListener implements View.OnClickListener {

	final CalculatorDialog calculator ;
	private final TextView display;
	private final int mode ;

	private final Dialog dialog;
	ConfirmClickListener(CalculatorDialog parent, TextView view, int mode, Dialog dialog) {
		calculator = parent ; 
		this.display = view;
		this.mode = mode;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		// Without a pending second operand, e.g. "12+" or "12", the result is just the first
		// operand.
		if (calculator.resultPending) {
			calculator.display = calculator.calculate(calculator.operator, false);
		} else {

			calculator.display = calculator.firstOperand;
		}
		calculator.displayView.setText(calculator.display);
		calculator.firstOperand = calculator.display;
		calculator.inputSecondOperand = true;
		calculator.operator = "";
		calculator.inputSecondOperand = false;
		calculator.resultPending = false;
		calculator.secondOperand = "0";
		display.setText(calculator.display);
		calculator.resultShown = true;
		if(mode == CalculatorDialog.MODE_CALCULATOR){
			// Calculator mode keeps the dialog open: the keypad is hidden, the save button shown,
			// and both auto flags are turned off.
			AppConfig.autoSync = false;
			((LinearLayout)dialog.findViewById(R.id.ll_caculator)).setVisibility(View.GONE);
			AppConfig.autoSave = false;
			((ImageButton)dialog.findViewById(R.id.b_save)).setVisibility(View.VISIBLE);
		}
		else if(mode == CalculatorDialog.MODE_TEXT_VIEW) {
			dialog.dismiss();
		}
	}
}
