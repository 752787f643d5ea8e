/*
 * Feeds a list widget one centered text row per entry in AppState.pendingEntries, and paints in
 * white the row whose text equals the current currency's name.
 */
package com.example.expensemanager2;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class AccountListAdapter extends BaseAdapter {
    final MainActivity activity;

    AccountListAdapter(MainActivity ctx) {
        activity = ctx;
    }

    @Override
    public int getCount() {
        return AppState.pendingEntries.size();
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
        // A fresh TextView is built on every call and conView is never reused, so each row costs
        // one new view.
        TextView tv = new TextView(activity);
        tv.setText(AppState.pendingEntries.get(pos));
        tv.setGravity(Gravity.CENTER);
        String type = tv.getText().toString();
        // compareTo returning 0 means the two strings are equal; rows that do not match keep the
        // default text color.
        if (AppState.currentCurrency.name.compareTo(type) == 0) {
            tv.setTextColor(Color.WHITE);
        }

        tv.setTextSize(18);
        tv.setPadding(5, 10, 5, 10);
        return tv;
    }
}
