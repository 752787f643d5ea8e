/*
 * Lists language names as left-aligned TextViews at size 20, one per string resource id in
 * AppState.languageLabelIds.
 */
package com.example.expensemanager2;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class OptionListAdapter extends BaseAdapter {
    final UIActivity activity;

    OptionListAdapter(UIActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The row count follows languageLabelIds. If position is also used to index languageCodes,
        // the two arrays must be in the same order.
        return AppState.languageLabelIds.length;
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
        // A new TextView is built on each call, convertView is ignored and no item objects are
        // supplied.
        TextView textView = new TextView(activity);
        Resources res = activity.getResources();
        textView.setText(res.getString(AppState.languageLabelIds[position]));
        textView.setGravity(Gravity.LEFT);
        textView.setTextSize(20);
        return textView;
    }
}
