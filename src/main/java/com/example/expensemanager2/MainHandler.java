/*
 * Handles messages on the thread that created it: what 0 finishes the activity, and every other
 * code, including 1, has no effect.
 */
package com.example.expensemanager2;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {

	final MainActivity activity;

	MainHandler(MainActivity mainactivity) {
		super();
		activity = mainactivity;
	}
	
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1: 
		{
			if(Thread.currentThread().isInterrupted()){				
			}
			return;
		}
		case 0: 
		{
			activity.finish();
			return;
		}
		default: return;
		}
	}
}
