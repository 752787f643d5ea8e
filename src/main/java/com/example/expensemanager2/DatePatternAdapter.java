/*
 * Supplies the date-format spinner's rows: a gray, centered label first, then seventeen sample
 * renderings of the stored calendar, one per pattern index of AppState.formatDateByPattern.
 */
package com.example.expensemanager2;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

import java.util.Calendar;

class DatePatternAdapter extends BaseAdapter {
    final UIActivity activity;
    private final Calendar calendar;

    DatePatternAdapter(UIActivity activity, Calendar calendar) {
        this.activity = activity;
        this.calendar = calendar;
    }

    @Override
    public int getCount() {
        // Seventeen pattern rows plus the label row. DateFormatSpinnerListener handles exactly
        // those seventeen as cases 0–16.
        return 17 + 1;
    }

    @Override
    public Object getItem(int position) {
        // No item objects or ids are supplied, so listeners must work from the position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = new TextView(activity);
        if (position == 0) {
            Resources res = activity.getResources();
            textView.setText(res.getString(R.string.ui_datepattern));
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextColor(Color.GRAY);
        } else {
            // Row n shows pattern n - 1, so row 1 shows pattern 0.
            textView.setText(AppState.formatDateByPattern(calendar, position - 1, true));
        }
        // Pattern rows are left-aligned; the label row keeps the centered gravity set above.
        if (position != 0) textView.setGravity(Gravity.LEFT);
        textView.setTextSize(20);
        return textView;
    }
}
