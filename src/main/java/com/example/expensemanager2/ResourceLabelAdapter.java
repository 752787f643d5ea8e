/*
 * Provides one left-aligned text row per string resource id in AppState.categoryOrderLabelIds,
 * styled with the platform's small text appearance.
 */
package com.example.expensemanager2;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class ResourceLabelAdapter extends BaseAdapter {
    final MainActivity activity;

    ResourceLabelAdapter(MainActivity ctx) {
        activity = ctx;
    }

    @Override
    public int getCount() {
        return AppState.categoryOrderLabelIds.length;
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
        tv.setText(activity.getResources().getString(AppState.categoryOrderLabelIds[pos]));
        // The style supplies the text size and color, so unlike the other label adapters no
        // explicit size is set.
        tv.setTextAppearance(activity, android.R.style.TextAppearance_Small);
        tv.setGravity(Gravity.LEFT);
        // The view is created fresh each time, and pos must index within the id array.
        return tv;
    }
}
