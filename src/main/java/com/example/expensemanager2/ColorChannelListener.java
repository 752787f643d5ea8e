package com.example.expensemanager2;

import android.graphics.Color;
import android.widget.SeekBar;

class ColorChannelListener implements SeekBar.OnSeekBarChangeListener{
	final ThemeActivity activity;

	ColorChannelListener(ThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		activity.red = progress;
		activity.redLabel.setText(String.valueOf(progress));
		activity.selectedColor = Color.rgb(activity.red, activity.green, activity.blue);
		activity.updatePreview();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
