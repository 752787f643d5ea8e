/*
 * Handler that ignores the message content and, for each message it receives, redraws the stats
 * fragment's history list.
 */
package com.example.expensemanager2;

import android.os.Handler;
import android.os.Message;

class AccountListHandler extends Handler {
	final MainActivity activity;

	AccountListHandler(MainActivity activity0) {
		activity = activity0;
	}
	public void handleMessage(Message msg) {   
		activity.statsFragment.refreshHistoryList();
	}
}
