/*
 * Toggles a single RelativeLayout between shown and collapsed on each click.
 */
package com.example.expensemanager2;

import android.view.View;
import android.widget.RelativeLayout;

class ToggleRelativeLayoutListener implements View.OnClickListener {
    final AccountListAdapter3 host;
    private final RelativeLayout layout;

    ToggleRelativeLayoutListener(AccountListAdapter3 host, RelativeLayout layout) {
        this.host = host;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Only GONE counts as hidden, so a layout that is INVISIBLE becomes GONE on the next click
        // rather than becoming visible.
        if (layout.getVisibility() == View.GONE) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }
}
