package com.example.expensemanager2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class ThemeSaveClickListener implements View.OnClickListener {
    final ThemeActivity activity;

    ThemeSaveClickListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppState.showTotals == true) {
            if (activity.titleIndex <= 1 && activity.contentIndex <= 1 && activity.themeMode == 1) {
                activity.applySelectedTheme();
                activity.saved = 1;
                activity.prefs = activity.getSharedPreferences(AppState.settingsPrefsName, Context.MODE_WORLD_READABLE);
                SharedPreferences.Editor prefsPrivateEditor = activity.prefs.edit();
                AppState.themeDefault = activity.themeMode;
                if (AppState.themeDefault == 1) {
                    AppState.themeIndexA = activity.titleIndex;
                    AppState.themeIndexB = activity.contentIndex;
                    AppState.themeDefault = activity.themeMode;
                    prefsPrivateEditor = activity.prefs.edit();
                    prefsPrivateEditor.putInt(AppState.themeKey, AppState.themeIndexA);
                    prefsPrivateEditor.commit();
                    prefsPrivateEditor = activity.prefs.edit();
                    prefsPrivateEditor.putInt(AppState.themeContentKey, AppState.themeIndexB);
                    prefsPrivateEditor.commit();
                    prefsPrivateEditor = activity.prefs.edit();
                    prefsPrivateEditor.putInt(AppState.patternKey, AppState.themeDefault);
                    prefsPrivateEditor.commit();
                }
                activity.finish();
            }
        } else {
            activity.applySelectedTheme();
            activity.saved = 1;
            activity.prefs = activity.getSharedPreferences(AppState.settingsPrefsName, Context.MODE_WORLD_READABLE);
            SharedPreferences.Editor prefsPrivateEditor = activity.prefs.edit();
            AppState.themeDefault = activity.themeMode;
            if (AppState.themeDefault == 0) {
                AppState.titleColor = activity.titleColor;
                AppState.contentColor = activity.contentColor;
                AppState.themeDefault = activity.themeMode;
                prefsPrivateEditor = activity.prefs.edit();
                prefsPrivateEditor.putInt(AppState.themeTitleRedKey, activity.titleRed);
                prefsPrivateEditor.commit();
                prefsPrivateEditor = activity.prefs.edit();
                prefsPrivateEditor.putInt(AppState.themeTitleGreenKey, activity.titleGreen);
                prefsPrivateEditor.commit();
                prefsPrivateEditor = activity.prefs.edit();
                prefsPrivateEditor.putInt(AppState.themeTitleBlueKey, activity.titleBlue);
                prefsPrivateEditor.commit();
                prefsPrivateEditor = activity.prefs.edit();
                prefsPrivateEditor.putInt(AppState.themeContentRedKey, activity.contentRed);
                prefsPrivateEditor.commit();
                prefsPrivateEditor = activity.prefs.edit();
                prefsPrivateEditor.putInt(AppState.themeContentGreenKey, activity.contentGreen);
                prefsPrivateEditor.commit();
                prefsPrivateEditor = activity.prefs.edit();
                prefsPrivateEditor.putInt(AppState.themeContentBlueKey, activity.contentBlue);
                prefsPrivateEditor.commit();
                prefsPrivateEditor = activity.prefs.edit();
                prefsPrivateEditor.putInt(AppState.patternKey, AppState.themeDefault);
                prefsPrivateEditor.commit();
            } else {
                AppState.themeIndexA = activity.titleIndex;
                AppState.themeIndexB = activity.contentIndex;
                AppState.themeDefault = activity.themeMode;
                prefsPrivateEditor = activity.prefs.edit();
                prefsPrivateEditor.putInt(AppState.themeKey, AppState.themeIndexA);
                prefsPrivateEditor.commit();
                prefsPrivateEditor = activity.prefs.edit();
                prefsPrivateEditor.putInt(AppState.themeContentKey, AppState.themeIndexB);
                prefsPrivateEditor.commit();
                prefsPrivateEditor = activity.prefs.edit();
                prefsPrivateEditor.putInt(AppState.patternKey, AppState.themeDefault);
                prefsPrivateEditor.commit();
            }
            activity.finish();
        }
    }
}
