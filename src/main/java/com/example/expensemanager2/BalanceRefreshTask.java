/*
 * Runnable that only posts a single what = 1 Message to its handler; all real work happens in that
 * handler's handleMessage on its own thread.
 */
package com.example.expensemanager2;

import android.os.Handler;
import android.os.Message;

class BalanceRefreshTask implements Runnable {
	final MainActivity activity;
	private final Handler handler;
	BalanceRefreshTask(MainActivity activity0, Handler handler) {
		activity = activity0;
		this.handler = handler;
	}
	public void run() {
		Message msg = new Message();   
        msg.what = 1;//标志是哪个线程传数据
        handler.sendMessage(msg);//执行一次message传递    
	}
}
