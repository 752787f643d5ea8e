/*
 * Adapter that shows one centered text row for each entry of AppConfig.chartSeriesIds, using the
 * CurrencyListAdapter's activity as context. getItem returns null and getItemId 0, so callers can
 * rely only on the position.
 */
package com.example.expensemanager2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class LabelAdapter extends BaseAdapter {
    final CurrencyListAdapter owner;

    LabelAdapter(CurrencyListAdapter currencylistadapter) {
        owner = currencylistadapter;
    }

    public int getCount() {
        return AppConfig.chartSeriesIds.length;
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0L;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        // A new TextView is created on every call; the passed convertView is not reused.
        TextView textview = new TextView(owner.activity);
        textview.setText((new StringBuilder()).append(AppConfig.chartSeriesIds[i]).append("").toString());
        // 17 is Gravity.CENTER.
        textview.setGravity(17);
        textview.setTextSize(18F);
        textview.setPadding(5, 10, 5, 10);
        return textview;
    }
}
