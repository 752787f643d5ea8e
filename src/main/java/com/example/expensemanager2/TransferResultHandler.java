/*
 * Shows the result of CurrencyRateFetcher once the fetcher posts its message. Any non-empty
 * conversionResult, including "error", is shown as it is and the transfer hint is hidden. An empty
 * result shows the not-found text and makes the hint visible.
 */
package com.example.expensemanager2;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class TransferResultHandler extends Handler {
    final MainActivity activity;
    private final TextView resultView, transferHint;

    TransferResultHandler(MainActivity activity, TextView resultView, TextView transferHint){
        this.activity = activity;
        this.resultView = resultView;
        this.transferHint = transferHint;
    }

    @Override
    public void handleMessage(Message msg) {
        // update ui.
        String message = activity.conversionResult;
        if (!activity.conversionResult.equals("")){
            resultView.setText(message);
            transferHint.setVisibility(View.GONE);
        } else {
            resultView.setText(activity.getResources().getString(R.string.transfer_notfound));
            transferHint.setVisibility(View.VISIBLE);
        }
    }
}
