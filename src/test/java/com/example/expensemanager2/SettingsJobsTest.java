package com.example.expensemanager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

/** The settings hub and the account, category and currency screens, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	@Test
	public void settingsHubOpensEachRowAndHandsAChangeBackToTheMainPages() {
		Host.start().dbHelper.addTransaction(record(0, "100", AppState.currentCurrency.name, "Gift", "", ""));
		MainActivity main = Host.start();
		shadowOf(main).clickMenuItem(R.id.button_setting);
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_settings));
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(AppState.requestSettings, started.requestCode);
		Intent toSettings = started.intent;
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, toSettings).setup().get();

		int[] rows = { R.id.tv_account, R.id.tv_currency, R.id.tv_category, R.id.tv_ui, R.id.tv_theme, R.id.tv_lock,
				R.id.tv_export };
		Class<?>[] screens = { AccountActivity.class, CurrencyActivity.class, CategoryActivity.class, UIActivity.class,
				ThemeActivity.class, LockActivity.class, ExportActivity.class };
		for (int i = 0; i < rows.length; i++) {
			settings.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		}
		shadowOf(settings).clearNextStartedActivities();
		settings.findViewById(R.id.ll_backup).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		Host.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(settings).getNextStartedActivity().getAction());
		assertEquals("restore is locked in the lite build", View.VISIBLE, settings.findViewById(R.id.iv_lock).getVisibility());
		assertFalse(settings.findViewById(R.id.ll_restore).hasOnClickListeners());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_pro).getVisibility());

		settings.findViewById(R.id.tv_account).performClick();
		Intent toAccounts = shadowOf(settings).getNextStartedActivityForResult().intent;
		AccountActivity accounts = Robolectric.buildActivity(AccountActivity.class, toAccounts).setup().get();
		accounts.nameInput.setText("Wallet");
		accounts.addButton.performClick();
		accounts.onBackPressed();
		shadowOf(settings).receiveResult(toAccounts, Activity.RESULT_OK, shadowOf(accounts).getResultIntent());
		settings.onBackPressed();
		assertFalse(AppState.accountEntriesOther.stream().anyMatch(row -> row.name.equals("Wallet")));
		shadowOf(main).receiveResult(toSettings, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
		Host.waitFor(() -> AppState.accountEntriesOther.stream().anyMatch(row -> row.name.equals("Wallet")));
	}

	@Test
	public void accountsAreAddedEditedAndDeletedWithTheirRecords() {
		Host.start().dbHelper.addTransaction(record(0, "100", AppState.currentCurrency.name, "Gift", "", ""));
		String currency = AppState.currentCurrency.name;
		MainActivity main = Host.start();
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(0);
		Host.settle();
		shadowOf(main).clickMenuItem(R.id.button_new);
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(AppState.requestAccounts, started.requestCode);
		AccountActivity accounts = Robolectric.buildActivity(AccountActivity.class, started.intent).setup().get();

		accounts.nameInput.setText("Wallet");
		accounts.findViewById(R.id.iv_caculator).performClick();
		Dialog keypad = ShadowDialog.getLatestDialog();
		for (int key : new int[] { R.id.btnNum2Id, R.id.btnNum5Id, R.id.btnNum0Id, R.id.btnEqualId }) {
			keypad.findViewById(key).performClick();
		}
		accounts.addButton.performClick();
		assertEquals("250", query(main, "select money from table_account where name='Wallet'"));
		accounts.nameInput.setText("Bank");
		accounts.addButton.performClick();
		main.dbHelper.addTransaction(record(1, "-30", currency, "Meals", "Wallet", ""));
		main.dbHelper.addTransaction(record(3, "-5", currency, "", "Wallet", "Wallet[" + currency + "] -> Bank[" + currency + "]"));

		tapAccount(accounts, "Wallet");
		Dialog editor = ShadowDialog.getLatestDialog();
		((EditText) editor.findViewById(R.id.et_name)).setText("Purse");
		((EditText) editor.findViewById(R.id.et_money)).setText("300");
		editor.findViewById(R.id.b_save).performClick();
		assertEquals("300", query(main, "select money from table_account where name='Purse'"));
		assertEquals("2", query(main, "select count(*) from history where acount='Purse'"));
		assertEquals("Purse[" + currency + "] -> Bank[" + currency + "]", query(main, "select memo from history where incomeoutcome=3"));

		tapAccount(accounts, "Purse");
		ShadowDialog.getLatestDialog().findViewById(R.id.b_delete).performClick();
		assertEquals("0", query(main, "select count(*) from table_account where name='Purse'"));
		assertEquals("3", query(main, "select count(*) from history where acount=''"));

		accounts.currencyView.performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((ListView) picker.findViewById(R.id.lv_currency)).performItemClick(null, 1, 0);
		assertEquals(AppState.currencyNames[1], accounts.currencyView.getText().toString());
		accounts.currencyView.performClick();
		picker.findViewById(R.id.tv_amount).performClick();
		Dialog addCurrency = ShadowDialog.getLatestDialog();
		((EditText) addCurrency.findViewById(R.id.et_addnew)).setText("JPY");
		addCurrency.findViewById(R.id.b_addnew).performClick();
		accounts.nameInput.setText("Yen");
		accounts.addButton.performClick();
		assertEquals("JPY", query(main, "select currency from table_account where name='Yen'"));
		accounts.onBackPressed();
		assertEquals(1, shadowOf(accounts).getResultIntent().getIntExtra("changeFlag", 0));
	}

	@Test
	public void accountNamesAreChecked() {
		Host.start();
		AccountActivity accounts = Robolectric.buildActivity(AccountActivity.class).setup().get();
		String[] names = { "", "a-b", "[x]", "a>b", "Cash", "Cash" };
		String[] toasts = { "accountempty", "account_nouse", "account_nouse", "account_nouse", "added", "hasexitaccount" };
		for (int i = 0; i < names.length; i++) {
			accounts.nameInput.setText(names[i]);
			accounts.addButton.performClick();
			assertToast(accounts, toasts[i]);
		}
		accounts.nameInput.setText("Card");
		accounts.addButton.performClick();
		tapAccount(accounts, "Card");
		Dialog editor = ShadowDialog.getLatestDialog();
		((EditText) editor.findViewById(R.id.et_name)).setText("Cash");
		editor.findViewById(R.id.b_save).performClick();
		assertToast(accounts, "hasexitaccount");
	}

	@Test
	public void categoriesAreAddedRenamedDeletedAndSorted() {
		MainActivity main = Host.start();
		String currency = AppState.currentCurrency.name;
		CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
		String[] names = { "", AppState.otherCategory, "Gifts", "Gifts" };
		String[] toasts = { "newcategory", "thesame", "added", "thesame" };
		for (int i = 0; i < names.length; i++) {
			categories.newCategoryInput.setText(names[i]);
			categories.addButton.performClick();
			assertToast(categories, toasts[i]);
		}
		main.dbHelper.addTransaction(record(0, "10", currency, "Gifts", "", ""));
		main.dbHelper.addTransaction(record(1, "-10", currency, "Gifts", "", ""));

		findText(categories.findViewById(R.id.ll_category), "Gifts").performClick();
		Dialog editor = ShadowDialog.getLatestDialog();
		((EditText) editor.findViewById(R.id.et_category)).setText("Presents");
		editor.findViewById(R.id.b_save).performClick();
		assertEquals("Presents", query(main, "select category from history where incomeoutcome=0"));
		assertEquals("Gifts", query(main, "select category from history where incomeoutcome=1"));

		String other = AppState.categoryNames[0].equals("Presents") ? AppState.categoryNames[1] : AppState.categoryNames[0];
		findText(categories.findViewById(R.id.ll_category), "Presents").performClick();
		editor = ShadowDialog.getLatestDialog();
		((EditText) editor.findViewById(R.id.et_category)).setText(other);
		editor.findViewById(R.id.b_save).performClick();
		assertToast(categories, "thesame");

		findText(categories.findViewById(R.id.ll_category), "Presents").performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.b_delete).performClick();
		assertNull(findText(categories.findViewById(R.id.ll_category), "Presents"));
		assertEquals(AppState.otherCategory, query(main, "select category from history where incomeoutcome=0"));

		categories.findViewById(R.id.r_outcome).performClick();
		String expense = query(main, "select name from category where incomeoutcome=1 and name not like 'uieasier%'");
		assertNotNull(findText(categories.findViewById(R.id.ll_category), expense));
		categories.findViewById(R.id.iv_cfg).performClick();
		assertEquals(View.VISIBLE, categories.findViewById(R.id.ll_sort).getVisibility());
		categories.findViewById(R.id.tv_sortbyname).performClick();
		CategoryActivity again = Robolectric.buildActivity(CategoryActivity.class).setup().get();
		assertEquals(AppState.orderAlt, again.getSharedPreferences(AppState.settingsPrefsName, Context.MODE_PRIVATE)
				.getInt(AppState.categoryOrderKey, -1));
		assertEquals(query(main, "select min(name) from category where incomeoutcome=0"), AppState.categoryNames[0]);
	}

	@Test
	public void currenciesAreAddedRenamedAndDeletedWithTheirRecords() {
		MainActivity main = Host.start();
		CurrencyActivity currencies = Robolectric.buildActivity(CurrencyActivity.class).setup().get();
		currencies.newCurrencyInput.setText("");
		currencies.addButton.performClick();
		assertToast(currencies, "newcurrency");
		currencies.newCurrencyInput.setText("EUR");
		((Spinner) currencies.findViewById(R.id.sp_point)).setSelection(3);
		currencies.addButton.performClick();
		assertToast(currencies, "added");
		assertEquals("3", query(main, "select decimalpoint from currency where name='EUR'"));
		String usd = AppState.currencyNames[AppState.currencyNames.length - 1];
		currencies.newCurrencyInput.setText(usd);
		currencies.addButton.performClick();
		assertToast(currencies, "updated");
		assertEquals(query(main, "select max(cast(times as integer)) from currency"),
				query(main, "select times from currency where name='" + usd + "'"));

		main.dbHelper.addTransaction(record(0, "10", "EUR", "Gift", "", ""));
		main.dbHelper.addAccount(new Account("Bank", "5", "EUR", "", "1", 1));
		main.dbHelper.addGoal(new GoalItem("Trip", "100", "0", "", "EUR", new byte[0], 0, ""));

		View row = currencyRow(currencies, "EUR");
		((Spinner) row.findViewById(R.id.sp_currency)).setSelection(1);
		Host.settle();
		assertEquals("1", query(main, "select decimalpoint from currency where name='EUR'"));

		currencyRow(currencies, "EUR").findViewById(R.id.tv_currency).performClick();
		Dialog editor = ShadowDialog.getLatestDialog();
		((EditText) editor.findViewById(R.id.et_currency)).setText(usd);
		editor.findViewById(R.id.b_save).performClick();
		assertToast(currencies, "thesame");
		currencyRow(currencies, "EUR").findViewById(R.id.tv_currency).performClick();
		editor = ShadowDialog.getLatestDialog();
		((EditText) editor.findViewById(R.id.et_currency)).setText("Euro");
		editor.findViewById(R.id.b_save).performClick();
		assertEquals("3", query(main, "select (select count(*) from history where currency='Euro')"
				+ "+(select count(*) from table_account where currency='Euro')+(select count(*) from goal where currency='Euro')"));

		do {
			currencyRow(currencies, AppState.currencyNames[0]).findViewById(R.id.tv_currency).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.b_delete).performClick();
		} while (ShadowToast.getTextOfLatestToast().equals(currencies.getString(R.string.deleted)));
		assertToast(currencies, "deleteWarring");
		assertEquals("1", query(main, "select count(*) from currency"));
		assertEquals("0", query(main, "select (select count(*) from history where currency='Euro')"
				+ "+(select count(*) from table_account where currency='Euro')+(select count(*) from goal where currency='Euro')"));
	}

	private static View currencyRow(CurrencyActivity currencies, String name) {
		ListView list = currencies.currencyList;
		Host.settle();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (((TextView) list.getChildAt(i).findViewById(R.id.tv_currency)).getText().toString().equals(name)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + name);
	}

	private static void tapAccount(AccountActivity accounts, String name) {
		int position = AppState.findAccountIndex(name, false);
		accounts.accountList.performItemClick(null, position, 0);
	}

	private static TextView findText(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = findText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void assertToast(Context context, String name) {
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		assertEquals(context.getString(id), ShadowToast.getTextOfLatestToast());
	}

	private static Transaction record(int kind, String money, String currency, String category, String account,
			String memo) {
		return new Transaction(kind, money, currency, category, "", "2026-01-05", "2026-01-05 10:00:00", 0, memo,
				account, "", "", 0, 0, 0, 0, "", 1, new byte[0]);
	}

	@Test
	public void namesWithAnApostropheOrSharedAcrossCurrenciesStillLoad() {
		DatabaseHelper db = Host.start().dbHelper;
		db.addAccount(new Account("Bank", "5", "Dad's", "", "1", 1));
		db.addGoal(new GoalItem("Trip", "100", "0", "", "Dad's", new byte[0], 0, ""));
		db.loadGoals("Dad's");
		assertEquals(1, AppState.goalItems.size());
		db.loadMonths("Dad's", "");
		assertEquals("the starting money's entry", "5.0", AppState.monthHeaders.get(AppState.monthHeaders.size() - 1).amount);

		db.addAccount(new Account("Bank", "7", "EUR", "", "1", 1));
		db.loadAccountLists(2);
		int banks = 0;
		for (Account account : AppState.accountEntriesAlt) {
			banks += account.name.equals("Bank") ? 1 : 0;
		}
		assertEquals("a Bank in each of the two other currencies", 2, banks);
	}

	private static String query(MainActivity main, String sql) {
		try (Cursor c = main.dbHelper.getReadableDatabase().rawQuery(sql, null)) {
			c.moveToFirst();
			return c.getString(0);
		}
	}
}
