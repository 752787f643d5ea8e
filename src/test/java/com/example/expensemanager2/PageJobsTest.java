package com.example.expensemanager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

/** The main screen's six pages and the working currency, as the user sees them once there are records. */
@RunWith(RobolectricTestRunner.class)
public class PageJobsTest {

	/** Offline, so the overview page's version check (another job) calls no outside address. */
	@Before
	public void offline() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	static String day(int field, int add) {
		Calendar c = Calendar.getInstance();
		c.add(field, add);
		return AppState.formatYearMonthDay(c);
	}

	static void record(DatabaseHelper db, int kind, String money, String currency, String category, int type,
			String date, String account, String memo, byte[] picture) {
		Transaction t = new Transaction();
		t.kind = kind;
		t.amount = money;
		t.currency = currency;
		t.category = category;
		t.type = type;
		t.date = date;
		t.dateTime = date + " 10:00:00";
		t.account = account;
		t.memo = memo;
		t.pictureBytes = picture;
		db.addTransaction(t);
	}

	/**
	 * USD: accounts Bank (opening 100) and Cash (used more often); today Salary +1000 to Bank and Meals -200
	 * without account (with a picture), two years ago Interest +300 to Cash, next year Transport -50 from Bank.
	 * TWD: today Bonus +500. Then the app is started again, as the user reopens it.
	 */
	static MainActivity startWithRecords() {
		DatabaseHelper db = Host.start().dbHelper;
		db.addAccount(new Account("Bank", "100", "USD", "", "1", 0));
		db.addAccount(new Account("Cash", "0", "USD", "", "5", 0));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		String today = AppState.today();
		record(db, 0, "1000", "USD", "Salary", 0, today, "Bank", "pay", new byte[0]);
		record(db, 1, "-200", "USD", "Meals", 0, today, "", "lunch", png.toByteArray());
		record(db, 0, "300", "USD", "Interest", 1, day(Calendar.YEAR, -2), "Cash", "bank interest", new byte[0]);
		record(db, 1, "-50", "USD", "Transport", 1, day(Calendar.YEAR, 1), "Bank", "bus", new byte[0]);
		record(db, 0, "500", "TWD", "Bonus", 0, today, "", "gift", new byte[0]);
		MainActivity activity = Host.start();
		Host.settle();
		return activity;
	}

	static void show(MainActivity activity, int page) {
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(page);
		Host.settle();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The shown texts of the views with this id, in screen order. */
	static List<String> texts(View root, int id) {
		List<String> found = new ArrayList<>();
		collect(root, id, found);
		return found;
	}

	private static void collect(View view, int id, List<String> found) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view.getId() == id && view instanceof TextView) {
			found.add(((TextView) view).getText().toString().trim());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), id, found);
			}
		}
	}

	/** The first shown view with this id. */
	static View find(View view, int id) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view.getId() == id) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps a filter field of the history panel and picks the line of the list it opens that shows label. */
	static void pick(TextView field, String label) {
		field.performClick();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_filter);
		for (int line = 0; line < list.getCount(); line++) {
			View view = list.getAdapter().getView(line, null, list);
			if (labelled(view, label) != null) {
				list.performItemClick(view, line, line);
				Host.settle();
				return;
			}
		}
		throw new AssertionError("no line " + label);
	}

	/** The first text view under view that shows label. */
	static View labelled(View view, String label) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(label)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = labelled(((ViewGroup) view).getChildAt(i), label);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The statistics page's groups and rows, as its list adapter draws them. */
	static List<String> rows(View page) {
		ExpandableListView list = (ExpandableListView) page.findViewById(R.id.elv_static);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		List<String> rows = new ArrayList<>();
		for (int group = 0; group < adapter.getGroupCount(); group++) {
			rows.add(adapter.getGroup(group).toString());
			for (int child = 0; child < adapter.getChildrenCount(group); child++) {
				View row = adapter.getChildView(group, child, false, null, list);
				rows.add(text(row, R.id.tv_name) + " " + text(row, R.id.tv_money));
			}
		}
		return rows;
	}

	static SharedPreferences prefs(MainActivity activity) {
		return activity.getSharedPreferences(AppState.settingsPrefsName, 0);
	}

	@Test
	public void currencySpinnerSwitchesEveryPageAndIsKept() {
		MainActivity activity = startWithRecords();
		Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
		assertEquals(View.VISIBLE, spinner.getVisibility());
		assertEquals("Profit 1,200", text(activity.chartFragment.rootView, R.id.tv_amount));

		spinner.setSelection(AppState.pendingEntries.indexOf("TWD"));
		Host.settle();

		assertEquals("TWD", prefs(activity).getString(AppState.currentCurrencyKey, ""));
		assertEquals("Profit 500", text(activity.chartFragment.rootView, R.id.tv_amount));
		assertEquals(List.of("(gift)"), texts(activity.statsFragment.rootView, R.id.tv_memo));
		assertEquals(List.of("(No account)", "Goal"), texts(activity.recordsFragment.rootView, R.id.tv_account)
				.subList(0, 2));

		Spinner again = (Spinner) Host.start().findViewById(R.id.spinner);
		assertEquals("TWD", AppState.pendingEntries.get(again.getSelectedItemPosition()));
	}

	@Test
	public void accountsPageShowsBalancesAndKeepsItsOrder() {
		MainActivity activity = startWithRecords();
		show(activity, 0);
		View page = activity.recordsFragment.rootView;
		assertEquals(List.of("Cash", "Bank", "(No account)", "Goal"), texts(page, R.id.tv_account).subList(0, 4));
		assertEquals(List.of("300.00", "1,100.00", "-200.00", "0.00", "1,200.00"), texts(page, R.id.tv_total).subList(0, 5));
		assertEquals(List.of("(1,050.00)", "(1,150.00)"), texts(page, R.id.tv_totalfuture).subList(0, 2));
		assertEquals("USD", texts(page, R.id.tv_currency).get(0));

		View bank = ((ViewGroup) page.findViewById(R.id.lv_accounts)).getChildAt(1);
		bank.findViewById(R.id.rr).performClick();
		assertEquals(View.VISIBLE, bank.findViewById(R.id.rr_detail).getVisibility());
		assertEquals("100.00", text(bank, R.id.tv_initial));
		assertEquals("1000.00 %", text(bank, R.id.tv_rate));

		shadowOf(activity).clickMenuItem(R.id.button_filter);
		Host.settle();
		Spinner order = activity.recordsFragment.accountSpinner;
		assertEquals(View.VISIBLE, order.getVisibility());
		order.setSelection(1);
		Host.settle();
		assertEquals(List.of("Bank", "Cash"), texts(activity.recordsFragment.rootView, R.id.tv_account).subList(0, 2));

		activity = Host.start();
		Host.settle();
		show(activity, 0);
		assertEquals(1, activity.recordsFragment.accountSpinner.getSelectedItemPosition());
		assertEquals(List.of("Bank", "Cash"), texts(activity.recordsFragment.rootView, R.id.tv_account).subList(0, 2));
	}

	@Test
	public void overviewPageShowsTotalsChartAndRates() {
		DatabaseHelper db = startWithRecords().dbHelper;
		record(db, 0, "0", "USD", "Interest", 1, day(Calendar.YEAR, -3), "Cash", "", new byte[0]);
		record(db, 0, "0", "USD", "Interest", 1, day(Calendar.YEAR, -4), "Cash", "", new byte[0]);
		MainActivity activity = Host.start();
		show(activity, 1);
		View page = activity.chartFragment.rootView;
		assertEquals("Profit 1,200", text(page, R.id.tv_amount));
		assertEquals("(1,150)", text(page, R.id.tv_amountfuture));
		for (int id : new int[] { R.id.tv_in_today, R.id.tv_in_month, R.id.tv_in_year }) {
			assertEquals("1,000.00", text(page, id));
		}
		assertEquals(List.of("-200.00", "800.00"), List.of(text(page, R.id.tv_ex_year), text(page, R.id.tv_ba_today)));
		assertNotNull(((ImageView) page.findViewById(R.id.iv_face)).getDrawable());
		assertTrue(text(page, R.id.tv_dayrate).endsWith("%"));

		View seekBar = page.findViewById(R.id.sb_chart);
		Host.waitFor(() -> seekBar.getVisibility() != View.VISIBLE);
		page.findViewById(R.id.r_sb).performClick();
		assertEquals(View.VISIBLE, seekBar.getVisibility());
		page.findViewById(R.id.v_chart).performClick();
		assertEquals("Rate", text(page, R.id.tv_chart));
		assertEquals(AppState.chartTypeB, prefs(activity).getInt(AppState.chartStateKey, -1));

		activity = Host.start();
		show(activity, 1);
		assertEquals("Rate", text(activity.chartFragment.rootView, R.id.tv_chart));
	}

	@Test
	public void historyPageGroupsFiltersAndKeepsTheDateTo() {
		MainActivity activity = startWithRecords();
		show(activity, 2);
		View page = activity.statsFragment.rootView;
		assertEquals(List.of("(-50)"), texts(page, R.id.tv_moneyfuture));
		ExpandableListView list = activity.statsFragment.historyList;
		ExpandableListAdapter groups = list.getExpandableListAdapter();
		assertTrue(list.isGroupExpanded(1));
		assertEquals("Initial balance", text(groups.getGroupView(groups.getGroupCount() - 1, false, null, list), R.id.tv_month));
		assertEquals(List.of("(pay)", "(lunch)"), texts(page, R.id.tv_memo));

		Host.waitFor(() -> find(activity.statsFragment.rootView, R.id.iv_show) != null);
		find(page, R.id.iv_show).performClick();
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.miv_picture));

		shadowOf(activity).clickMenuItem(R.id.button_filter);
		Host.settle();
		activity.statsFragment.memoText.performClick();
		Dialog memo = ShadowDialog.getLatestDialog();
		((EditText) memo.findViewById(R.id.et_fmemo)).setText("lun");
		memo.findViewById(R.id.b_fsearch).performClick();
		Host.settle();
		assertEquals(List.of("(lunch)"), texts(page, R.id.tv_memo));

		shadowOf(activity).clickMenuItem(R.id.button_filter);
		Host.settle();
		assertEquals(View.GONE, activity.statsFragment.dateSelectorLayout.getVisibility());
		assertEquals(List.of("(pay)", "(lunch)"), texts(page, R.id.tv_memo));

		shadowOf(activity).clickMenuItem(R.id.button_filter);
		activity.statsFragment.dateSpinner.setSelection(3);
		Host.settle();
		assertEquals(3, prefs(activity).getInt(AppState.dateToKey, -1));
		show(activity, 0);
		assertEquals(List.of(), texts(activity.recordsFragment.rootView, R.id.tv_totalfuture));
		show(activity, 1);
		assertEquals(List.of(), texts(activity.chartFragment.rootView, R.id.tv_amountfuture));

		MainActivity again = Host.start();
		show(again, 2);
		assertEquals(3, again.statsFragment.dateSpinner.getSelectedItemPosition());
	}

	@Test
	public void statisticsPageGroupsPeriodsChartsAndTheLockedTrend() {
		Transaction goal = new Transaction();
		goal.kind = 2;
		goal.amount = "-100";
		goal.currency = "USD";
		goal.goal = "Savings";
		goal.date = AppState.today();
		startWithRecords().dbHelper.addTransaction(goal);
		MainActivity activity = Host.start();
		show(activity, 4);
		View page = activity.filterFragment.rl_view;
		assertEquals(List.of("Category", "Salary(1) 1,000", "Interest(1) 300", "Meals(1) -200", "Type", "Earned(1) 1,000",
				"Occasional(1) 300", "Wasteful(1) -200", "Goal", "Savings(1) 100"), rows(page));

		shadowOf(activity).clickMenuItem(R.id.button_filter);
		assertEquals(View.VISIBLE, page.findViewById(R.id.rl_dateselector).getVisibility());
		assertTrue(prefs(activity).getBoolean(AppState.showDateStatisticKey, false));
		page.findViewById(R.id.tv_year).performClick();
		Host.settle();
		assertEquals(AppState.staticDateIndexB, prefs(activity).getInt(AppState.staticDateIndexKey, -1));
		assertEquals(List.of("Category", "Salary(1) 1,000", "Meals(1) -200"), rows(page).subList(0, 3));
		page.findViewById(R.id.tv_month).performClick();
		Host.settle();
		Spinner month = (Spinner) page.findViewById(R.id.sp_month);
		assertEquals(View.VISIBLE, month.getVisibility());
		month.setSelection(1);
		Host.settle();
		assertEquals(List.of("Category", "Interest(1) 300", "Type", "Occasional(1) 300"), rows(page));

		page.findViewById(R.id.iv_charttype).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.sv_chartpie).getVisibility());
		assertEquals(AppState.staticIndexOne, prefs(activity).getInt(AppState.staticChartTypeKey, -1));
		page.findViewById(R.id.iv_charttype).performClick();

		// The trend chart's free-use check reads the stored counter with a key other than the one
		// it was written with, so the tap ends in the check itself.
		ExpandableListView list = (ExpandableListView) page.findViewById(R.id.elv_static);
		View row = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
		assertThrows(NumberFormatException.class, () -> row.findViewById(R.id.rl_static).performClick());
	}

	@Test
	public void analysisPageShowsTheTextThenTheFreeUseLock() {
		MainActivity activity = startWithRecords();
		show(activity, 5);
		View page = activity.summaryFragment.rootView;
		assertEquals(View.GONE, page.findViewById(R.id.ll_lite).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.sv).getVisibility());
		assertTrue(text(page, R.id.tv_s1).contains("surplus"));
		assertTrue(text(page, R.id.tv_s2).contains("Largest income: Salary"));
		assertTrue(text(page, R.id.tv_s2).contains("Largest expense: Meals"));
		assertNotNull(((ImageView) page.findViewById(R.id.iv_face)).getDrawable());

		// The next start reads the counter back with another key than the page wrote it with, and
		// counts the free use as spent.
		activity = Host.start();
		show(activity, 5);
		assertEquals(View.VISIBLE, activity.summaryFragment.rootView.findViewById(R.id.ll_lite).getVisibility());
		assertEquals(View.GONE, activity.summaryFragment.rootView.findViewById(R.id.sv).getVisibility());
	}

	@Test
	public void historyFilterClauseAndDateToClauses() {
		MainActivity activity = startWithRecords();
		show(activity, 2);
		HistoryFragment history = activity.statsFragment;
		shadowOf(activity).clickMenuItem(R.id.button_filter);
		pick(history.eitgText, "Income");
		assertEquals(List.of("(pay)"), texts(history.rootView, R.id.tv_memo));
		assertEquals(List.of(), texts(history.rootView, R.id.tv_moneyfuture));
		pick(history.accountText, "(No account)");
		assertEquals(List.of(), texts(history.rootView, R.id.tv_memo));
		pick(history.eitgText, "All");
		assertEquals(List.of("(lunch)"), texts(history.rootView, R.id.tv_memo));
		pick(history.accountText, "Bank");
		assertEquals("Bank", history.accountText.getText().toString());
		assertEquals(List.of("(pay)"), texts(history.rootView, R.id.tv_memo));
		assertEquals(List.of("(-50)"), texts(history.rootView, R.id.tv_moneyfuture));
		pick(history.accountText, "All");
		pick(history.memoText, "bank interest");
		assertEquals(List.of("300", "300"), texts(history.rootView, R.id.tv_money));
		assertEquals("memo LIKE '%bank interest%'", AppState.memoText.replaceAll(".* AND ", "").trim());
		history.memoText.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_all).performClick();
		pick(history.typeText, "Occasional");
		assertEquals(List.of("300", "300"), texts(history.rootView, R.id.tv_money));
		pick(history.typeText, "All");
		history.categoryText.performClick();
		labelled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Meals").performClick();
		Host.settle();
		assertEquals(List.of("(lunch)"), texts(history.rootView, R.id.tv_memo));

		shadowOf(activity).clickMenuItem(R.id.button_filter);
		assertEquals("", AppState.memoText);
		shadowOf(activity).clickMenuItem(R.id.button_filter);
		Calendar monthEnd = Calendar.getInstance();
		monthEnd.set(Calendar.DAY_OF_MONTH, monthEnd.getActualMaximum(Calendar.DAY_OF_MONTH));
		String today = AppState.today(), lastOfMonth = AppState.formatYearMonthDay(monthEnd);
		String lastOfYear = today.substring(0, 4) + "-12-31";
		record(activity.dbHelper, 0, "7", "USD", "Bonus", 0, lastOfMonth, "Cash", "", new byte[0]);
		record(activity.dbHelper, 0, "70", "USD", "Bonus", 0, lastOfYear, "Cash", "", new byte[0]);
		record(activity.dbHelper, 0, "700", "USD", "Bonus", 0, day(Calendar.YEAR, 1), "Cash", "", new byte[0]);
		double[] expected = { 1077, 377, 307 + (lastOfYear.equals(lastOfMonth) ? 70 : 0),
				300 + (lastOfMonth.equals(today) ? 7 : 0) + (lastOfYear.equals(today) ? 70 : 0) };
		for (int index : new int[] { 1, 2, 3, 0 }) {
			history.dateSpinner.setSelection(index);
			Host.settle();
			assertEquals(expected[index], activity.dbHelper.sumMoney(AppState.dateToClauses[index] + " AND "
					+ DatabaseHelper.colAccount + "='Cash'", "USD"), 0.001);
		}
	}
}
