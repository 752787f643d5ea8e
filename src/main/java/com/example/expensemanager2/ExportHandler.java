/*
 * Receives result codes posted by the export and share worker threads and shows the outcome in the
 * activity's result text on the thread that owns this handler.
 */
package com.example.expensemanager2;

import android.os.Handler;
import android.os.Message;

import com.uieasier.cashflowlite.R;

class ExportHandler extends Handler {
    final ExportActivity owner;

    ExportHandler(ExportActivity exportactivity) {
        owner = exportactivity;
    }

    public void handleMessage(Message message) {
        // what 1 means success and appends the file path kept in resultMessage; what 2 means
        // failure; any other code is ignored.
        switch (message.what) {
            case 1:
                owner.resultText
                        .setText((new StringBuilder()).append(owner.getResources().getString(R.string.export_success)).append("\n").append(owner.resultMessage).toString());
                break;

            case 2:
                owner.resultText.setText(owner.getResources().getString(R.string.export_fail));
                break;
        }
    }
}
