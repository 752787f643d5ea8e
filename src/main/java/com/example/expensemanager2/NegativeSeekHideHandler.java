package com.example.expensemanager2;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;

class NegativeSeekHideHandler extends Handler{
    private final SeekBar modifyBar;
    final NegativeSeekListener owner;

	NegativeSeekHideHandler(NegativeSeekListener outer,SeekBar bar) {
		this.owner = outer;
		modifyBar = bar;
	}

	@Override
	public void handleMessage(Message msg) {
		modifyBar.setVisibility(View.INVISIBLE);
	}
}
