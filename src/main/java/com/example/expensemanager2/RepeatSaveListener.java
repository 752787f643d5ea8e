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
        AppState.lastDate = activity.selectedDate;
        if (repeatCheck.isChecked()) {
            AppState.defaultFilter.repeatUnit = unitSpinner.getSelectedItemPosition() + 1;
            String repeat_str = AppState.formatDate(activity, AppState.parseDate(AppState.lastDate), true) + "\n"
                    + activity.getResources().getString(R.string.r_repeat)
                    + activity.getResources().getString(R.string.r_every) + " "
                    + AppState.defaultFilter.repeatInterval + " "
                    + activity.getResources()
                    .getString(AppState.reportPeriodLabelIds[AppState.defaultFilter.repeatUnit - 1])
                    + ", ";
            if (AppState.defaultFilter.repeatEndMode == AppState.exportByTimes) {
                repeat_str += (activity.getResources().getString(R.string.et_bytimes) + " " + AppState.defaultFilter.repeatTimes);
                dialog.dismiss();
            } else if (AppState.defaultFilter.repeatEndMode == AppState.exportByDate) {
                repeat_str += (activity.getResources().getString(R.string.r_endto) + " " + AppState.formatDate(activity, AppState.parseDate(AppState.defaultFilter.repeatEndDate), true));
                double days = AppState.daysBetween(AppState.parseDate(AppState.defaultFilter.repeatEndDate), AppState.parseDate(AppState.lastDate));
                // the end date has to lie after the start date
                if (days <= 0) {
                    ToastHelper.showCenteredToast(activity, R.string.r_enddatehint);
                } else {
                    dialog.dismiss();
                }
            }
            dateView.setText(repeat_str);
        } else {
            AppState.defaultFilter.repeatUnit = 0;
            dateView.setText(AppState.formatDate(activity, AppState.parseDate(AppState.lastDate), true));
            dialog.dismiss();
        }

    }

}
