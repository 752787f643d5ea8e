/*
 * Focus handler for an allocation field: when the field gains focus, it calls commitValue on the
 * editor state and opens the calculator in MODE_CALCULATOR for that field.
 */
package com.example.expensemanager2;

import android.view.View;
import android.widget.TextView;

/** Opens the calculator when the allocation field receives focus. */
class AllocateFocusListener implements View.OnFocusChangeListener {
    final GoalListAdapter adapter;
    private final TextView allocateView;

    AllocateFocusListener(GoalListAdapter adapter, TextView allocateView) {
        this.adapter = adapter;
        this.allocateView = allocateView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing, so leaving the field never reopens the calculator.
        if (hasFocus) {
            adapter.activity.editorState.commitValue();
            adapter.activity.editorState.openCalculator(adapter.activity, allocateView,
                    CalculatorDialog.MODE_CALCULATOR);
        }
    }
}
