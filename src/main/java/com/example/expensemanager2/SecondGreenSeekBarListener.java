/*
 * Each move of the seek bar stores its progress as colorGreen and shows the number. It then
 * combines that with the activity's red and blue into rootColor and calls applyColors to preview
 * the result.
 */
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
        activity.colorGreen = progress;
        activity.colorGreenLabel.setText(String.valueOf(progress));
        // Changes made in code through setProgress also land here, since fromUser is ignored. Each
        // channel should stay within 0–255.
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
