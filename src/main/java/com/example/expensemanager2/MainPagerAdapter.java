/*
 * Supplies a pager's six pages from fragments already held by MainActivity. It maps positions 0–5
 * to the records, chart, stats, budget, filter and summary fragments, and gives each page an
 * upper-cased title from a string resource.
 */
package com.example.expensemanager2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.uieasier.cashflowlite.R;

import java.util.Locale;

public class MainPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    /**
     * The last fragment getItem returned. A position outside 0–5 leaves it unchanged, so getItem
     * then returns the previous fragment, or null if none has been set yet.
     */
    Fragment currentFragment;

    public MainPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }
    /**
     * Supplies both the page fragments and the title strings.
     */
    final MainActivity activity;

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                currentFragment = activity.recordsFragment;
                break;
            case 1:
                currentFragment = activity.chartFragment;
                break;
            case 2:
                currentFragment = activity.statsFragment;
                break;
            case 3:
                currentFragment = activity.budgetFragment;
                break;
            case 4:
                currentFragment = activity.filterFragment;
                break;
            case 5:
                currentFragment = activity.summaryFragment;
                break;
        }

        return currentFragment;
    }

    @Override
    public int getCount() {
        return 6;   // Show 6 total pages.
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are upper-cased with the device's default locale, and a position outside 0–5 gets
        // an empty title.
        Locale l = Locale.getDefault();

        switch (position) {
            case 0:
                return activity.getString(R.string.title_0).toUpperCase(l);

            case 1:
                return activity.getString(R.string.title_1).toUpperCase(l);

            case 2:
                return activity.getString(R.string.title_2).toUpperCase(l);

            case 3:
                return activity.getString(R.string.title_3).toUpperCase(l);

            case 4:
                return activity.getString(R.string.title_4).toUpperCase(l);

            case 5:
                return activity.getString(R.string.title_5).toUpperCase(l);

        }
        return "";
    }

}
