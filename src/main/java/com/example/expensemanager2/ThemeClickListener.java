/*
 * Opens ThemeActivity for a result when clicked, tagged with AppConfig.requestTheme so the
 * settings activity can recognize the returning result by that request code.
 */
package com.example.expensemanager2;

import android.content.Intent;
import android.view.View;

class ThemeClickListener implements View.OnClickListener {
    final SettingActivity activity;

    ThemeClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    public void onClick(View v){
        Intent intent = new Intent(activity, ThemeActivity.class);
        activity.startActivityForResult(intent, AppConfig.requestTheme);
    }
}
