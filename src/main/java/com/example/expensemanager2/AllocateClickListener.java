/*
 * Tap handler for a row's allocation field: it calls commitValue on the activity's editor state,
 * then opens the calculator in MODE_CALCULATOR bound to that field.
 */
package com.example.expensemanager2;

import android.view.View;
import android.widget.TextView;

/** Opens the calculator when the allocation field is tapped. */
class AllocateClickListener implements View.OnClickListener {
    final GoalListAdapter adapter;
    private final TextView allocateView;

    AllocateClickListener(GoalListAdapter adapter, TextView allocateView) {
        this.adapter = adapter;
        this.allocateView = allocateView;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.editorState.commitValue();
        adapter.activity.editorState.openCalculator(adapter.activity, allocateView,
                CalculatorDialog.MODE_CALCULATOR);
    }
}
