package com.example.expensemanager2;

import android.graphics.Color;
import android.widget.SeekBar;

class SecondGreenSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ThemeActivity activity;

    SecondGreenSeekBarListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.contentGreen = progress;
        activity.contentGreenValue.setText(String.valueOf(progress));
        activity.contentColor = Color.rgb(activity.contentRed, activity.contentGreen, activity.contentBlue);
        activity.updateColorPreview();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
