/*
 * Row tap handler: it calls commitValue on the activity's editor state, then fills the row's
 * prebuilt dialog with the goal at this position.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;

/** Updates the calculator, then opens the editor dialog for the tapped goal row. */
class GoalItemClickListener2 implements View.OnClickListener {
    final GoalListAdapter adapter;
    private final int index;
    private final Dialog dialog;

    GoalItemClickListener2(GoalListAdapter adapter, int index, Dialog dialog) {
        this.adapter = adapter;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.editorState.commitValue();
        // The goal is fetched at click time, so it reflects AppState.goalItems as it stands when
        // the row is tapped.
        adapter.activity.populateGoalEditor(
                AppState.goalItems.get(index), dialog);
    }
}
