package com.example.expensemanager2;

import android.os.Handler;
import android.os.Message;

class SecondaryHideTask implements Runnable{
	 private final Handler modifyHandler;
	 final RowClickListener owner;
	 
	 	SecondaryHideTask(RowClickListener outer,Handler handler) {
	 		this.owner = outer;
			this.modifyHandler = handler;
		}

        @Override
        public void run() {
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
			}
        	Message msg = new Message();
        	msg.what = 1;
        	modifyHandler.sendMessage(msg);
        }
 };
