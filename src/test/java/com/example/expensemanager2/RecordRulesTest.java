package com.example.expensemanager2;

import static com.example.expensemanager2.RecordJobsTest.openNew;
import static com.example.expensemanager2.RecordJobsTest.press;
import static com.example.expensemanager2.RecordJobsTest.row;
import static com.example.expensemanager2.RecordJobsTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

/** The record editor's checks on amounts and names, and its keypad's rules. */
@RunWith(RobolectricTestRunner.class)
public class RecordRulesTest {

	@Before
	public void noEditorOpen() {
		new RecordJobsTest().noEditorOpen();
	}

	@Test
	public void amountAndNameChecks() {
		MainActivity a = Host.start();
		Dialog d = openNew(a);
		for (int[] zero : new int[][] { { R.id.btnBackId }, { R.id.btnNum2Id, R.id.btnSubId, R.id.btnNum5Id } }) {
			ShadowToast.reset();
			keys(d, zero);
			press(d, R.id.b_save);
			assertEquals(a.getString(R.string.zero), ShadowToast.getTextOfLatestToast());
		}

		press(d, R.id.tv_currency);
		press(ShadowDialog.getLatestDialog(), R.id.tv_amount);
		Dialog add = ShadowDialog.getLatestDialog();
		press(add, R.id.b_addnew);
		assertEquals(a.getString(R.string.newcurrency), ShadowToast.getTextOfLatestToast());
		add.dismiss();

		for (String[] check : new String[][] { { "", "accountempty" }, { "a-b", "account_nouse" },
				{ "[a]", "account_nouse" }, { "x>y", "account_nouse" }, { "Bank", null }, { "Bank", "hasexitaccount" } }) {
			press(d, R.id.tv_account);
			press(ShadowDialog.getLatestDialog(), R.id.tv_amount);
			add = ShadowDialog.getLatestDialog();
			((TextView) add.findViewById(R.id.et_name)).setText(check[0]);
			ShadowToast.reset();
			press(add, R.id.b_addnew);
			assertEquals(check[0], check[1] == null ? null : a.getString(a.getResources().getIdentifier(check[1],
					"string", a.getPackageName())), ShadowToast.getTextOfLatestToast());
		}
		assertEquals("1", row(a, "select count(*) from table_account")[0]);

		String[] before = row(a, "select count(*) from category");
		for (String[] check : new String[][] { { "", "newcategory" }, { AppState.otherCategory, "thesame" },
				{ AppState.transferFeeCategory, "thesame" } }) {
			press(d, R.id.tv_category);
			press(ShadowDialog.getLatestDialog(), R.id.iv_add);
			add = ShadowDialog.getLatestDialog();
			((TextView) add.findViewById(R.id.et_addnew)).setText(check[0]);
			ShadowToast.reset();
			press(add, R.id.b_addnew);
			assertEquals(check[0], a.getString(a.getResources().getIdentifier(check[1], "string",
					a.getPackageName())), ShadowToast.getTextOfLatestToast());
		}
		String existing = row(a, "select name from category where incomeoutcome=1 and name not in (?, ?, ?) order by name desc",
				text(d, R.id.tv_category), AppState.otherCategory, AppState.transferFeeCategory)[0];
		press(d, R.id.tv_category);
		press(ShadowDialog.getLatestDialog(), R.id.iv_add);
		add = ShadowDialog.getLatestDialog();
		((TextView) add.findViewById(R.id.et_addnew)).setText(existing);
		press(add, R.id.b_addnew);
		assertEquals(existing, text(d, R.id.tv_category));
		assertArrayEquals(before, row(a, "select count(*) from category"));
	}

	@Test
	public void calculatorKeys() {
		MainActivity a = Host.start();
		Dialog d = openNew(a);
		assertEquals("left to right", "20", keys(d, R.id.btnNum2Id, R.id.btnAddId, R.id.btnNum3Id, R.id.btnMulId, R.id.btnNum4Id));
		assertEquals("0", keys(d, R.id.btnNum7Id, R.id.btnDivId, R.id.btnNum0Id));
		assertEquals("0.666", keys(d, R.id.btnNum2Id, R.id.btnDivId, R.id.btnNum3Id));
		assertEquals("3.0", keys(d, R.id.btnNum1Id, R.id.btnPointId, R.id.btnPointId, R.id.btnNum5Id, R.id.btnMulId, R.id.btnNum2Id));
		assertEquals("last operator counts", "1", keys(d, R.id.btnNum3Id, R.id.btnAddId, R.id.btnSubId, R.id.btnNum2Id));
		assertEquals("500", keys(d, R.id.btnNum5Id, R.id.btnNum00Id));
		assertEquals("12", keys(d, R.id.btnNum1Id, R.id.btnNum2Id, R.id.btnNum3Id, R.id.btnBackId));
		assertEquals("-3", keys(d, R.id.btnNum2Id, R.id.btnSubId, R.id.btnNum5Id));
	}

	/** Opens the keypad on the amount, clears it, presses the keys and "=", and returns the amount shown. */
	static String keys(Dialog d, int... keys) {
		press(d, R.id.tv_money, R.id.btnClearId);
		press(d, keys);
		press(d, R.id.btnEqualId);
		return text(d, R.id.tv_money);
	}
}
