package com.example.expensemanager2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

/** Add, edit and delete an income or expense record, from MainActivity's own views. */
@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest {

	/** The app's static state outlives a test in this class's JVM; a fresh start has no editor open. */
	@Before
	public void noEditorOpen() {
		AppState.hasPendingUpdate = false;
	}

	@Test
	public void addExpenseThenIncomeGoesOnToGoalAllocation() {
		MainActivity a = Host.start();
		Dialog d = openNew(a);
		press(d, R.id.btnNum1Id, R.id.btnNum2Id, R.id.btnPointId, R.id.btnNum5Id, R.id.btnEqualId);
		String category = text(d, R.id.tv_category);
		String times = row(a, "select times from category where name=? and incomeoutcome=1", category)[0];
		((TextView) d.findViewById(R.id.et_memo)).setText("lunch");
		press(d, R.id.b_save);
		Host.settle();

		assertEquals(a.getString(R.string.added), ShadowToast.getTextOfLatestToast());
		assertArrayEquals(new String[] { "1", "-12.5", "", "lunch", category },
				row(a, "select incomeoutcome, money, acount, memo, category from history"));
		assertEquals(Integer.parseInt(times) + 1, Integer.parseInt(
				row(a, "select times from category where name=? and incomeoutcome=1", category)[0]));
		assertTrue(a.pager.isShown());
		assertEquals(" (lunch)", shown(a.statsFragment.historyList, 0, 0, R.id.tv_memo));
		String profit = ((TextView) a.chartFragment.getView().findViewById(R.id.tv_amount)).getText().toString();
		assertTrue(profit, profit.endsWith("-12.5"));

		d = openNew(a);
		press(d, R.id.r_income, R.id.btnNum4Id, R.id.btnNum0Id, R.id.btnEqualId, R.id.b_save);
		assertEquals(GoalActivity.class.getName(), started(a).getComponent().getClassName());
		assertEquals("40", row(a, "select money from history where incomeoutcome=0")[0]);
	}

	@Test
	public void pickOrCreateCurrencyAccountCategoryAndType() {
		MainActivity a = Host.start();
		Dialog d = openNew(a);
		press(d, R.id.btnNum7Id, R.id.btnEqualId, R.id.tv_currency);
		Dialog list = ShadowDialog.getLatestDialog();
		press(list, R.id.tv_amount);
		Dialog add = ShadowDialog.getLatestDialog();
		((TextView) add.findViewById(R.id.et_addnew)).setText("EUR");
		press(add, R.id.b_addnew);
		assertEquals("EUR", text(d, R.id.tv_currency));

		press(d, R.id.tv_account);
		list = ShadowDialog.getLatestDialog();
		press(list, R.id.tv_amount);
		add = ShadowDialog.getLatestDialog();
		((TextView) add.findViewById(R.id.et_name)).setText("Wallet");
		((TextView) add.findViewById(R.id.et_money)).setText("100");
		press(add, R.id.b_addnew);
		assertEquals("Wallet", text(d, R.id.tv_account));
		pickFrom(d, R.id.tv_account, R.id.lv_account, 0);
		assertEquals(a.getString(R.string.noaccount), text(d, R.id.tv_account));
		pickFrom(d, R.id.tv_account, R.id.lv_account, 1);
		assertEquals("Wallet", text(d, R.id.tv_account));
		pickFrom(d, R.id.tv_currency, R.id.lv_currency, 1);
		assertNotEquals("EUR", text(d, R.id.tv_currency));
		assertEquals("an account belongs to one currency", a.getString(R.string.noaccount), text(d, R.id.tv_account));
		pickFrom(d, R.id.tv_currency, R.id.lv_currency, 0);
		assertEquals("EUR", text(d, R.id.tv_currency));
		assertEquals("Wallet", text(d, R.id.tv_account));

		press(d, R.id.tv_category);
		list = ShadowDialog.getLatestDialog();
		press(list, R.id.iv_cfg, R.id.tv_sortbyname);
		List<String> byName = new ArrayList<>();
		buttonTexts(list.findViewById(R.id.ll_category), byName);
		List<String> named = byName.subList(0, byName.size() - 2);
		List<String> sorted = new ArrayList<>(named);
		Collections.sort(sorted);
		assertEquals("by stored name: the two reserved names sort last", sorted, named);
		press(list, R.id.iv_add);
		add = ShadowDialog.getLatestDialog();
		((TextView) add.findViewById(R.id.et_addnew)).setText("Books");
		press(add, R.id.b_addnew);
		assertEquals("Books", text(d, R.id.tv_category));
		press(d, R.id.tv_category);
		press(list, R.id.tv_sortbyfrequency);
		List<String> byUse = new ArrayList<>();
		buttonTexts(list.findViewById(R.id.ll_category), byUse);
		assertEquals("the newest category counts as most used", "Books", byUse.get(0));
		list.dismiss();

		press(d, R.id.tv_type);
		ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_type);
		types.performItemClick(null, 2, 2);
		assertEquals(types.getAdapter().getItem(2), text(d, R.id.tv_type));

		press(d, R.id.b_save);
		Host.settle();
		assertArrayEquals(new String[] { "-7.0", "EUR", "Wallet", "Books", "2" },
				row(a, "select money, currency, acount, category, type from history"));
		assertArrayEquals("the account's use counter is raised", new String[] { "100", "2" },
				row(a, "select money, times from table_account where name='Wallet'"));
	}

	@Test
	public void dateDialogShortcutsSetTheRecordDate() {
		MainActivity a = Host.start();
		Dialog d = openNew(a);
		press(d, R.id.btnNum3Id, R.id.btnEqualId, R.id.tv_date);
		Dialog date = ShadowDialog.getLatestDialog();
		press(date, R.id.tv_yesterday, R.id.b_date_save);
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_YEAR, -1);
		assertEquals(AppState.formatDate(a, yesterday, true), text(d, R.id.tv_date));
		press(d, R.id.b_save);
		Host.settle();
		assertEquals(AppState.formatYearMonthDay(yesterday), row(a, "select date from history")[0]);
	}

	@Test
	public void pictureFromCameraOrGalleryIsSavedAndNoneClearsIt() throws Exception {
		MainActivity a = Host.start();
		Dialog d = openNew(a);
		press(d, R.id.btnNum3Id, R.id.btnEqualId, R.id.iv_pic);
		pickSource(0);
		Intent camera = started(a);
		File image = new File(Environment.getExternalStorageDirectory(), "cashflow/image.jpg");
		writeImage(image);
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
		assertEquals(View.VISIBLE, d.findViewById(R.id.iv_show).getVisibility());
		assertTrue(AppState.defaultFilter.pictureBytes.length > 0);

		press(d, R.id.iv_show);
		pickSource(2);
		assertEquals(0, AppState.defaultFilter.pictureBytes.length);

		press(d, R.id.iv_pic);
		pickSource(1);
		Intent gallery = started(a);
		shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
		press(d, R.id.b_save);
		Host.settle();
		try (Cursor c = a.dbHelper.getReadableDatabase().rawQuery("select picture from history", null)) {
			c.moveToFirst();
			assertTrue(c.getBlob(0).length > 0);
		}
	}

	@Test
	public void editRecordInPlaceAndSwitchKind() throws Exception {
		MainActivity a = Host.start();
		add(a, R.id.r_outcome, R.id.btnNum1Id, R.id.btnNum2Id);
		Dialog d = openFirstRecord(a);
		assertEquals("12.0", text(d, R.id.tv_money));
		assertEquals(View.VISIBLE, d.findViewById(R.id.b_delete).getVisibility());
		press(d, R.id.r_income);
		assertEquals(Color.BLACK, ((TextView) d.findViewById(R.id.r_income)).getCurrentTextColor());
		String category = text(d, R.id.tv_category);
		press(d, R.id.tv_type);
		ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_type);
		assertEquals(a.getString(AppState.typeLabelIds[AppState.stateInType][1]), types.getAdapter().getItem(1));
		types.performItemClick(null, 1, 1);
		press(d, R.id.tv_money, R.id.btnClearId, R.id.btnNum2Id, R.id.btnNum0Id, R.id.btnEqualId);
		((TextView) d.findViewById(R.id.et_memo)).setText("refund");
		pickFrom(d, R.id.tv_currency, R.id.lv_currency, 1);
		String currency = text(d, R.id.tv_currency);
		press(d, R.id.iv_pic);
		pickSource(1);
		File image = new File(Environment.getExternalStorageDirectory(), "cashflow/edit.jpg");
		writeImage(image);
		shadowOf(a).receiveResult(started(a), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
		press(d, R.id.b_save);
		Host.settle();
		assertEquals(a.getString(R.string.updated), ShadowToast.getTextOfLatestToast());
		assertArrayEquals(new String[] { "1", "0", "20", category, "refund", "1", currency },
				row(a, "select count(*), incomeoutcome, money, category, memo, type, currency from history"));
		assertTrue("the picked picture is saved", Integer.parseInt(row(a, "select length(picture) from history")[0]) > 0);
		assertEquals("the main screen follows the record's currency", currency, AppState.currentCurrency.name);
		assertEquals(" (refund)", shown(a.statsFragment.historyList, 0, 0, R.id.tv_memo));
	}

	@Test
	public void deleteIncomeRemovesItsGoalAllocations() {
		MainActivity a = Host.start();
		add(a, R.id.r_income, R.id.btnNum9Id, R.id.btnNum0Id);
		String[] income = row(a, "select currency, date, insertdatetime from history");
		String goal = row(a, "select name from goal where currency=?", income[0])[0];
		Transaction allocation = new Transaction();
		allocation.kind = AppState.stateTransferType;
		allocation.amount = "-30";
		allocation.currency = income[0];
		allocation.goal = goal;
		allocation.date = income[1];
		allocation.dateTime = income[2];
		a.dbHelper.addTransaction(allocation);
		a.dbHelper.getWritableDatabase().execSQL("update goal set currentmoney='30' where name=?", new Object[] { goal });
		shadowOf(a).receiveResult(started(a), Activity.RESULT_OK, new Intent().putExtra("changeFlag", 1));
		Host.settle();

		Dialog d = openFirstRecord(a);
		press(d, R.id.b_delete);
		Host.settle();
		assertEquals(a.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
		assertEquals("0", row(a, "select count(*) from history")[0]);
		assertFalse("no record left: the pages hide again", a.pager.isShown());
		assertEquals(0.0, Double.parseDouble(row(a, "select currentmoney from goal where name=?", goal)[0]), 0);
	}

	static Intent started(MainActivity a) {
		Host.waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
		return shadowOf(a).getNextStartedActivityForResult().intent;
	}

	/** Taps a label of the editor and picks a position in the list it opens. */
	static void pickFrom(Dialog d, int label, int list, int position) {
		press(d, label);
		((ListView) ShadowDialog.getLatestDialog().findViewById(list)).performItemClick(null, position, position);
	}

	static void pickSource(int position) {
		ListView sources = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_filter);
		sources.performItemClick(null, position, position);
	}

	static void writeImage(File file) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	static Dialog openNew(MainActivity a) {
		AppState.lastDate = AppState.today();
		shadowOf(a).clickMenuItem(R.id.button_new);
		return a.editorDialog;
	}

	static void buttonTexts(View view, List<String> texts) {
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				buttonTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	static String shown(ExpandableListView list, int group, int child, int id) {
		View row = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Adds a record through the new-record editor: kind radio, keypad keys, save. */
	static void add(MainActivity a, int kind, int... keys) {
		Dialog d = openNew(a);
		press(d, kind);
		press(d, keys);
		press(d, R.id.btnEqualId, R.id.b_save);
		Host.settle();
	}

	/** Taps the first record of the history page, as the user opens it for editing. */
	static Dialog openFirstRecord(MainActivity a) {
		a.statsFragment.historyList.performItemClick(null, 1, 0);
		return ShadowDialog.getLatestDialog();
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	static void press(Dialog d, int... ids) {
		for (int id : ids) {
			d.findViewById(id).performClick();
		}
	}

	static String[] row(MainActivity a, String sql, String... args) {
		try (Cursor c = a.dbHelper.getReadableDatabase().rawQuery(sql, args)) {
			c.moveToFirst();
			String[] values = new String[c.getColumnCount()];
			for (int i = 0; i < values.length; i++) {
				values[i] = c.getString(i);
			}
			return values;
		}
	}
}
