package com.example.expensemanager2;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class EncodingAdapter extends BaseAdapter {
    final ExportActivity activity;

    EncodingAdapter(ExportActivity exportActivity){
        this.activity = exportActivity;
    }

    @Override
    public int getCount() {
        return AppState.encodingNames.length;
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        TextView v = new TextView(activity);
        v.setText(AppState.encodingNames[position]);
        v.setGravity(Gravity.CENTER);
        v.setTextSize(18);
        v.setPadding(5, 10, 5, 10);
        return v;
    }
}
