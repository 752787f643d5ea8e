package com.example.expensemanager2;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;

class PositiveSeekHideHandler extends Handler{
    private final SeekBar modifyBar;
    final PositiveSeekListener owner;
	PositiveSeekHideHandler(PositiveSeekListener outer,SeekBar bar) {
		this.owner = outer;
		modifyBar = bar;
	}

	@Override
	public void handleMessage(Message msg) {
		modifyBar.setVisibility(View.INVISIBLE);
	}
}
