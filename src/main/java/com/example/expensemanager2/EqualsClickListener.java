/*
 * Handles the equals key. It computes the pending operation if a right operand was typed,
 * otherwise it keeps the left operand. It then resets the operator state, copies the result into
 * the input field and closes the dialog.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class EqualsClickListener implements View.OnClickListener {

	final Calculator owner;

	private final EditText input;
	private final Dialog dialog;

	EqualsClickListener(Calculator owner, EditText input, Dialog dialog) {
		this.owner = owner;
		this.input = input;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (owner.secondOperandTyped) {
			String tmp = owner.compute(owner.pendingOperator, false);
			owner.display = tmp;
		} else {
			// With only "12+" entered, the result is "12" and the dangling operator is dropped.
			owner.display = owner.firstOperand;
		}

		owner.displayView.setText(owner.display);
		owner.firstOperand = owner.display;
		owner.operatorEntered = true;
		owner.pendingOperator = "";
		owner.operatorEntered = false;
		owner.secondOperandTyped = false;
		owner.secondOperand = "0";

		// The field receives the result, so bindDialog reads it back as the starting value the
		// next time the dialog opens.
		input.setText(owner.display);
		dialog.dismiss();
	}
}
