package com.example.expensemanager2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Handler that completes the save flow on the UI thread: runs the goal,
 * balance and date widget updates, returns {@code RESULT_OK} (plus the flag
 * set during the worker phase) to the caller and finishes the activity.
 */
class FinishResultHandler extends Handler {
    final SaveOnExitClickListener holder;

    FinishResultHandler(SaveOnExitClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message msg) {
        AppState app = new AppState(holder.owner);
        app.sendBalanceWidgetBroadcast(holder.owner);
        app.sendDmyWidgetBroadcast(holder.owner);
        app.sendGoalWidgetBroadcast(holder.owner);
        Bundle bundle = new Bundle();
        bundle.putInt("changeFlag", holder.owner.changeFlag);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        holder.owner.setResult(Activity.RESULT_OK, intent);
        holder.owner.finish();
    }
}
