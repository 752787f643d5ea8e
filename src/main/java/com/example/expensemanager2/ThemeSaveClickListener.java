/*
 * Saves the theme screen's choice to the settings preferences and closes the activity. With
 * AppState.showTotals set, only preset mode 1 with both indices at most 1 can be saved; otherwise
 * either mode is saved. Preset mode stores the two indices, custom mode stores the six RGB
 * components, and both store the mode under patternKey. applyThemeLayout runs and changeFlag is
 * set before anything is written.
 */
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
        // If the indices or the mode fail this check, the click does nothing and the screen stays
        // open.
        if (AppState.showTotals == true) {
            if (activity.leftIndex <= 1 && activity.rightIndex <= 1 && activity.selectedMode == 1) {
                activity.applyThemeLayout();
                activity.changeFlag = 1;
                activity.prefs = activity.getSharedPreferences(AppState.settingsPrefsName, Context.MODE_WORLD_READABLE);
                SharedPreferences.Editor prefsPrivateEditor = activity.prefs.edit();
                // selectedMode is 1 here because of the check above, so the block below always
                // runs.
                AppState.themeDefault = activity.selectedMode;
                if (AppState.themeDefault == 1) {
                    AppState.themeIndexA = activity.leftIndex;
                    AppState.themeIndexB = activity.rightIndex;
                    AppState.themeDefault = activity.selectedMode;
                    // A fresh editor is taken and committed for each key: themeKey gets leftIndex,
                    // themeContentKey gets rightIndex, and patternKey gets the mode.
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
                // The screen closes only after the values are committed.
                activity.finish();
            }
        } else {
            // Without showTotals, any mode and any indices can be saved.
            activity.applyThemeLayout();
            activity.changeFlag = 1;
            activity.prefs = activity.getSharedPreferences(AppState.settingsPrefsName, Context.MODE_WORLD_READABLE);
            SharedPreferences.Editor prefsPrivateEditor = activity.prefs.edit();
            AppState.themeDefault = activity.selectedMode;
            // Custom mode copies the packed colors into AppState.titleColor and contentColor. It
            // stores the six separate channel values, not the packed ints, in preferences.
            if (AppState.themeDefault == 0) {
                AppState.titleColor = activity.actionBarColor;
                AppState.contentColor = activity.rootColor;
                AppState.themeDefault = activity.selectedMode;
                prefsPrivateEditor = activity.prefs.edit();
                prefsPrivateEditor.putInt(AppState.themeTitleRedKey, activity.textRed);
                prefsPrivateEditor.commit();
                prefsPrivateEditor = activity.prefs.edit();
                prefsPrivateEditor.putInt(AppState.themeTitleGreenKey, activity.textGreen);
                prefsPrivateEditor.commit();
                prefsPrivateEditor = activity.prefs.edit();
                prefsPrivateEditor.putInt(AppState.themeTitleBlueKey, activity.textBlue);
                prefsPrivateEditor.commit();
                prefsPrivateEditor = activity.prefs.edit();
                prefsPrivateEditor.putInt(AppState.themeContentRedKey, activity.colorRed);
                prefsPrivateEditor.commit();
                prefsPrivateEditor = activity.prefs.edit();
                prefsPrivateEditor.putInt(AppState.themeContentGreenKey, activity.colorGreen);
                prefsPrivateEditor.commit();
                prefsPrivateEditor = activity.prefs.edit();
                prefsPrivateEditor.putInt(AppState.themeContentBlueKey, activity.colorBlue);
                prefsPrivateEditor.commit();
                prefsPrivateEditor = activity.prefs.edit();
                prefsPrivateEditor.putInt(AppState.patternKey, AppState.themeDefault);
                prefsPrivateEditor.commit();
            } else {
                AppState.themeIndexA = activity.leftIndex;
                AppState.themeIndexB = activity.rightIndex;
                AppState.themeDefault = activity.selectedMode;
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
            // Both modes close the screen after saving.
            activity.finish();
        }
    }
}
