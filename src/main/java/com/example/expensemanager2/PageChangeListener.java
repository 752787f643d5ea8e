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

class PageChangeListener implements android.support.v4.view.bj {
    final MainActivity activity;

    PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(int state) {
    }

    @Override
    public void a(int position, float offset, int offsetPixels) {
    }

    @Override
    public void a(int position) {
        AppState.chartCount = position;
        if (this.activity.addMenuItem != null) {
            if (AppState.chartCount == 0) {
                this.activity.addMenuItem.setIcon(R.drawable.accountwhite);
            } else {
                this.activity.addMenuItem.setIcon(R.drawable.button_new);
            }
        }

        if (this.activity.toolbarView != null) {
            if (this.activity.optionsMenuItem != null && this.activity.toolbarView.getVisibility() == View.VISIBLE) {
                if (AppState.chartCount == 0 || AppState.chartCount == 2 || AppState.chartCount == 4) {
                    this.activity.optionsMenuItem.setVisible(true);
                } else {
                    this.activity.optionsMenuItem.setVisible(false);
                }
            } else if (this.activity.optionsMenuItem != null && this.activity.toolbarView.getVisibility() != View.VISIBLE) {
                this.activity.optionsMenuItem.setVisible(false);
            }
        }

        if (AppState.pageEnabledFlags[position] == 1) {
            this.activity.refreshPages(0, "onPageSelected");
        }

        if (position == 2 && this.activity.page2Fragment.P != null) {
            RefreshHandler refreshHandler = new RefreshHandler(this);
            (new Thread(new MessageSender(this, refreshHandler))).start();
        }

        if (position == 5 && this.activity.page5Fragment.P != null) {
            LinearLayout liteLayout = (LinearLayout)this.activity.page5Fragment.P.findViewById(R.id.ll_lite);
            RelativeLayout contentLayout = (RelativeLayout)this.activity.page5Fragment.P.findViewById(R.id.r1);
            ScrollView scrollView = (ScrollView)this.activity.page5Fragment.P.findViewById(R.id.sv);
            liteLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            this.activity.preferences = this.activity.getSharedPreferences(AppState.settingsPrefsName, Context.MODE_WORLD_READABLE);
            if (AppState.showTotals) {
                SharedPreferences.Editor editor = this.activity.preferences.edit();
                ++AppState.filterIndex;
                String encrypted = "";

                try {
                    encrypted = DesCipher.encrypt("changeme", AppState.filterIndex + "");
                } catch (Exception e) {
                }

                editor.putString(AppState.prefKeyG, encrypted);
                editor.commit();
                this.activity.handleText(AppState.today());
                this.activity.handleText(DesCipher.decryptToString("changeme", AppState.searchText));
                ((TextView)this.activity.page5Fragment.P.findViewById(R.id.tv_proget)).setMovementMethod(LinkMovementMethod.getInstance());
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
                if (AppState.typeIndex != 5) {
                    this.activity.preferences = this.activity.getSharedPreferences(AppState.settingsPrefsName, Context.MODE_WORLD_READABLE);
                    SharedPreferences.Editor editor = this.activity.preferences.edit();
                    editor.putString("currentpage", "5");
                    editor.commit();
                }
            }
        }
    }
}
