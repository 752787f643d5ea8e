package com.example.expensemanager2;

import android.graphics.Color;
import android.widget.SeekBar;

class ThemeBlueSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ThemeActivity activity;

    ThemeBlueSeekBarListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.titleBlue = progress;
        activity.titleBlueValue.setText(String.valueOf(progress));
        activity.titleColor = Color.rgb(activity.titleRed, activity.titleGreen, activity.titleBlue);
        activity.updateColorPreview();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
