/*
 * Turns a row chosen in the date-format spinner into eight AppState date fields: dateTypeIndex,
 * the year, month, day and weekday patterns, and three separators. Row 0 is ignored; rows 1–17 map
 * to cases 0–16, the same numbering DatePatternAdapter passes to formatDateByPattern. After the
 * fields are set, all eight are written to the settings preferences. The activity's date label is
 * then refreshed through AppState.formatDate, the ll_dateformat panel is hidden and changeFlag is
 * set to 1.
 */
package com.example.expensemanager2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.uieasier.cashflowlite.R;

import java.util.Calendar;

class DateFormatSpinnerListener implements AdapterView.OnItemSelectedListener {
    final UIActivity activity;

    DateFormatSpinnerListener(UIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Position 0 is the label row, so choosing it leaves every setting and preference as it
        // was and keeps the panel open.
        if (position != 0) {
            // The row is shifted down by one to get a pattern index. For example, row 3 becomes
            // case 2, which selects "MMM" months with ", " separators and dateTypeIndex 1. Each
            // case assigns all eight fields, so nothing from an earlier choice survives.
            switch (position - 1) {
                // Numeric year, month and day joined by "-", followed by a space and the "E"
                // weekday.
                case 0 -> {
                    AppState.dateTypeIndex = 0;
                    AppState.yearPattern = "yyyy";
                    AppState.dateSepA = "-";
                    AppState.monthPattern = "MM";
                    AppState.dateSepB = "-";
                    AppState.dayPattern = "dd";
                    AppState.dateSepC = " ";
                    AppState.weekPattern = "E";
                }
                // Same as case 0 but with "/" between year, month and day.
                case 1 -> {
                    AppState.dateTypeIndex = 0;
                    AppState.yearPattern = "yyyy";
                    AppState.dateSepA = "/";
                    AppState.monthPattern = "MM";
                    AppState.dateSepB = "/";
                    AppState.dayPattern = "dd";
                    AppState.dateSepC = " ";
                    AppState.weekPattern = "E";
                }
                // Cases 2 and 3 use identical patterns and separators and differ only in
                // dateTypeIndex (1 here, 2 in case 3), so that index is all that tells them apart
                // when read back.
                case 2 -> {
                    AppState.dateTypeIndex = 1;
                    AppState.yearPattern = "yyyy";
                    AppState.dateSepA = ", ";
                    AppState.monthPattern = "MMM";
                    AppState.dateSepB = ", ";
                    AppState.dayPattern = "dd";
                    AppState.dateSepC = ", ";
                    AppState.weekPattern = "E";
                }
                case 3 -> {
                    AppState.dateTypeIndex = 2;
                    AppState.yearPattern = "yyyy";
                    AppState.dateSepA = ", ";
                    AppState.monthPattern = "MMM";
                    AppState.dateSepB = ", ";
                    AppState.dayPattern = "dd";
                    AppState.dateSepC = ", ";
                    AppState.weekPattern = "E";
                }
                // Cases 4 to 7 keep numeric months and put ", " before the weekday. Cases 4 and 5
                // use "-" and cases 6 and 7 use "/"; within each pair dateTypeIndex is 1 and then
                // 2.
                case 4 -> {
                    AppState.dateTypeIndex = 1;
                    AppState.yearPattern = "yyyy";
                    AppState.dateSepA = "-";
                    AppState.monthPattern = "MM";
                    AppState.dateSepB = "-";
                    AppState.dayPattern = "dd";
                    AppState.dateSepC = ", ";
                    AppState.weekPattern = "E";
                }
                case 5 -> {
                    AppState.dateTypeIndex = 2;
                    AppState.yearPattern = "yyyy";
                    AppState.dateSepA = "-";
                    AppState.monthPattern = "MM";
                    AppState.dateSepB = "-";
                    AppState.dayPattern = "dd";
                    AppState.dateSepC = ", ";
                    AppState.weekPattern = "E";
                }
                case 6 -> {
                    AppState.dateTypeIndex = 1;
                    AppState.yearPattern = "yyyy";
                    AppState.dateSepA = "/";
                    AppState.monthPattern = "MM";
                    AppState.dateSepB = "/";
                    AppState.dayPattern = "dd";
                    AppState.dateSepC = ", ";
                    AppState.weekPattern = "E";
                }
                case 7 -> {
                    AppState.dateTypeIndex = 2;
                    AppState.yearPattern = "yyyy";
                    AppState.dateSepA = "/";
                    AppState.monthPattern = "MM";
                    AppState.dateSepB = "/";
                    AppState.dayPattern = "dd";
                    AppState.dateSepC = ", ";
                    AppState.weekPattern = "E";
                }
                // From case 8 on, the weekday is dropped: weekPattern and dateSepC are both empty
                // strings. Case 8 pairs a "MMM" month with " " and "," as separators and uses
                // dateTypeIndex 0.
                case 8 -> {
                    AppState.dateTypeIndex = 0;
                    AppState.yearPattern = "yyyy";
                    AppState.dateSepA = " ";
                    AppState.monthPattern = "MMM";
                    AppState.dateSepB = ",";
                    AppState.dayPattern = "dd";
                    AppState.dateSepC = "";
                    AppState.weekPattern = "";
                }
                // Cases 9 and 10 repeat the ", "-separated "MMM" layout of cases 2 and 3 without a
                // weekday, again differing only in dateTypeIndex.
                case 9 -> {
                    AppState.dateTypeIndex = 1;
                    AppState.yearPattern = "yyyy";
                    AppState.dateSepA = ", ";
                    AppState.monthPattern = "MMM";
                    AppState.dateSepB = ", ";
                    AppState.dayPattern = "dd";
                    AppState.dateSepC = "";
                    AppState.weekPattern = "";
                }
                case 10 -> {
                    AppState.dateTypeIndex = 2;
                    AppState.yearPattern = "yyyy";
                    AppState.dateSepA = ", ";
                    AppState.monthPattern = "MMM";
                    AppState.dateSepB = ", ";
                    AppState.dayPattern = "dd";
                    AppState.dateSepC = "";
                    AppState.weekPattern = "";
                }
                // Cases 11 to 16 are numeric dates without a weekday. They come in pairs by
                // dateTypeIndex: 11 and 12 use 0, 13 and 14 use 1, and 15 and 16 use 2. Within
                // each pair, "-" comes first and then "/".
                case 11 -> {
                    AppState.dateTypeIndex = 0;
                    AppState.yearPattern = "yyyy";
                    AppState.dateSepA = "-";
                    AppState.monthPattern = "MM";
                    AppState.dateSepB = "-";
                    AppState.dayPattern = "dd";
                    AppState.dateSepC = "";
                    AppState.weekPattern = "";
                }
                case 12 -> {
                    AppState.dateTypeIndex = 0;
                    AppState.yearPattern = "yyyy";
                    AppState.dateSepA = "/";
                    AppState.monthPattern = "MM";
                    AppState.dateSepB = "/";
                    AppState.dayPattern = "dd";
                    AppState.dateSepC = "";
                    AppState.weekPattern = "";
                }
                case 13 -> {
                    AppState.dateTypeIndex = 1;
                    AppState.yearPattern = "yyyy";
                    AppState.dateSepA = "-";
                    AppState.monthPattern = "MM";
                    AppState.dateSepB = "-";
                    AppState.dayPattern = "dd";
                    AppState.dateSepC = "";
                    AppState.weekPattern = "";
                }
                case 14 -> {
                    AppState.dateTypeIndex = 1;
                    AppState.yearPattern = "yyyy";
                    AppState.dateSepA = "/";
                    AppState.monthPattern = "MM";
                    AppState.dateSepB = "/";
                    AppState.dayPattern = "dd";
                    AppState.dateSepC = "";
                    AppState.weekPattern = "";
                }
                case 15 -> {
                    AppState.dateTypeIndex = 2;
                    AppState.yearPattern = "yyyy";
                    AppState.dateSepA = "-";
                    AppState.monthPattern = "MM";
                    AppState.dateSepB = "-";
                    AppState.dayPattern = "dd";
                    AppState.dateSepC = "";
                    AppState.weekPattern = "";
                }
                case 16 -> {
                    AppState.dateTypeIndex = 2;
                    AppState.yearPattern = "yyyy";
                    AppState.dateSepA = "/";
                    AppState.monthPattern = "MM";
                    AppState.dateSepB = "/";
                    AppState.dayPattern = "dd";
                    AppState.dateSepC = "";
                    AppState.weekPattern = "";
                }
                // Any index outside 0–16 falls back to the same values as case 0.
                default -> {
                    AppState.dateTypeIndex = 0;
                    AppState.yearPattern = "yyyy";
                    AppState.dateSepA = "-";
                    AppState.monthPattern = "MM";
                    AppState.dateSepB = "-";
                    AppState.dayPattern = "dd";
                    AppState.dateSepC = " ";
                    AppState.weekPattern = "E";
                }
            }
            // The preferences are looked up again and stored on the activity before writing.
            activity.prefs = activity.getSharedPreferences(AppState.settingsPrefsName, Context.MODE_PRIVATE);
            LinearLayout ll = (LinearLayout) activity.findViewById(R.id.ll_dateformat);
            // One editor is committed after every put. Because commit writes all of the editor's
            // pending changes synchronously, the store ends up holding all eight values.
            SharedPreferences.Editor prefsPrivateEditor = activity.prefs.edit();
            prefsPrivateEditor.putInt(AppState.dateTypeKey, AppState.dateTypeIndex);
            prefsPrivateEditor.commit();
            prefsPrivateEditor.putString(AppState.yearKey, AppState.yearPattern);
            prefsPrivateEditor.commit();
            prefsPrivateEditor.putString(AppState.dateSepKeyA, AppState.dateSepA);
            prefsPrivateEditor.commit();
            prefsPrivateEditor.putString(AppState.monthKey, AppState.monthPattern);
            prefsPrivateEditor.commit();
            prefsPrivateEditor.putString(AppState.dateSepKeyB, AppState.dateSepB);
            prefsPrivateEditor.commit();
            prefsPrivateEditor.putString(AppState.dayKey, AppState.dayPattern);
            prefsPrivateEditor.commit();
            prefsPrivateEditor.putString(AppState.dateSepKeyC, AppState.dateSepC);
            prefsPrivateEditor.commit();
            prefsPrivateEditor.putString(AppState.weekKey, AppState.weekPattern);
            prefsPrivateEditor.commit();
            // The label shows the current time in the new format. This call passes true to
            // formatDate, while the preview in DatePartSpinnerListener passes false.
            activity.tvDateFormat.setText(AppState.formatDate(activity, Calendar.getInstance(), true));
            // The panel is hidden only after a real pattern row is chosen, never for the label
            // row.
            ll.setVisibility(View.GONE);
            activity.changeFlag = 1;
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
