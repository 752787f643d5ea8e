/*
 * Shows one centered text cell per SimpleDateFormat pattern string, each rendering the same
 * calendar instant so the formats can be compared side by side.
 */
package com.example.expensemanager2;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class DatePreviewAdapter extends BaseAdapter {
    final UIActivity activity;
    private final String[] patterns;
    private final Calendar calendar;

    DatePreviewAdapter(UIActivity activity, String[] patterns, Calendar calendar) {
        this.activity = activity;
        this.patterns = patterns;
        this.calendar = calendar;
    }

    @Override
    public int getCount() {
        return patterns.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = new TextView(activity);
        // A formatter is built for each cell with the default locale. A malformed pattern makes
        // the constructor throw IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(patterns[position]);
        // Only the calendar reference is held, so changing that calendar changes what cells built
        // afterwards show.
        textView.setText(sdf.format(calendar.getTimeInMillis()));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(14);
        textView.setPadding(5, 4, 5, 4);
        return textView;
    }
}
