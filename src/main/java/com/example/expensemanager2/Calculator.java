/*
 * Keeps the state of a small four-function calculator shown in a dialog and writes its result back
 * into an input field. bindDialog reads the starting value from the field, shows the dialog and
 * gives each key a listener holding this instance. Those listeners edit the shared operand,
 * operator and display fields directly. They call compute when an operator or equals key must fold
 * the pending operation. Operands stay as decimal strings, parsed into BigDecimal only inside
 * compute, so keys can append one character at a time.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

import java.math.BigDecimal;

/**
 * Class that implements a simple calculator and can be used for different
 * components of an Android app
 */
public class Calculator {
	/**
	 * Left operand as typed text; it also holds the running result once an operator or equals key
	 * has folded a calculation into it.
	 */
	String firstOperand;
	/**
	 * Right operand text, kept at "0" until a right operand is typed.
	 */
	String secondOperand;
	/**
	 * Whole expression as shown, for example "12+3". Operator keys swap or append its last
	 * character.
	 */
	String display;
	/**
	 * Empty when no operator is waiting, otherwise one of "+", "-", "*" or "/".
	 */
	String pendingOperator;
	/**
	 * When true, digit and decimal point keys write into secondOperand instead of firstOperand.
	 */
	boolean operatorEntered;
	/**
	 * Set only by keys that edit the right operand; operator and equals keys call compute only
	 * while it is true.
	 */
	boolean secondOperandTyped;
	Dialog dialog;
	EditText inputField;
	TextView displayView;

	/**
	 * The dialog, input field, view and display stay null here until bindDialog is called.
	 */
	public Calculator() {

		operatorEntered = false;
		secondOperandTyped = false;
		firstOperand = "0";
		secondOperand = "0";
		pendingOperator = "";
	}

	public Calculator(Dialog dialog, EditText inputField) {

		this.dialog = dialog;
		this.inputField = inputField;
		operatorEntered = false;
		secondOperandTyped = false;
		firstOperand = "0";
		secondOperand = "0";
		pendingOperator = "";
		displayView = (TextView) dialog.findViewById(R.id.tv);
		display = inputField.getText().toString();
		firstOperand = display;
		displayView.setText(display);
		// bindDialog repeats the resets above, shows the dialog and turns an empty field value
		// into "0" before binding the keys.
		bindDialog(dialog, inputField);
	}

	String compute(String operator, boolean compute_again) {

		String result = "";
		BigDecimal operand1;
		BigDecimal operand2;
		// Both operands must parse as BigDecimal: text such as "09" or "12." parses, while an
		// empty string throws NumberFormatException.
		operand1 = new BigDecimal(this.firstOperand);
		operand2 = new BigDecimal(this.secondOperand);

		// An empty operator yields an empty string rather than either operand.
		if (!operator.equals("")) {
			// toPlainString keeps results in plain digits rather than exponent form, so later keys
			// can append to them and compute can parse them again.
			if (operator.equals("+"))
				result = operand1.add(operand2).toPlainString();
			else if (operator.equals("-"))
				result = operand1.subtract(operand2).toPlainString();
			else if (operator.equals("*"))
				result = operand1.multiply(operand2).toPlainString();
			else if (operator.equals("/")) {
				// A zero divisor, including text such as "0.00", gives "0" instead of calling
				// divide.
				if (Double.parseDouble(secondOperand) == 0) {
					result = "0";
				} else {
					// The quotient keeps AppState.divisionScale fraction digits, rounded toward
					// zero. With a scale of 2, 10 / 3 gives 3.33 and -10 / 3 gives -3.33.
					result = operand1.divide(operand2,
							AppState.divisionScale, BigDecimal.ROUND_DOWN)
							.toPlainString();
				}
			}
		}

		return result;
	}

	/**
	 * Seeds firstOperand and the display from the field's current text. It then attaches a new
	 * listener to every key; the equals listener also gets the field and dialog, so it can write
	 * the result back and close.
	 */
	public void bindDialog(Dialog dialog, EditText inputField) {
		this.dialog = dialog;
		this.inputField = inputField;
		secondOperand = "0";
		pendingOperator = "";
		operatorEntered = false;
		secondOperandTyped = false;

		dialog.show();
		displayView = (TextView) dialog.findViewById(R.id.tv);
		display = inputField.getText().toString();
		// An empty field starts at "0", which the digit keys replace rather than append to.
		if (display.equals("")) {
			display = "0";
		}
		firstOperand = display;
		displayView.setText(display);
		Button decimalPointButton = (Button) dialog.findViewById(R.id.btnPointId);
		decimalPointButton.setOnClickListener(new DecimalPointClickListener(this));
		Button btn00 = (Button) dialog.findViewById(R.id.btnNum00Id);
		btn00.setOnClickListener(new DoubleZeroClickListener2(this));
		Button btn0 = (Button) dialog.findViewById(R.id.btnNum0Id);
		btn0.setOnClickListener(new ZeroClickListener2(this));
		Button btn1 = (Button) dialog.findViewById(R.id.btnNum1Id);
		btn1.setOnClickListener(new CalcDigitOneListener(this));
		Button btn2 = (Button) dialog.findViewById(R.id.btnNum2Id);
		btn2.setOnClickListener(new AoDigit2Listener(this));
		Button btn3 = (Button) dialog.findViewById(R.id.btnNum3Id);
		btn3.setOnClickListener(new AoDigit3Listener(this));
		Button btn4 = (Button) dialog.findViewById(R.id.btnNum4Id);
		btn4.setOnClickListener(new AoDigit4Listener(this));
		Button btn5 = (Button) dialog.findViewById(R.id.btnNum5Id);
		btn5.setOnClickListener(new AoDigit5Listener(this));
		Button btn6 = (Button) dialog.findViewById(R.id.btnNum6Id);
		btn6.setOnClickListener(new AoDigit6Listener(this));
		Button btn7 = (Button) dialog.findViewById(R.id.btnNum7Id);
		btn7.setOnClickListener(new DigitSevenClickListener(this));
		Button btn8 = (Button) dialog.findViewById(R.id.btnNum8Id);
		btn8.setOnClickListener(new DigitEightClickListener(this));
		Button btn9 = (Button) dialog.findViewById(R.id.btnNum9Id);
		btn9.setOnClickListener(new DigitNineClickListener(this));

		Button btnA = (Button) dialog.findViewById(R.id.btnAddId);
		btnA.setOnClickListener(new AddClickListener(this));
		Button btnS = (Button) dialog.findViewById(R.id.btnSubId);
		btnS.setOnClickListener(new SubtractClickListener(this));
		Button btnM = (Button) dialog.findViewById(R.id.btnMulId);
		btnM.setOnClickListener(new MultiplyClickListener2(this));
		Button btnD = (Button) dialog.findViewById(R.id.btnDivId);
		btnD.setOnClickListener(new DivideClickListener2(this));
		Button btnC = (Button) dialog.findViewById(R.id.btnClearId);
		btnC.setOnClickListener(new ClearClickListener2(this));
		ImageView btnB = (ImageView) dialog.findViewById(R.id.btnBackId);
		btnB.setOnClickListener(new BackspaceClickListener2(this));
		Button btnE = (Button) dialog.findViewById(R.id.btnEqualId);
		btnE.setOnClickListener(new EqualsClickListener(this, inputField, dialog));
	}
}
