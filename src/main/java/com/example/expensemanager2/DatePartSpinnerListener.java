/*
 * Handles one of the custom date-part spinners. The key given at construction decides which
 * AppState field takes options[position]. Two spinners are then moved to the same position, and a
 * preview label is redrawn with AppState.formatDate.
 */
package com.example.expensemanager2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;

class DatePartSpinnerListener implements AdapterView.OnItemSelectedListener {
    final UIActivity activity;
    private final String key;
    private final String[] options;
    private final Spinner spinner;
    private final Spinner spinner1;
    private final TextView preview;

    DatePartSpinnerListener(UIActivity activity, String key, String[] options, Spinner spinner, Spinner spinner1, TextView preview) {
        this.activity = activity;
        this.key = key;
        this.options = options;
        this.spinner = spinner;
        this.spinner1 = spinner1;
        this.preview = preview;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Keys "y", "m" and "w" set the year, month and weekday patterns, and "a", "b" and "c" set
        // the three separators. Any other key changes no field but still syncs the spinners and
        // the preview.
        if (key.equals("y")) {
            AppState.yearPattern = options[position];
        }
        if (key.equals("m")) {
            AppState.monthPattern = options[position];
        }
        if (key.equals("w")) {
            AppState.weekPattern = options[position];
        }
        if (key.equals("a")) {
            AppState.dateSepA = options[position];
        }
        if (key.equals("b")) {
            AppState.dateSepB = options[position];
        }
        if (key.equals("c")) {
            AppState.dateSepC = options[position];
        }
        // Both spinners are set to the index just chosen, so their option lists must be in the
        // same order as options.
        spinner.setSelection(position);
        spinner1.setSelection(position);
        // Nothing is saved to preferences here; only AppState and the preview change.
        preview.setText(AppState.formatDate(activity, Calendar.getInstance(), false));
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
