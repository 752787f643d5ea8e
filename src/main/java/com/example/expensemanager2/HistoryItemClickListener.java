/*
 * On click, decodes the stored picture bytes of the one transaction captured at construction,
 * passing AppConfig.colorPeach to the decoder. It then hands the bitmap to the adapter's activity
 * to show, decoding at click time on the UI thread.
 */
package com.example.expensemanager2;

import android.graphics.Bitmap;
import android.view.View;

class HistoryItemClickListener implements View.OnClickListener {
    final ExpenseHistoryAdapter adapter;
    private final Transaction item;

    HistoryItemClickListener(ExpenseHistoryAdapter expenseHistoryAdapter, Transaction rec) {
        adapter = expenseHistoryAdapter;
        this.item = rec;
    }

    @Override
    public void onClick(View v) {
        Bitmap bitmap = AppConfig.decodeScaledBitmap(item.pictureBytes, AppConfig.colorPeach);
        adapter.activity.showPicture(bitmap);
    }
}
