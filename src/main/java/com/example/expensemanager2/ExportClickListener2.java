/*
 * Starts ExportActivity from the settings screen when the bound view is clicked; no result is
 * requested back.
 */
package com.example.expensemanager2;

import android.content.Intent;
import android.view.View;

class ExportClickListener2 implements View.OnClickListener {
    final SettingActivity activity;

    ExportClickListener2(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    public void onClick(View v){
        Intent intent = new Intent(activity, ExportActivity.class);
        activity.startActivity(intent);
    }
}
