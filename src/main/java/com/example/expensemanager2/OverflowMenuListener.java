/*
 * Dispatches the overflow popup menu. The settings item starts SettingActivity for a result. The
 * goal item seeds chart state from the stored balance and shows the progress view. The about item
 * loads an HTML string resource into the about dialog's WebView and shows the dialog.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.PopupMenu;

import com.uieasier.cashflowlite.R;

class OverflowMenuListener implements PopupMenu.OnMenuItemClickListener {
    final MainActivity activity;
    private final Dialog aboutDialog;

    OverflowMenuListener(MainActivity ctx, Dialog dlg) {
        activity = ctx;
        aboutDialog = dlg;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_settings:
                Intent intent = new Intent(activity, SettingActivity.class);
                // AppState.requestSettings is the request code the activity receives back with the
                // settings result.
                activity.startActivityForResult(intent, AppState.requestSettings);
                break;
            case R.id.menu_goal:
                // planning goal
                AppState.chartIndexB = AppState.chartIndexD;
                AppState.totalAmount = AppState.settingsStore.balance;
                AppState.chartLabel = "";
                activity.showAddedProgress();
                break;
            case R.id.menu_about: {
                WebView WV = (WebView) aboutDialog.findViewById(R.id.wv_updateString);
                String str = activity.getResources().getString(R.string.string_update);
                // With a null base URL and a null history URL, the string is loaded as standalone
                // HTML decoded as UTF-8.
                WV.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);
                aboutDialog.show();
            }
            break;
            default:
                break;
        }
        // true is returned for every item, including ids that match no case, so each click counts
        // as handled.
        return true;
    }

}
