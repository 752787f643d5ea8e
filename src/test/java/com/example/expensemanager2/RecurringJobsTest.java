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
import android.app.ProgressDialog;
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
		newSeries(activity, "12", "2015-01-31", MONTH, 1, 3, null);
		Dialog editor = activity.editorDialog;
		String label = ((TextView) editor.findViewById(R.id.tv_date)).getText().toString();
		assertTrue(label, label.contains(activity.getString(R.string.r_every) + " 1 ")
				&& label.endsWith(activity.getString(R.string.et_bytimes) + " 3"));
		save(editor);
		assertEquals("[2015-01-31 -12.0 1 , 2015-02-28 -12.0 1 , 2015-03-28 -12.0 1 ]", rows(activity, "-12.0"));
	}

	@Test
	public void changeASeries() {
		MainActivity activity = Host.start();
		newSeries(activity, "5", "2015-01-10", MONTH, 1, 4, null);
		save(activity.editorDialog);
		change(activity, "2015-02-10", "-5.0", "x", 0, R.id.tv_thisandfuture);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertEquals(activity.getString(R.string.updated), ShadowToast.getTextOfLatestToast());
		assertEquals("[2015-01-10 -5.0 1 , 2015-02-10 -5.0 0 x]", rows(activity, "-5.0"));
	}

	@Test
	public void deleteFromASeries() {
		MainActivity activity = Host.start();
		newSeries(activity, "7", "2015-03-01", DAY, 1, 3, null);
		save(activity.editorDialog);
		choose(openRow(activity, "2015-03-02", "-7.0"), R.id.b_delete, R.id.tv_thisandfuture);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertEquals("[2015-03-01 -7.0 1 ]", rows(activity, "-7.0"));
	}

	@Test
	public void stepsByCountAndByEndDate() {
		MainActivity activity = Host.start();
		newSeries(activity, "1", "2015-01-30", DAY, 2, 3, null);
		save(activity.editorDialog);
		newSeries(activity, "2", "2015-01-06", WEEK, 1, 1, "2015-01-20");
		save(activity.editorDialog);
		newSeries(activity, "3", "2015-01-31", MONTH, 2, 1, "2015-06-30");
		save(activity.editorDialog);
		newSeries(activity, "4", "2016-02-29", YEAR, 1, 2, null);
		save(activity.editorDialog);
		assertEquals("[2015-01-30 -1.0 1 , 2015-02-01 -1.0 1 , 2015-02-03 -1.0 1 ]", rows(activity, "-1.0"));
		assertEquals("[2015-01-06 -2.0 2 , 2015-01-13 -2.0 2 , 2015-01-20 -2.0 2 ]", rows(activity, "-2.0"));
		assertEquals("[2015-01-31 -3.0 3 , 2015-03-31 -3.0 3 , 2015-05-31 -3.0 3 ]", rows(activity, "-3.0"));
		assertEquals("[2016-02-29 -4.0 4 , 2017-02-28 -4.0 4 ]", rows(activity, "-4.0"));

		Dialog date = newSeries(activity, "9", "2015-05-05", DAY, 1, 1, "2015-05-05");
		assertEquals(activity.getString(R.string.r_enddatehint), ShadowToast.getTextOfLatestToast());
		assertTrue(date.isShowing());
		date.findViewById(R.id.tv_minus).performClick();
		assertEquals("1", ((TextView) date.findViewById(R.id.tv_gap)).getText().toString());
		date.findViewById(R.id.b_date_cancel).performClick();
		activity.editorDialog.findViewById(R.id.b_cancel).performClick();
		Host.waitFor(() -> !AppState.hasPendingUpdate);
	}

	@Test
	public void thisFutureOrAllPickExactlyThoseRows() {
		MainActivity activity = Host.start();
		for (String amount : new String[] { "1", "2", "3", "4", "6", "7", "8" }) {
			newSeries(activity, amount, "2015-01-10", MONTH, 1, 3, null);
			save(activity.editorDialog);
		}
		change(activity, "2015-02-10", "-1.0", "a", 0, R.id.tv_this);
		change(activity, "2015-02-10", "-2.0", "b", 0, R.id.tv_allseries);
		change(activity, "2015-02-10", "-3.0", "", DAY, R.id.tv_this);
		change(activity, "2015-02-10", "-4.0", "", DAY, R.id.tv_thisandfuture);
		change(activity, "2015-02-10", "-6.0", "", DAY, R.id.tv_allseries);
		choose(openRow(activity, "2015-02-10", "-7.0"), R.id.b_delete, R.id.tv_this);
		choose(openRow(activity, "2015-02-10", "-8.0"), R.id.b_delete, R.id.tv_allseries);
		assertEquals("[2015-01-10 -1.0 1 , 2015-02-10 -1.0 0 a, 2015-03-10 -1.0 1 ]", rows(activity, "-1.0"));
		assertEquals("[2015-02-10 -2.0 0 b]", rows(activity, "-2.0"));
		assertEquals("[2015-01-10 -3.0 3 , 2015-02-10 -3.0 8 , 2015-02-11 -3.0 8 , 2015-02-12 -3.0 8 , "
				+ "2015-03-10 -3.0 3 ]", rows(activity, "-3.0"));
		assertEquals("[2015-01-10 -4.0 4 , 2015-02-10 -4.0 9 , 2015-02-11 -4.0 9 , 2015-02-12 -4.0 9 ]",
				rows(activity, "-4.0"));
		assertEquals("[2015-02-10 -6.0 10 , 2015-02-11 -6.0 10 , 2015-02-12 -6.0 10 ]", rows(activity, "-6.0"));
		assertEquals("[2015-01-10 -7.0 6 , 2015-03-10 -7.0 6 ]", rows(activity, "-7.0"));
		assertEquals("[]", rows(activity, "-8.0"));
	}

	/** Opens the row, sets its memo and, in its date dialog, the repeat unit (0: repeat off), saves, picks choice. */
	private static void change(MainActivity activity, String date, String amount, String memo, int unit, int choice) {
		Dialog editor = openRow(activity, date, amount);
		((EditText) editor.findViewById(R.id.et_memo)).setText(memo);
		editor.findViewById(R.id.tv_date).performClick();
		Dialog dateDialog = ShadowDialog.getLatestDialog();
		if (unit == 0) {
			dateDialog.findViewById(R.id.cb_repeat).performClick();
		} else {
			((Spinner) dateDialog.findViewById(R.id.sp_repeattype)).setSelection(unit - 1);
			Host.settle();
		}
		dateDialog.findViewById(R.id.b_date_save).performClick();
		choose(editor, R.id.b_save, choice);
	}

	/** Opens the new-record editor on an expense of amount and sets a repeat rule in its date dialog (returned). */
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
		return date;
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

	/** Presses save or delete in a series row's editor and picks this / this and future / all. */
	private static void choose(Dialog editor, int button, int choice) {
		editor.findViewById(button).performClick();
		ShadowDialog.getLatestDialog().findViewById(choice).performClick();
		Host.waitFor(() -> !editor.isShowing() && !AppState.hasPendingUpdate);
	}

	/** Taps the row of that date and amount on the history page (page 2) and returns the editor it opens. */
	private static Dialog openRow(MainActivity activity, String date, String amount) {
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
		Host.settle();
		ExpandableListView list = activity.statsFragment.historyList;
		for (int g = 0; g < AppState.monthHeaders.size(); g++) {
			RecordItem month = AppState.monthHeaders.get(g);
			if (date.startsWith(month.title + "-" + month.description)) {
				if (!list.isGroupExpanded(g)) {
					list.performItemClick(null,
							list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), 0);
				}
				for (int c = 0; c < AppState.monthRecords.get(g).size(); c++) {
					Transaction row = AppState.monthRecords.get(g).get(c);
					if (row.date.equals(date) && row.amount.equals(amount)) {
						list.performItemClick(null,
								list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
						return ShadowDialog.getLatestDialog();
					}
				}
			}
		}
		throw new AssertionError("no row dated " + date);
	}

	private static String rows(MainActivity activity, String amount) {
		List<String> rows = new ArrayList<>();
		try (Cursor c = activity.dbHelper.getReadableDatabase().rawQuery("select " + DatabaseHelper.colDate + ","
				+ DatabaseHelper.colMoney + "," + DatabaseHelper.colTogether + "," + DatabaseHelper.colMemo + " from "
				+ DatabaseHelper.historyTable + " where " + DatabaseHelper.colMoney + "=? order by "
				+ DatabaseHelper.colDate, new String[] { amount })) {
			while (c.moveToNext()) {
				rows.add(c.getString(0) + " " + c.getString(1) + " " + c.getInt(2) + " " + c.getString(3));
			}
		}
		return rows.toString();
	}
}
