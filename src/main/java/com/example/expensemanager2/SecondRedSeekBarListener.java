/*
 * Each move of the seek bar stores its progress as colorRed and shows the number. It then rebuilds
 * rootColor from all three content channels and calls applyColors so the preview follows the
 * slider.
 */
package com.example.expensemanager2;

import android.graphics.Color;
import android.widget.SeekBar;

class SecondRedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ThemeActivity activity;

    SecondRedSeekBarListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.colorRed = progress;
        activity.colorRedLabel.setText(String.valueOf(progress));
        // Color.rgb packs the channels with alpha 255; for example, red 200 with green and blue 0
        // gives 0xFFC80000.
        activity.rootColor = Color.rgb(activity.colorRed, activity.colorGreen, activity.colorBlue);
        activity.applyColors();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
