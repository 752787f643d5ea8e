/*
 * Each move of the seek bar stores its progress as textGreen and shows the number. It then
 * rebuilds actionBarColor from textRed, textGreen and textBlue and calls applyColors.
 */
package com.example.expensemanager2;

import android.graphics.Color;
import android.widget.SeekBar;

class ThemeGreenSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ThemeActivity activity;

    ThemeGreenSeekBarListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.textGreen = progress;
        activity.textGreenLabel.setText(String.valueOf(progress));
        // Progress set in code also runs this, since fromUser is not checked. For example, text
        // channels 0, 255, 0 give 0xFF00FF00.
        activity.actionBarColor = Color.rgb(activity.textRed, activity.textGreen, activity.textBlue);
        activity.applyColors();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
