/*
 * Holds the state of an on-screen calculator whose keys are wired to separate listener objects,
 * and those listeners read and write its package-private fields directly. open binds a Dialog and
 * a result TextView, resets the operator and second operand, seeds the first operand from the
 * TextView's text and attaches one listener per key. Keys build firstOperand, operator and
 * secondOperand as strings, and calculate evaluates them with BigDecimal. commitResult writes the
 * final value back to the result TextView and, in calculator mode, hides the keypad. AppState
 * flags showAll, autoSave and autoSync are switched at each of these stages.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

import java.math.BigDecimal;

public class CalculatorDialog {
    TextView resultView;
    /**
     * Operands are decimal strings built up one key at a time; operator stays "" until an operator
     * key sets it.
     */
    String firstOperand, secondOperand, operator;
	/**
	 * When true, digit and point keys append to secondOperand instead of firstOperand.
	 */
	boolean inputSecondOperand = false;
	/**
	 * Set by digit and point keys while the second operand is being typed, meaning an operator and
	 * two operands are waiting to be evaluated.
	 */
	boolean resultPending = false;
	String display;
	Dialog dialog;
	TextView displayView;
	public static int MODE_CALCULATOR = 0;
	public static int MODE_TEXT_VIEW = 1;
	/**
	 * Either MODE_CALCULATOR or MODE_TEXT_VIEW; open uses it to choose which TextView receives the
	 * typed digits.
	 */
	int mode;
	/**
	 * Set by commitResult in calculator mode so the result is written back only once per open.
	 */
	public boolean resultShown = false;
	public CalculatorDialog() {
        AppState.showAll = false;
        AppState.showEmpty = false;

        AppState.autoSave = false;
        
	    firstOperand ="0";
	    secondOperand ="0";
	    operator = "";
	    mode = MODE_CALCULATOR;//default
	}

	/**
	 * Returns the result as a plain, non-scientific string, or "" when the operator is empty or
	 * not one of + - * /. Both operands must parse as BigDecimal; a trailing point such as "5."
	 * parses as 5.
	 */
	String calculate(String operator, boolean resumeBlackScreen) {
		String result = "";
		BigDecimal first = new BigDecimal(firstOperand);
		BigDecimal second = new BigDecimal(secondOperand);
		if (!operator.equals("")) {
			if (operator.equals("+")) {
				result = first.add(second).toPlainString();
			} else if (operator.equals("-")) {
				result = first.subtract(second).toPlainString();
			} else if (operator.equals("*")) {
				result = first.multiply(second).toPlainString();
			} else if (operator.equals("/")) {
				// Zero is tested through a double so that 0, 0.0 and "0." all count as zero, and
				// this returns "0" where BigDecimal.divide would throw ArithmeticException.
				double d = Double.parseDouble(secondOperand);
				if (d == 0) {//for any number divided by zero will return zero
					result = "0";
				}
				else {
					// ROUND_DOWN truncates toward zero at AppState.divisionScale decimal places;
					// with a scale of 2, 10/3 gives 3.33.
					result = first.divide(second, AppState.divisionScale, BigDecimal.ROUND_DOWN).toPlainString();
				}
			}
		}
		return result;
	}
/**
 * Save is shown only for a positive first operand with no operator pending; 12 shows it, while 12+
 * and 0 hide it.
 */
void updateSaveButton() {
	if ( Double.parseDouble(firstOperand) > 0 && operator.equals("") ) {
		ImageButton saveButton = (ImageButton)dialog.findViewById(R.id.b_save);
		saveButton.setVisibility(View.VISIBLE);	
	}
	else {
		ImageButton saveButton = (ImageButton)dialog.findViewById(R.id.b_save);
		saveButton.setVisibility(View.INVISIBLE);	
	}
}
/**
 * Must run before any key listener fires, because it sets the dialog, displayView and display
 * fields that they use. firstOperand is replaced by the TextView's text, which must parse as a
 * number because updateSaveButton parses it immediately.
 */
public void open(final Dialog dialogp, final TextView resultViewp, int dialogMode) {
    resultShown = false;
    AppState.showAll = true;
	dialog = dialogp;
	resultView = resultViewp;
	mode = dialogMode;
	//rest state
    secondOperand ="0";
    operator = "";
    inputSecondOperand = false;
    resultPending = false;
    // In calculator mode digits appear in resultView itself; in text-view mode they go to a
    // TextView inside the dialog.
    if ( mode == MODE_CALCULATOR ) {
        //show calculator layout
        LinearLayout caculatorPanel = (LinearLayout)dialog.findViewById(R.id.ll_caculator);
        caculatorPanel.setVisibility(View.VISIBLE);
        AppState.autoSave = true; 
        //display
        ImageButton saveButton = (ImageButton)dialog.findViewById(R.id.b_save);
        saveButton.setVisibility(View.INVISIBLE);
        displayView = resultView;
        AppState.autoSync = true;
	}
	else if ( mode == MODE_TEXT_VIEW ){
		displayView = (TextView)dialog.findViewById(R.id.tv);
	}
	
    display = resultView.getText().toString();
    //Cast scientific 9E+2 to String
    if ( display.contains("E") || display.contains("e") ) {
	    BigDecimal notationResult = new BigDecimal(display);
	    display = notationResult.toPlainString();
    }
    firstOperand = display;
    displayView.setText(display);
    updateSaveButton();
    Button dotButton = (Button) dialog.findViewById(R.id.btnPointId);
    dotButton.setOnClickListener(new PointButtonListener(this));
    Button btnNum00 = (Button) dialog.findViewById(R.id.btnNum00Id);
    btnNum00.setOnClickListener(new DoubleZeroClickListener(this));
    Button btnNum0 = (Button) dialog.findViewById(R.id.btnNum0Id);
    btnNum0.setOnClickListener(new ZeroClickListener(this));
    Button btnNum1 = (Button) dialog.findViewById(R.id.btnNum1Id);
    btnNum1.setOnClickListener(new StateDigitOneListener(this));
    Button btnNum2 = (Button) dialog.findViewById(R.id.btnNum2Id);
    btnNum2.setOnClickListener(new StateDigitTwoListener(this));
    Button btnNum3 = (Button) dialog.findViewById(R.id.btnNum3Id);
    btnNum3.setOnClickListener(new StateDigitThreeListener(this));
    Button btnNum4 = (Button) dialog.findViewById(R.id.btnNum4Id);
    btnNum4.setOnClickListener(new StateDigitFourListener(this));
    Button btnNum5 = (Button) dialog.findViewById(R.id.btnNum5Id);
    btnNum5.setOnClickListener(new StateDigitFiveListener(this));
    Button btnNum6 = (Button) dialog.findViewById(R.id.btnNum6Id);
    btnNum6.setOnClickListener(new StateDigitSixListener(this));
    Button btnNum7 = (Button) dialog.findViewById(R.id.btnNum7Id);
    btnNum7.setOnClickListener(new Digit7Listener2(this));
 
    Button btnNum8 = (Button) dialog.findViewById(R.id.btnNum8Id);
    btnNum8.setOnClickListener(new Digit8Listener2(this));

    Button btnNum9 = (Button) dialog.findViewById(R.id.btnNum9Id);
    btnNum9.setOnClickListener(new Digit9Listener2(this));
    
    Button btnAdd = (Button) dialog.findViewById(R.id.btnAddId);
    btnAdd.setOnClickListener(new AddOperatorListener(this));
    
    Button btnSub = (Button) dialog.findViewById(R.id.btnSubId);
    btnSub.setOnClickListener(new MinusClickListener(this));
    
    Button btnMul = (Button) dialog.findViewById(R.id.btnMulId);
    btnMul.setOnClickListener(new MultiplyClickListener(this));

    Button btnDiv = (Button) dialog.findViewById(R.id.btnDivId);
    btnDiv.setOnClickListener(new DivideClickListener(this));

    
    Button btnClear = (Button) dialog.findViewById(R.id.btnClearId);
    btnClear.setOnClickListener(new ClearClickListener(this));

    ImageView btnBackspace = (ImageView) dialog.findViewById(R.id.btnBackId);
    btnBackspace.setOnClickListener(new BackspaceClickListener(this));

    Button btnEqual = (Button) dialog.findViewById(R.id.btnEqualId);
    btnEqual.setOnClickListener(new ConfirmClickListener(this, resultViewp, dialogMode, dialogp));

}
/**
 * Runs only while AppState.showAll is true, which open sets. The negative check comes first: with
 * firstOperand -2 and +5 pending, the result is 0, not 3. Otherwise a pending expression such as
 * 7*6 is evaluated to 42, or the first operand is used as typed.
 */
public void commitResult() {
	if ( !resultShown && AppState.showAll == true) {
		if ( Double.parseDouble(firstOperand) < 0 ) {
			firstOperand = "0";
			display = firstOperand;
		}
		else if (resultPending) {
			display = calculate(operator, false);
		} else {
			display = firstOperand;
		}
		resultView.setText(display);
	    
	    // In calculator mode this hides the keypad, clears autoSync and autoSave, marks the result
	    // shown and reveals save.
	    if ( mode == MODE_CALCULATOR ) {
	    	AppState.autoSync = false;
	    	LinearLayout caculatorPanel = (LinearLayout)dialog.findViewById(R.id.ll_caculator);
	        caculatorPanel.setVisibility(View.GONE);
			
	        AppState.autoSave = false; 
	        //record show
	        resultShown = true;
	        
	        ImageButton saveButton = (ImageButton)dialog.findViewById(R.id.b_save);
	        saveButton.setVisibility(View.VISIBLE);
		}
	}
}
}
