/*
 * Lists each value of AppState.chartSeriesIds as centered, size-18 text with padding, one row per
 * element; each value is shown in its plain string form and is not looked up as a resource.
 */
package com.example.expensemanager2;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class PlainTextAdapter extends BaseAdapter {
    final MainActivity activity;

    PlainTextAdapter(MainActivity ctx) {
        activity = ctx;
    }

    @Override
    public int getCount() {
        return AppState.chartSeriesIds.length;
    }

    @Override
    public Object getItem(int pos) {
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    @Override
    public View getView(int pos, View conView, ViewGroup parent) {
        TextView tv = new TextView(activity);
        // Prefixing an empty string converts the element to text, so a value of 3 is shown as "3".
        tv.setText("" + AppState.chartSeriesIds[pos]);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(18);
        tv.setPadding(5, 10, 5, 10);
        return tv;
    }
}
