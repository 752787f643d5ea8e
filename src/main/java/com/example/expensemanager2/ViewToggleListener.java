/*
 * Stores the selected end-type position in the default filter and switches which view is visible:
 * position 0 shows the option layout and hides the text, and position 1 does the reverse.
 */
package com.example.expensemanager2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewToggleListener implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;
    private final LinearLayout optionLayout;
    private final TextView optionText;

    ViewToggleListener(MainActivity ctx, LinearLayout layout, TextView tv) {
        activity = ctx;
        optionLayout = layout;
        optionText = tv;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // endType is stored for any position, but only positions 0 and 1 change visibility; any
        // other position leaves both views as they were.
        AppState.defaultFilter.endType = position;
        if (position == 0) {
            optionLayout.setVisibility(View.VISIBLE);
            optionText.setVisibility(View.GONE);
        } else if (position == 1) {
            optionLayout.setVisibility(View.GONE);
            optionText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
