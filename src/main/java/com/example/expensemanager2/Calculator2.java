package com.example.expensemanager2;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

import java.math.BigDecimal;

public class Calculator2 {

	// text shown in the display
	String displayText;
	Activity activity;
	TextView valueView;
	TextView displayView;

	// whether an operator has been pressed
	boolean operatorPressed = false;

	// whether we are currently entering second operand for calculation
	boolean inSecondOperand = false;

	// first and second operands for calculation
	String firstOperand = "0", secondOperand = "0";

	// operator pending calculation
	String pendingOperator = "";

	// calculator modes
	static public int MODE_CALCULATOR = 0;
	static public int MODE_TEXT_VIEW = 1;

	// current mode
	int mode = MODE_CALCULATOR;


	// check for the widget being closed
	public boolean closed = false;

	public Calculator2() {
		// reset the shared state flags
		AppState.showAll = false;
		AppState.showEmpty = false;
		AppState.autoSave = false;
	}

	// calculate method
	String calculate(String pendingOperator, boolean calledByEntry) {

		String result = "";

		// convert operand values to decimal types
		BigDecimal firstBD = new BigDecimal(firstOperand);
		BigDecimal secondBD = new BigDecimal(secondOperand);
		BigDecimal intermediate;

		// check for operators and calculate based on them
		if (!pendingOperator.equals("")) {
			if (pendingOperator.equals("+")) {
				intermediate = firstBD.add(secondBD);
				result = intermediate.toPlainString();
			} else if (pendingOperator.equals("-")) {
				intermediate = firstBD.subtract(secondBD);
				result = intermediate.toPlainString();
			} else if (pendingOperator.equals("*")) {
				intermediate = firstBD.multiply(secondBD);
				result = intermediate.toPlainString();
			} else if (pendingOperator.equals("/")) {
				if (Double.parseDouble(secondOperand) == 0) {
					result = "0";
				} else {
					intermediate = firstBD.divide(secondBD,
							AppState.divisionScale, BigDecimal.ROUND_DOWN);
					result = intermediate.toPlainString();
				}
			}
		}

		return result;
	}

	// clicked save
	public void commitValue() {
		// to protect against multiple clicks on save before the window is closed
		if (!closed && AppState.showAll) {
			// ensure not negative
			if (Double.parseDouble(firstOperand) < 0.0) {
				firstOperand = "0";
				displayText = firstOperand;
			} else { // normal case

				// check if in second operand
				if (inSecondOperand) {

					// calculate using second operand and pending operator to assign to display
					displayText = calculate(pendingOperator, false);

				} else {
					// they just hit enter, so ignore the operator and order of operations
					// set display to first operand for quick results
					displayText = firstOperand;
				}
			}

			valueView.setText(displayText);
			
			// close the calculator
			if (mode == MODE_CALCULATOR) {
				AppState.autoSync = false;
				((LinearLayout) activity
						.findViewById(R.id.ll_caculator)).setVisibility(View.GONE);
				AppState.autoSave = false;
				closed = true;
				((ImageButton) activity.findViewById(R.id.b_save))
						.setVisibility(View.VISIBLE);
			}
		}
	}

	public void openCalculator(Activity activity, TextView valueView, int mode) {
		
		closed = false;
		AppState.showAll = true;

		this.activity = activity;
		this.valueView = valueView;
		this.mode = mode;

		// initialize second operand
		secondOperand = "0";

		// last operation pressed is empty string
		pendingOperator = "";

		// no operator pressed yet
		operatorPressed = false;

		// not in second operand
		inSecondOperand = false;
		
		if (mode == MODE_CALCULATOR) {
			// open the panel
			((LinearLayout) activity.findViewById(R.id.ll_caculator))
					.setVisibility(View.VISIBLE);
			AppState.autoSave = true;
			((ImageButton) activity.findViewById(R.id.b_save))
					.setVisibility(View.GONE);
			displayView = valueView;
			AppState.autoSync = true;
		} else if (mode == MODE_TEXT_VIEW) {
			displayView = (TextView) activity.findViewById(R.id.tv);
		}

		// move the input amount to the display
		displayText = valueView.getText().toString();

		// initialize first operand
		firstOperand = displayText;

		// display the result
		displayView.setText(displayText);

		// set point listener for decimal point button
		((Button) activity.findViewById(R.id.btnPointId))
				.setOnClickListener(new PointListener(this));

		// set double zero listener for 00 button
		((Button) activity.findViewById(R.id.btnNum00Id))
				.setOnClickListener(new DoubleZeroListener(this));

		// set percent text listeners for 1p,3p,5p,10p buttons
		((Button) activity.findViewById(R.id.btn1p))
				.setOnClickListener(new PercentOneListener(this));

		((Button) activity.findViewById(R.id.btn3p))
				.setOnClickListener(new PercentThreeListener(this));

		((Button) activity.findViewById(R.id.btn5p))
				.setOnClickListener(new PercentFiveListener(this));

		((Button) activity.findViewById(R.id.btn10p))
				.setOnClickListener(new PercentTenListener(this));

		// set digit listeners and controls for number pad
		((Button) activity.findViewById(R.id.btnNum0Id))
				.setOnClickListener(new ZeroDigitListener(this));
		((Button) activity.findViewById(R.id.btnNum1Id))
				.setOnClickListener(new OneDigitListener(this));
		((Button) activity.findViewById(R.id.btnNum2Id))
				.setOnClickListener(new TwoDigitListener(this));

		((Button) activity.findViewById(R.id.btnNum3Id))
				.setOnClickListener(new Digit3Listener(this));
		((Button) activity.findViewById(R.id.btnNum4Id))
				.setOnClickListener(new Digit4Listener(this));
		((Button) activity.findViewById(R.id.btnNum5Id))
				.setOnClickListener(new Digit5Listener(this));

		((Button) activity.findViewById(R.id.btnNum6Id))
				.setOnClickListener(new Digit6Listener(this));
		((Button) activity.findViewById(R.id.btnNum7Id))
				.setOnClickListener(new Digit7Listener(this));
		((Button) activity.findViewById(R.id.btnNum8Id))
				.setOnClickListener(new Digit8Listener(this));

		((Button) activity.findViewById(R.id.btnNum9Id))
				.setOnClickListener(new Digit9Listener(this));

		((Button) activity.findViewById(R.id.btnAddId))
				.setOnClickListener(new AddListener(this));

		((Button) activity.findViewById(R.id.btnSubId))
				.setOnClickListener(new SubtractListener(this));

		((Button) activity.findViewById(R.id.btnMulId))
				.setOnClickListener(new MultiplyListener(this));

		((Button) activity.findViewById(R.id.btnDivId))
				.setOnClickListener(new DivideListener(this));

		((Button) activity.findViewById(R.id.btnClearId))
				.setOnClickListener(new ClearListener(this));

		((ImageView) activity.findViewById(R.id.btnBackId))
				.setOnClickListener(new BackspaceListener(this));

		((Button) activity.findViewById(R.id.btnEqualId))
				.setOnClickListener(new EqualsListener(this, valueView, mode, activity));

	}
}
