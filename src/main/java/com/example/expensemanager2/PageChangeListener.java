/*
 * Reacts to the main pager changing page. It records the page in AppState.chartCount and swaps the
 * new-item icon. While the pager is visible, it shows the filter menu item only on pages 0, 2 and
 * 4, and it rebuilds any page whose pageEnabledFlags entry is 1. Page 2 queues an ad refresh
 * through MessageSender and RefreshHandler. Page 5 chooses which summary layout to show and
 * updates counters stored in the settings preferences.
 */
package com.example.expensemanager2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final MainActivity activity;

    PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // chartCount is set first because the icon and filter checks below read it rather than
        // position.
        AppState.chartCount = position;
        if (this.activity.newItem != null) {
            if (AppState.chartCount == 0) {
                this.activity.newItem.setIcon(R.drawable.accountwhite);
            } else {
                this.activity.newItem.setIcon(R.drawable.button_new);
            }
        }

        if (this.activity.pager != null) {
            // When the pager is hidden, the filter item is always hidden; when the pager is null,
            // the item is left as it is.
            if (this.activity.filterItem != null && this.activity.pager.getVisibility() == View.VISIBLE) {
                if (AppState.chartCount == 0 || AppState.chartCount == 2 || AppState.chartCount == 4) {
                    this.activity.filterItem.setVisible(true);
                } else {
                    this.activity.filterItem.setVisible(false);
                }
            } else if (this.activity.filterItem != null && this.activity.pager.getVisibility() != View.VISIBLE) {
                this.activity.filterItem.setVisible(false);
            }
        }

        // position indexes pageEnabledFlags directly; a flag of 1, set by the delete paths,
        // triggers refreshPages with mode 0.
        if (AppState.pageEnabledFlags[position] == 1) {
            this.activity.refreshPages(0, "onPageSelected");
        }

        // The ad refresh is sent from a new thread to RefreshHandler, so it runs after this
        // callback returns rather than inside it.
        if (position == 2 && this.activity.statsFragment.getView() != null) {
            RefreshHandler refreshHandler = new RefreshHandler(this);
            (new Thread(new MessageSender(this, refreshHandler))).start();
        }

        if (position == 5 && this.activity.summaryFragment.getView() != null) {
            LinearLayout liteLayout = (LinearLayout)this.activity.summaryFragment.getView().findViewById(R.id.ll_lite);
            RelativeLayout contentLayout = (RelativeLayout)this.activity.summaryFragment.getView().findViewById(R.id.r1);
            ScrollView scrollView = (ScrollView)this.activity.summaryFragment.getView().findViewById(R.id.sv);
            // All three summary views start hidden, and one of the branches below then shows the
            // right ones.
            liteLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            this.activity.prefs = this.activity.getSharedPreferences(AppState.settingsPrefsName, Context.MODE_WORLD_READABLE);
            // When showTotals is set, filterIndex is incremented, encrypted with DesCipher and
            // stored under usageCountKey; if encryption throws, an empty string is stored instead.
            if (AppState.showTotals) {
                SharedPreferences.Editor editor = this.activity.prefs.edit();
                ++AppState.filterIndex;
                String encrypted = "";

                try {
                    encrypted = DesCipher.encryptString("changeme", AppState.filterIndex + "");
                } catch (Exception e) {
                }

                editor.putString(AppState.usageCountKey, encrypted);
                editor.commit();
                this.activity.parseDate(AppState.today());
                this.activity.parseDate(DesCipher.decryptToString("changeme", AppState.searchText));
                ((TextView)this.activity.summaryFragment.getView().findViewById(R.id.tv_proget)).setMovementMethod(LinkMovementMethod.getInstance());
                // Once the incremented filterIndex exceeds textSizeLarge, the lite layout replaces
                // the content. For example, with a limit of 10, the 11th such page-5 selection
                // shows only the lite layout.
                if (AppState.filterIndex > AppState.textSizeLarge) {
                    liteLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                } else {
                    liteLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);
                }
            } else {
                liteLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
                // Without showTotals, "5" is saved as currentpage unless typeIndex is already 5.
                if (AppState.typeIndex != 5) {
                    this.activity.prefs = this.activity.getSharedPreferences(AppState.settingsPrefsName, Context.MODE_WORLD_READABLE);
                    SharedPreferences.Editor editor = this.activity.prefs.edit();
                    editor.putString("currentpage", "5");
                    editor.commit();
                }
            }
        }
    }
}
