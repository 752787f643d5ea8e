/*
 * Saves the repeat dialog's choices. It first copies activity.currentDate into AppState.lastDate.
 * If repeating is checked, it records the repeat unit and builds a summary of start date, interval
 * and end condition; otherwise it clears the repeat. The text then goes into the date view, and
 * the dialog closes unless the end-date check fails.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class RepeatSaveListener implements View.OnClickListener {
    final MainActivity activity;
    private final CheckBox repeatCheck;
    private final Spinner unitSpinner;
    private final Dialog dialog;
    private final TextView dateView;

    RepeatSaveListener(MainActivity ctx, CheckBox cb, Spinner v, Dialog ad, TextView tv) {
        activity = ctx;
        repeatCheck = cb;
        unitSpinner = v;
        dialog = ad;
        dateView = tv;
    }

    @Override
    public void onClick(View v) {
        AppState.lastDate = activity.currentDate;
        if (repeatCheck.isChecked()) {
            // The spinner position is shifted by one so that 0 can mean no repeat; position 1
            // gives repeatType 2, whose label is reportPeriodLabelIds[1].
            AppState.defaultFilter.repeatType = unitSpinner.getSelectedItemPosition() + 1;
            // The summary holds the formatted start date, a newline, the repeat words, the gap and
            // the period label, and ends with a comma before the end condition.
            String repeat_str = AppState.formatDate(activity, AppState.parseDate(AppState.lastDate), true) + "\n"
                    + activity.getResources().getString(R.string.r_repeat)
                    + activity.getResources().getString(R.string.r_every) + " "
                    + AppState.defaultFilter.repeatGap + " "
                    + activity.getResources()
                    .getString(AppState.reportPeriodLabelIds[AppState.defaultFilter.repeatType - 1])
                    + ", ";
            // An end by count needs no further check, so the dialog closes at once.
            if (AppState.defaultFilter.endType == AppState.exportByTimes) {
                repeat_str += (activity.getResources().getString(R.string.et_bytimes) + " " + AppState.defaultFilter.repeatTimes);
                dialog.dismiss();
            } else if (AppState.defaultFilter.endType == AppState.exportByDate) {
                repeat_str += (activity.getResources().getString(R.string.r_endto) + " " + AppState.formatDate(activity, AppState.parseDate(AppState.defaultFilter.endDate), true));
                // daysBetween receives the end date first and the start date second.
                double days = AppState.daysBetween(AppState.parseDate(AppState.defaultFilter.endDate), AppState.parseDate(AppState.lastDate));
                // the end date has to lie after the start date
                if (days <= 0) {
                    ToastHelper.showCenteredToast(activity, R.string.r_enddatehint);
                } else {
                    dialog.dismiss();
                }
            }
            // The summary is written even when the end-date check fails, and if the end type
            // matches neither constant the dialog stays open.
            dateView.setText(repeat_str);
        } else {
            // A repeatType of 0 marks no repeat, and only the formatted start date is shown.
            AppState.defaultFilter.repeatType = 0;
            dateView.setText(AppState.formatDate(activity, AppState.parseDate(AppState.lastDate), true));
            dialog.dismiss();
        }

    }

}
