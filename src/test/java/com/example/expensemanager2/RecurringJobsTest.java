package com.example.expensemanager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

/** Recurring records: save a series, change it, delete from it, all from MainActivity's views. */
@RunWith(RobolectricTestRunner.class)
public class RecurringJobsTest {

	private static final int DAY = 1, WEEK = 2, MONTH = 3, YEAR = 4;

	@Test
	public void saveASeriesByCount() {
		MainActivity activity = Host.start();
		Dialog editor = newSeries(activity, "12", "2015-01-31", MONTH, 1, 3, null);
		String label = ((TextView) editor.findViewById(R.id.tv_date)).getText().toString();
		assertTrue(label, label.contains(activity.getString(R.string.r_every) + " 1 ")
				&& label.endsWith(activity.getString(R.string.et_bytimes) + " 3"));
		save(editor);
		assertEquals("[2015-01-31 -12.0 1 , 2015-02-28 -12.0 1 , 2015-03-28 -12.0 1 ]", rows(activity));
	}

	@Test
	public void changeASeries() {
		MainActivity activity = Host.start();
		save(newSeries(activity, "5", "2015-01-10", MONTH, 1, 4, null));
		Dialog editor = openRow(activity, "2015-02-10");
		((EditText) editor.findViewById(R.id.et_memo)).setText("x");
		editor.findViewById(R.id.tv_date).performClick();
		Dialog date = ShadowDialog.getLatestDialog();
		date.findViewById(R.id.cb_repeat).performClick();
		date.findViewById(R.id.b_date_save).performClick();
		choose(editor, R.id.b_save, R.id.tv_thisandfuture);
		assertEquals(activity.getString(R.string.updated), ShadowToast.getTextOfLatestToast());
		assertEquals("[2015-01-10 -5.0 1 , 2015-02-10 -5.0 0 x]", rows(activity));
	}

	@Test
	public void deleteFromASeries() {
		MainActivity activity = Host.start();
		save(newSeries(activity, "7", "2015-03-01", DAY, 1, 3, null));
		Dialog editor = openRow(activity, "2015-03-02");
		choose(editor, R.id.b_delete, R.id.tv_thisandfuture);
		assertEquals("[2015-03-01 -7.0 1 ]", rows(activity));
	}

	/** Opens the new-record editor on an expense of amount, with a repeat rule set in its date dialog. */
	private static Dialog newSeries(MainActivity activity, String amount, String start, int unit, int gap, int times,
			String end) {
		AppState.lastDate = AppState.today();
		shadowOf(activity).clickMenuItem(R.id.button_new);
		Dialog editor = activity.editorDialog;
		editor.findViewById(R.id.r_outcome).performClick();
		for (char c : amount.toCharArray()) {
			editor.findViewById(KEYS[c - '0']).performClick();
		}
		editor.findViewById(R.id.btnEqualId).performClick();
		editor.findViewById(R.id.tv_date).performClick();
		Dialog date = ShadowDialog.getLatestDialog();
		pick(date, start);
		date.findViewById(R.id.cb_repeat).performClick();
		((Spinner) date.findViewById(R.id.sp_repeattype)).setSelection(unit - 1);
		((Spinner) date.findViewById(R.id.sp_endtype)).setSelection(end == null ? 0 : 1);
		Host.settle();
		for (int i = 1; i < gap; i++) {
			date.findViewById(R.id.tv_add).performClick();
		}
		for (int i = 1; i < times; i++) {
			date.findViewById(R.id.tv_endadd).performClick();
		}
		if (end != null) {
			date.findViewById(R.id.tv_end_date).performClick();
			Dialog endDialog = ShadowDialog.getLatestDialog();
			pick(endDialog, end);
			endDialog.findViewById(R.id.b_date_save).performClick();
		}
		date.findViewById(R.id.b_date_save).performClick();
		return editor;
	}

	private static final int[] KEYS = { R.id.btnNum0Id, R.id.btnNum1Id, R.id.btnNum2Id, R.id.btnNum3Id,
			R.id.btnNum4Id, R.id.btnNum5Id, R.id.btnNum6Id, R.id.btnNum7Id, R.id.btnNum8Id, R.id.btnNum9Id };

	private static void pick(Dialog dialog, String date) {
		String[] ymd = date.split("-");
		((DatePicker) dialog.findViewById(R.id.dp)).updateDate(Integer.parseInt(ymd[0]),
				Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
	}

	private static void save(Dialog editor) {
		editor.findViewById(R.id.b_save).performClick();
		Host.waitFor(() -> !editor.isShowing());
	}

	/** Presses save or delete in the editor of a series row and picks this / this and future / all. */
	private static void choose(Dialog editor, int button, int choice) {
		editor.findViewById(button).performClick();
		ShadowDialog.getLatestDialog().findViewById(choice).performClick();
		Host.waitFor(() -> !editor.isShowing() && !AppState.hasPendingUpdate);
	}

	/** Taps the row of that date on the history page (page 2) and returns the editor it opens. */
	private static Dialog openRow(MainActivity activity, String date) {
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
		Host.settle();
		ExpandableListView list = activity.statsFragment.historyList;
		for (int g = 0; g < AppState.chartPointsC.size(); g++) {
			RecordItem month = AppState.chartPointsC.get(g);
			if (date.startsWith(month.title + "-" + month.description)) {
				if (!list.isGroupExpanded(g)) {
					list.performItemClick(null,
							list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), 0);
				}
				for (int c = 0; c < AppState.chartPointsD.get(g).size(); c++) {
					if (AppState.chartPointsD.get(g).get(c).date.equals(date)) {
						list.performItemClick(null,
								list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
						return ShadowDialog.getLatestDialog();
					}
				}
			}
		}
		throw new AssertionError("no row dated " + date);
	}

	private static String rows(MainActivity activity) {
		List<String> rows = new ArrayList<>();
		try (Cursor c = activity.dbHelper.getReadableDatabase().rawQuery("select " + DatabaseHelper.colDate + ","
				+ DatabaseHelper.colMoney + "," + DatabaseHelper.colTogether + "," + DatabaseHelper.colMemo + " from "
				+ DatabaseHelper.historyTable + " order by " + DatabaseHelper.colDate, null)) {
			while (c.moveToNext()) {
				rows.add(c.getString(0) + " " + c.getString(1) + " " + c.getInt(2) + " " + c.getString(3));
			}
		}
		return rows.toString();
	}
}
