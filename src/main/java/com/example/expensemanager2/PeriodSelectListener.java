/*
 * Reacts to the choice among three radio buttons by copying date-format settings from one of three
 * sets of six spinners into AppState. It then refreshes a sample date label and shows only the
 * panel that belongs to that choice. Each set maps spinner positions into AppState's arrays in the
 * same order: year, month, week, then three separators. The day pattern is fixed to "dd" in every
 * case. The spinners, label and panels come from the caller, and this class writes no preferences;
 * SaveSettingsClickListener does that.
 */
package com.example.expensemanager2;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

import java.util.Calendar;

class PeriodSelectListener implements OnCheckedChangeListener {
	
	/**
	 * Passed to AppState.formatDate when the sample label is built.
	 */
	final UIActivity activity;
	/**
	 * Spinners 1-6 serve radio0, 7-12 serve radio1 and 13-18 serve radio2; within each group they
	 * feed the year, month, week, first, second and third separator, in that order.
	 */
	private final Spinner optionSpinner1;
	private final Spinner optionSpinner2;
	private final Spinner optionSpinner3;
	private final Spinner optionSpinner4;
	private final Spinner optionSpinner5;
	private final Spinner optionSpinner6;
	/**
	 * Shows the current date in the newly chosen format.
	 */
	private final TextView dateText;
	/**
	 * After each handled change, exactly one of these three panels is visible.
	 */
	private final RelativeLayout panelDaily;
	private final RelativeLayout panelMonthly;
	private final RelativeLayout panelYearly;
	private final Spinner optionSpinner7;
	private final Spinner optionSpinner8;
	private final Spinner optionSpinner9;
	private final Spinner optionSpinner10;
	private final Spinner optionSpinner11;
	private final Spinner optionSpinner12;
	private final Spinner optionSpinner13;
	private final Spinner optionSpinner14;
	private final Spinner optionSpinner15;
	private final Spinner optionSpinner16;
	private final Spinner optionSpinner17;
	private final Spinner optionSpinner18;
	/**
	 * The parameter order differs from the field grouping: the text view and the three panels come
	 * between spinner 6 and spinner 7, so callers must pass them in that position.
	 */
	PeriodSelectListener(UIActivity activity1, Spinner optionSpinner1p, Spinner optionSpinner2p, Spinner optionSpinner3p, Spinner optionSpinner4p, Spinner optionSpinner5p, Spinner optionSpinner6p, TextView dateTextv, RelativeLayout layoutDateDaily, RelativeLayout layoutDateMonthly, RelativeLayout layoutDateYearly, Spinner optionSpinner7p, Spinner optionSpinner8p, Spinner optionSpinner9p, Spinner optionSpinner10p, Spinner optionSpinner11p, Spinner optionSpinner12p, Spinner optionSpinner13p, Spinner optionSpinner14p, Spinner optionSpinner15p, Spinner optionSpinner16p, Spinner optionSpinner17p, Spinner optionSpinner18p) {
		activity = activity1;
		optionSpinner1 = optionSpinner1p;
		optionSpinner2 = optionSpinner2p;
		optionSpinner3 = optionSpinner3p;
		optionSpinner4 = optionSpinner4p;
		optionSpinner5 = optionSpinner5p;
		optionSpinner6 = optionSpinner6p;
		dateText = dateTextv;
		panelDaily = layoutDateDaily;
		panelMonthly = layoutDateMonthly;
		panelYearly = layoutDateYearly;
		optionSpinner7 = optionSpinner7p;
		optionSpinner8 = optionSpinner8p;
		optionSpinner9 = optionSpinner9p;
		optionSpinner10 = optionSpinner10p;
		optionSpinner11 = optionSpinner11p;
		optionSpinner12 = optionSpinner12p;
		optionSpinner13 = optionSpinner13p;
		optionSpinner14 = optionSpinner14p;
		optionSpinner15 = optionSpinner15p;
		optionSpinner16 = optionSpinner16p;
		optionSpinner17 = optionSpinner17p;
		optionSpinner18 = optionSpinner18p;
	}
    @Override
    public void onCheckedChanged(RadioGroup radioGrp0, int radioGrpchecked) {
        if ( radioGrpchecked == R.id.radio0 ) {
        	// Records which choice (0, 1 or 2) is active; SaveSettingsClickListener stores it
        	// under AppState.dateTypeKey.
        	AppState.dateTypeIndex = 0;
            // Each spinner must have a selection whose position is a valid index into the matching
            // AppState array, because the position is used directly as the index.
            AppState.yearPattern = AppState.yearPatterns[optionSpinner1.getSelectedItemPosition()];
            AppState.monthPattern = AppState.monthPatterns[optionSpinner2.getSelectedItemPosition()];
            // The day pattern is the same in all three modes; only the other six values come from
            // spinners.
            AppState.dayPattern = "dd";
            AppState.weekPattern = AppState.weekPatterns[optionSpinner3.getSelectedItemPosition()];
            AppState.dateSepA = AppState.dateSeparators[optionSpinner4.getSelectedItemPosition()];
            AppState.dateSepB = AppState.dateSeparatorsAlt[optionSpinner5.getSelectedItemPosition()];
            AppState.dateSepC = AppState.listSeparators[optionSpinner6.getSelectedItemPosition()];
            // Formats the current time with the AppState patterns just assigned, so this line must
            // follow those assignments.
            dateText.setText(AppState.formatDate(activity, Calendar.getInstance(), false));
            
            panelDaily.setVisibility(View.VISIBLE);
            panelMonthly.setVisibility(View.GONE);
            panelYearly.setVisibility(View.GONE);
         	
        }
        else if ( radioGrpchecked == R.id.radio1 ) {
        	// Same steps as radio0, reading spinners 7-12 and showing panelMonthly.
        	AppState.dateTypeIndex = 1;
            AppState.yearPattern = AppState.yearPatterns[optionSpinner7.getSelectedItemPosition()];
            AppState.monthPattern = AppState.monthPatterns[optionSpinner8.getSelectedItemPosition()];
            AppState.dayPattern = "dd";
            AppState.weekPattern = AppState.weekPatterns[optionSpinner9.getSelectedItemPosition()];
            AppState.dateSepA = AppState.dateSeparators[optionSpinner10.getSelectedItemPosition()];
            AppState.dateSepB = AppState.dateSeparatorsAlt[optionSpinner11.getSelectedItemPosition()];
            AppState.dateSepC = AppState.listSeparators[optionSpinner12.getSelectedItemPosition()];
            dateText.setText(AppState.formatDate(activity, Calendar.getInstance(), false));
            
            panelMonthly.setVisibility(View.VISIBLE);
            panelDaily.setVisibility(View.GONE);
            panelYearly.setVisibility(View.GONE);
        }
        else if ( radioGrpchecked == R.id.radio2 ) {
        	// Same steps again, reading spinners 13-18 and showing panelYearly.
        	AppState.dateTypeIndex = 2;
            AppState.yearPattern = AppState.yearPatterns[optionSpinner13.getSelectedItemPosition()];
            AppState.monthPattern = AppState.monthPatterns[optionSpinner14.getSelectedItemPosition()];
            AppState.dayPattern = "dd";
            AppState.weekPattern = AppState.weekPatterns[optionSpinner15.getSelectedItemPosition()];
            AppState.dateSepA = AppState.dateSeparators[optionSpinner16.getSelectedItemPosition()];
            AppState.dateSepB = AppState.dateSeparatorsAlt[optionSpinner17.getSelectedItemPosition()];
            AppState.dateSepC = AppState.listSeparators[optionSpinner18.getSelectedItemPosition()];
            dateText.setText(AppState.formatDate(activity, Calendar.getInstance(), false));
            
            panelYearly.setVisibility(View.VISIBLE);
            panelDaily.setVisibility(View.GONE);
            panelMonthly.setVisibility(View.GONE);
        }
    }
}
