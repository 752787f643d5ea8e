/*
 * Feeds AppState.currencies into a list, one row per currency with a name label and a spinner.
 * Each getView call builds a fresh editor Dialog for its row and hooks the name label to open it
 * through EditCurrencyListener. It also binds the row's spinner to the currency's stored
 * spinnerPosition. getCount and getView both read the shared list directly, by position.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

public class CurrencyListAdapter extends BaseAdapter {
    CurrencyActivity activity;
    DatabaseHelper dbHelper;
    LayoutInflater inflater;
    int index = 0;

    public CurrencyListAdapter(CurrencyActivity a) {
        activity = a;
        dbHelper = new DatabaseHelper(activity, DatabaseHelper.dbName, null, 1);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        index = 0;
    }

    /**
     * The selection is set from the entry before the listener is attached, and each call installs
     * a new adapter and listener tied to this entry.
     */
    public void bindSpinner(Spinner spinner, Currency entry) {
        spinner.setAdapter(new LabelAdapter(this));
        spinner.setSelection(entry.spinnerPosition);
        spinner.setOnItemSelectedListener(new SpinnerSelectedListener(this, entry));
    }

    @Override
    public int getCount() {
        return AppState.currencies.size();
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are not provided; rows are found by position in AppState.currencies only.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Recycled rows are reused, but their text, click listener and spinner binding are all
        // replaced below.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.lv_item_currency, null);

        final TextView name = (TextView) convertView
                .findViewById(R.id.tv_currency);

        final Spinner spinner = (Spinner) convertView.findViewById(R.id.sp_currency);

        final Currency entry = AppState.currencies.get(position);

        // A new dialog is made on every getView call, not shared across rows.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));

        dialog.setContentView(R.layout.dialog_currency_editor);
        EditText nameInput = (EditText) dialog.findViewById(R.id.et_currency);
        name.setText(entry.name);
        name.setOnClickListener(new EditCurrencyListener(this, nameInput, entry, dialog));
        bindSpinner(spinner, entry);

        return convertView;
    }
}
