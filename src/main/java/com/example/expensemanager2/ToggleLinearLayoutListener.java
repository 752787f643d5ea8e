/*
 * Toggles a single LinearLayout between shown and collapsed on each click.
 */
package com.example.expensemanager2;

import android.view.View;
import android.widget.LinearLayout;

class ToggleLinearLayoutListener implements View.OnClickListener {
    final UIActivity activity;
    private final LinearLayout layout;

    ToggleLinearLayoutListener(UIActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Only GONE counts as hidden, so an INVISIBLE layout is set to GONE on the next click
        // rather than shown.
        if (layout.getVisibility() == View.GONE) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }
}
