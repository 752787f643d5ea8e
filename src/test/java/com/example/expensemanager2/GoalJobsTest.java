package com.example.expensemanager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

/** Goals, from MainActivity through GoalActivity, its editor, its allocation keypad and the goals page. */
@RunWith(RobolectricTestRunner.class)
public class GoalJobsTest {

	private static final int[] DIGITS = { R.id.btnNum0Id, R.id.btnNum1Id, R.id.btnNum2Id, R.id.btnNum3Id,
			R.id.btnNum4Id, R.id.btnNum5Id, R.id.btnNum6Id, R.id.btnNum7Id, R.id.btnNum8Id, R.id.btnNum9Id };

	/** Presses the digits of number on the keypad found in root (a dialog or a screen). */
	static void type(Object root, String number) {
		for (char c : number.toCharArray()) {
			(root instanceof Dialog ? ((Dialog) root).findViewById(DIGITS[c - '0'])
					: ((Activity) root).findViewById(DIGITS[c - '0'])).performClick();
		}
	}

	/** The new-record editor: income, amount on its keypad, "=" and save ("save and allocate" follows). */
	static void addIncome(MainActivity main, String amount) {
		shadowOf(main).clickMenuItem(R.id.button_new);
		Dialog editor = ShadowDialog.getLatestDialog();
		editor.findViewById(R.id.r_income).performClick();
		type(editor, amount);
		editor.findViewById(R.id.btnEqualId).performClick();
		editor.findViewById(R.id.b_save).performClick();
	}

	/** Runs the GoalActivity that MainActivity asked for, as the system would. */
	static GoalActivity goalScreen(MainActivity main) {
		Host.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(GoalActivity.class, intent).setup().visible().get();
	}

	static GoalActivity goalsFromSettingsPopup(MainActivity main) {
		shadowOf(main).clickMenuItem(R.id.button_setting);
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_goal, 0);
		return goalScreen(main);
	}

	/** Types amount into the allocation field of the goal in row, through Calculator2's keypad. */
	static View allocate(GoalActivity goals, int row, String amount) {
		View item = ((ListView) goals.findViewById(R.id.lv_goals)).getChildAt(row);
		item.findViewById(R.id.tv_allocate).performClick();
		type(goals, amount);
		return item;
	}

	/** Saves the allocation and hands GoalActivity's result back to MainActivity. */
	static void saveAllocation(MainActivity main, GoalActivity goals) {
		goals.findViewById(R.id.btnEqualId).performClick();
		// The screen lays out before save: the save's worker reloads the goal list the screen's rows read.
		ShadowLooper.idleMainLooper();
		goals.findViewById(R.id.b_save).performClick();
		Host.waitFor(goals::isFinishing);
		shadowOf(main).receiveResult(new Intent(main, GoalActivity.class), shadowOf(goals).getResultCode(),
				shadowOf(goals).getResultIntent());
		Host.settle();
	}

	static List<String> rows(MainActivity main, String sql) {
		List<String> rows = new ArrayList<>();
		try (Cursor c = main.dbHelper.getReadableDatabase().rawQuery(sql, null)) {
			while (c.moveToNext()) {
				StringBuilder row = new StringBuilder(c.getString(0));
				for (int i = 1; i < c.getColumnCount(); i++) {
					row.append('|').append(c.getString(i));
				}
				rows.add(row.toString());
			}
		}
		return rows;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static void assertToast(Activity activity, int message) {
		assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void createAGoalWithTargetMemoDueDateAndPicture() throws Exception {
		MainActivity main = Host.start();
		GoalActivity goals = goalsFromSettingsPopup(main);
		shadowOf(goals).clickMenuItem(R.id.b_goaladd);
		Dialog editor = ShadowDialog.getLatestDialog();
		((EditText) editor.findViewById(R.id.et_name)).setText("Car");
		editor.findViewById(R.id.iv_caculator).performClick();
		Dialog keypad = ShadowDialog.getLatestDialog();
		type(keypad, "5000");
		keypad.findViewById(R.id.btnEqualId).performClick();
		assertEquals("5000", text(editor.getWindow().getDecorView(), R.id.et_money));
		((EditText) editor.findViewById(R.id.et_memo)).setText("new car");

		((CheckBox) editor.findViewById(R.id.cb_duedate)).setChecked(true);
		editor.findViewById(R.id.tv_duedate).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((DatePicker) picker.findViewById(R.id.dp)).updateDate(2030, 5, 1);
		picker.findViewById(R.id.b_date_save).performClick();

		editor.findViewById(R.id.rr).performClick();
		Host.waitFor(() -> shadowOf(goals).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult gallery = shadowOf(goals).getNextStartedActivityForResult();
		Intent pick = gallery.intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(1, gallery.requestCode);
		File image = File.createTempFile("goal", ".png");
		try (FileOutputStream out = new FileOutputStream(image)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(goals).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));

		editor.findViewById(R.id.b_save).performClick();
		assertToast(goals, R.string.added);
		assertEquals(List.of("Car|5000|0|new car|2030-06-01"), rows(main,
				"select name, goalmoney, currentmoney, memo, duedate from goal where name='Car' and currency='"
						+ AppState.currentCurrency.name + "'"));
		try (Cursor c = main.dbHelper.getReadableDatabase().rawQuery("select picture from goal where name='Car'", null)) {
			c.moveToFirst();
			Bitmap stored = BitmapFactory.decodeByteArray(c.getBlob(0), 0, c.getBlob(0).length);
			assertEquals(40, stored.getWidth());
			assertEquals(30, stored.getHeight());
		}
		assertEquals(2, ((ListView) goals.findViewById(R.id.lv_goals)).getAdapter().getCount());
	}

	@Test
	public void allocateASavedIncomeToAGoal() {
		MainActivity main = Host.start();
		addIncome(main, "1000");
		GoalActivity goals = goalScreen(main);
		assertEquals("1,000", text(goals.getWindow().getDecorView(), R.id.tv_amount));
		View item = allocate(goals, 0, "250");
		assertEquals("250", text(item, R.id.tv_allocate));
		assertEquals("25.00 %", text(item, R.id.tv_allocatepercent));
		assertEquals("250", text(item, R.id.tv_currentmoney));
		assertEquals(250, ((ProgressBar) item.findViewById(R.id.pb_goal)).getProgress());
		assertEquals("250", goals.minusView.getText().toString());
		assertEquals("750", goals.sumView.getText().toString());
		goals.findViewById(R.id.btn10p).performClick();
		assertEquals("100", text(item, R.id.tv_currentmoney));
		saveAllocation(main, goals);

		assertEquals(3, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
		List<String> history = rows(main, "select incomeoutcome, money, goal, date, insertdatetime from history order by incomeoutcome");
		String[] income = history.get(0).split("\\|");
		assertEquals(List.of("0|1000||" + income[3] + "|" + income[4], "2|-100.0|Savings|" + income[3] + "|" + income[4]), history);
		assertEquals(List.of("100.0"), rows(main, "select currentmoney from goal where name='Savings' and currency='"
				+ AppState.currentCurrency.name + "'"));
	}

	@Test
	public void theGoalsPageShowsEachGoalAndAllocatesTheBalance() {
		MainActivity main = Host.start();
		addIncome(main, "1000");
		GoalActivity goals = goalScreen(main);
		allocate(goals, 0, "100");
		saveAllocation(main, goals);

		ListView page = (ListView) main.budgetFragment.getView().findViewById(R.id.lv_goals);
		View goal = page.getChildAt(0);
		assertEquals("Savings", text(goal, R.id.tv_goalname));
		assertEquals("10,000,000", text(goal, R.id.tv_goalmoney));
		assertEquals("100", text(goal, R.id.tv_currentmoney));
		assertEquals("0.001 %", text(goal, R.id.tv_percent));
		assertEquals("100.00", text(goal, R.id.tv_rate));
		assertEquals("99999.0", text(goal, R.id.tv_longdays));
		assertEquals(View.INVISIBLE, goal.findViewById(R.id.rl_duedate).getVisibility());

		goal.findViewById(R.id.lll).performClick();
		GoalActivity balance = goalScreen(main);
		((ListView) balance.findViewById(R.id.lv_goals)).getChildAt(0).findViewById(R.id.llll).performClick();
		Dialog editor = ShadowDialog.getLatestDialog();
		((CheckBox) editor.findViewById(R.id.cb_duedate)).setChecked(true);
		editor.findViewById(R.id.b_save).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(balance.getString(R.string.allocate), text(balance.getWindow().getDecorView(), R.id.tv_input));
		assertEquals("900", text(balance.getWindow().getDecorView(), R.id.tv_amount));
		allocate(balance, 0, "400");
		saveAllocation(main, balance);
		assertEquals(List.of("-100.0|" + AppState.today(), "-400.0|" + AppState.today()),
				rows(main, "select money, date from history where incomeoutcome=2 order by rowid"));
		assertEquals(List.of("500.0"), rows(main, "select currentmoney from goal where name='Savings' and currency='"
				+ AppState.currentCurrency.name + "'"));
		goal = page.getChildAt(0);
		assertEquals("500", text(goal, R.id.tv_currentmoney));
		assertEquals(View.VISIBLE, goal.findViewById(R.id.rl_duedate).getVisibility());
		assertEquals(AppState.formatDate(main, AppState.parseDate(AppState.today()), true), text(goal, R.id.tv_duedate));
		assertEquals(String.format("%.2f", 10000000.0 - 500), text(goal, R.id.tv_duerate));
	}

	@Test
	public void allocationsAboveTheIncomeOrTheBalanceAreRefused() {
		MainActivity main = Host.start();
		addIncome(main, "1000");
		GoalActivity goals = goalScreen(main);
		allocate(goals, 0, "1001");
		goals.findViewById(R.id.btnEqualId).performClick();
		goals.findViewById(R.id.b_save).performClick();
		assertToast(goals, R.string.toomany_income);
		assertFalse(goals.isFinishing());

		GoalActivity balance = goalsFromSettingsPopup(main);
		allocate(balance, 0, "1001");
		balance.findViewById(R.id.btnEqualId).performClick();
		balance.findViewById(R.id.b_save).performClick();
		assertToast(balance, R.string.toomany_balance);
		assertFalse(balance.isFinishing());
		assertEquals(List.of(), rows(main, "select money from history where incomeoutcome=2"));
	}

	@Test
	public void editRenamesAGoalOnItsAllocationsAndDeleteReturnsTheMoney() {
		MainActivity main = Host.start();
		addIncome(main, "1000");
		GoalActivity goals = goalScreen(main);
		allocate(goals, 0, "300");
		saveAllocation(main, goals);
		String currency = AppState.currentCurrency.name;

		GoalActivity edit = goalsFromSettingsPopup(main);
		((ListView) edit.findViewById(R.id.lv_goals)).getChildAt(0).findViewById(R.id.llll).performClick();
		Dialog editor = ShadowDialog.getLatestDialog();
		assertEquals("Savings", text(editor.getWindow().getDecorView(), R.id.et_name));
		assertEquals("300.0", text(editor.getWindow().getDecorView(), R.id.tv_currentmoney));
		((EditText) editor.findViewById(R.id.et_name)).setText("House");
		((EditText) editor.findViewById(R.id.et_money)).setText("2000");
		((EditText) editor.findViewById(R.id.et_memo)).setText("deposit");
		editor.findViewById(R.id.b_save).performClick();
		assertToast(edit, R.string.updated);
		assertEquals(List.of("House|2000|300.0|deposit"),
				rows(main, "select name, goalmoney, currentmoney, memo from goal where currency='" + currency + "'"));
		assertEquals(List.of("House|-300.0"), rows(main, "select goal, money from history where incomeoutcome=2"));

		Host.settle();
		((ListView) edit.findViewById(R.id.lv_goals)).getChildAt(0).findViewById(R.id.llll).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.b_delete).performClick();
		assertToast(edit, R.string.deleted);
		assertEquals(List.of(), rows(main, "select name from goal where currency='" + currency + "'"));
		assertEquals(List.of(), rows(main, "select goal from history where incomeoutcome=2"));
		assertEquals(1000.0, main.dbHelper.currentTotalMoney(currency), 0);
	}

	@Test
	public void theGoalEditorsRefuseBadTargetsAndNames() {
		MainActivity main = Host.start();
		addIncome(main, "1000");
		GoalActivity goals = goalScreen(main);
		allocate(goals, 0, "300");
		saveAllocation(main, goals);

		GoalActivity screen = goalsFromSettingsPopup(main);
		shadowOf(screen).clickMenuItem(R.id.b_goaladd);
		Dialog add = ShadowDialog.getLatestDialog();
		String[][] addCases = { { "Car", "" }, { "Car", "0" }, { "Car", "." }, { "", "10" }, { "Savings", "10" } };
		int[] addMessages = { R.string.hint_money, R.string.zero, R.string.zero, R.string.newgoal,
				R.string.hasexitgoal };
		for (int i = 0; i < addCases.length; i++) {
			((EditText) add.findViewById(R.id.et_name)).setText(addCases[i][0]);
			((EditText) add.findViewById(R.id.et_money)).setText(addCases[i][1]);
			add.findViewById(R.id.b_save).performClick();
			assertToast(screen, addMessages[i]);
		}
		((EditText) add.findViewById(R.id.et_name)).setText("Car");
		add.findViewById(R.id.b_save).performClick();

		ListView list = (ListView) screen.findViewById(R.id.lv_goals);
		Host.settle();
		int savings = text(list.getChildAt(0), R.id.tv_goalname).equals("Savings") ? 0 : 1;
		list.getChildAt(savings).findViewById(R.id.llll).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		String[][] editCases = { { "Savings", "" }, { "Savings", "." }, { "Savings", "299" }, { "", "500" },
				{ "Car", "500" } };
		int[] editMessages = { R.string.goalbigthencurrent, R.string.goalbigthencurrent, R.string.goalbigthencurrent,
				R.string.newgoal, R.string.hasexitgoal };
		for (int i = 0; i < editCases.length; i++) {
			((EditText) edit.findViewById(R.id.et_name)).setText(editCases[i][0]);
			((EditText) edit.findViewById(R.id.et_money)).setText(editCases[i][1]);
			edit.findViewById(R.id.b_save).performClick();
			assertToast(screen, editMessages[i]);
		}
		assertEquals(List.of("Car|10", "Savings|10000000"), rows(main, "select name, goalmoney from goal where currency='"
				+ AppState.currentCurrency.name + "' order by name"));
		assertTrue(edit.isShowing());
	}
}
