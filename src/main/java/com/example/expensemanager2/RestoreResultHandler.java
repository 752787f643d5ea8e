/*
 * Reports a restore's outcome as an alert dialog, running on the looper of the thread that created
 * this handler. A message with what 0 gets the failure title and 1 gets the success title; any
 * other value shows nothing. Each dialog's OK button gets a listener that holds this handler.
 */
package com.example.expensemanager2;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.uieasier.cashflowlite.R;

class RestoreResultHandler extends Handler {
    final SettingActivity activity;

    RestoreResultHandler(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what == 0){
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.restorefail);
            builder.setPositiveButton(R.string.alert_ok,
                new RestoreFailClickListener(this));
            builder.show();
        }else if(msg.what == 1){
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.restoresuccess);
            builder.setPositiveButton(R.string.alert_ok,
                new RestoreSuccessClickListener(this));
            builder.show();
        }
    }
}
