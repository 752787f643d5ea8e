package com.example.expensemanager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

import exchange.RateServer;

/** Transfers between accounts: new, rate hint, edit and delete, from MainActivity's views. */
@RunWith(RobolectricTestRunner.class)
public class TransferJobsTest {

	private static final String MEMO = "Bank [USD] -> Wallet [USD]";

	@Test
	public void newTransferWritesBothLegsAndTheFeeUnderOneInsertTime() {
		MainActivity activity = start();
		Dialog editor = openTransfer(activity);
		type(editor, R.id.tv_transfer_out, R.id.btnNum2Id, R.id.btnNum5Id);
		pick(editor, R.id.tv_account_out, 0);
		pick(editor, R.id.tv_account_in, 1);
		type(editor, R.id.tv_transfer_fee, R.id.btnNum1Id);
		click(editor, R.id.b_save);

		assertEquals(activity.getString(R.string.added), ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("3|1|-25.0|Bank|USD|" + MEMO + "|-1", "3|0|25.0|Wallet|USD|" + MEMO + "|-1",
				"1|" + AppState.transferFeeCategory + "|-1.0|Bank|USD|" + MEMO + "|2"), rows(activity));
		assertEquals(1, insertTimes(activity).size());
		assertTrue(insertTimes(activity).get(0).startsWith(AppState.today()));
	}

	@Test
	public void rateHintForTwoCurrenciesComesFromTheRatePage() throws Exception {
		RateServer server = new RateServer(0, "USD", "1", "TWD", "31.5");
		System.setProperty("expensemanager.rateUrl", server.address());
		MainActivity activity = start();
		Dialog editor = openTransfer(activity);
		TextView hint = (TextView) editor.findViewById(R.id.tv_converter);
		View link = editor.findViewById(R.id.tv_googleconverter);
		pick(editor, R.id.tv_account_in, 2);
		Host.waitFor(() -> hint.getText().toString().equals("1 USD = 31.5000 TWD"));
		assertEquals(View.GONE, link.getVisibility());

		server.stop();
		pick(editor, R.id.tv_account_in, 0);
		pick(editor, R.id.tv_account_in, 2);
		Host.waitFor(() -> hint.getText().toString().equals(activity.getString(R.string.transfer_notfound)));
		assertEquals(View.VISIBLE, link.getVisibility());

		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		pick(editor, R.id.tv_account_in, 0);
		pick(editor, R.id.tv_account_in, 2);
		assertEquals(activity.getString(R.string.transfer_close), hint.getText().toString());
		cancel(editor);
	}

	@Test
	public void editedTransferUpdatesBothLegsInPlaceAndAddsTheFee() {
		MainActivity activity = start();
		saveTransfer(activity);
		Dialog editor = openFromHistory(activity);
		assertEquals("9.0", ((TextView) editor.findViewById(R.id.tv_transfer_out)).getText().toString());
		type(editor, R.id.tv_transfer_out, R.id.btnClearId, R.id.btnNum7Id);
		type(editor, R.id.tv_transfer_in, R.id.btnClearId, R.id.btnNum7Id);
		type(editor, R.id.tv_transfer_fee, R.id.btnNum2Id);
		click(editor, R.id.b_save);

		assertEquals(activity.getString(R.string.updated), ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("3|1|-7.0|Bank|USD|" + MEMO + "|-1", "3|0|7.0|Wallet|USD|" + MEMO + "|-1",
				"1|" + AppState.transferFeeCategory + "|-2.0|Bank|USD|" + MEMO + "|2"), rows(activity));
		assertEquals(1, insertTimes(activity).size());
	}

	@Test
	public void deletedTransferTakesBothLegsAndTheFee() {
		MainActivity activity = start();
		saveTransfer(activity, R.id.btnNum2Id);
		assertEquals(3, rows(activity).size());
		click(openFromHistory(activity), R.id.b_delete);

		assertEquals(activity.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
		assertEquals(new ArrayList<String>(), rows(activity));
	}

	@Test
	public void repeatingTransferWritesItsSeriesAndDeletesThisAndFuture() {
		MainActivity activity = start();
		saveSeries(activity);
		assertEquals(6, rows(activity).size());
		List<String> times = insertTimes(activity);
		assertEquals(3, times.size());

		click(openFromHistory(activity, times.get(1)), R.id.b_delete);
		click(ShadowDialog.getLatestDialog(), R.id.tv_thisandfuture);
		Host.waitFor(() -> rows(activity).size() == 2);
		assertEquals(times.subList(0, 1), insertTimes(activity));
	}

	@Test
	public void seriesEditChangesThisAndFutureOrThisOnly() {
		MainActivity activity = start();
		saveSeries(activity);
		Dialog second = openFromHistory(activity, insertTimes(activity).get(1));
		type(second, R.id.tv_transfer_out, R.id.btnClearId, R.id.btnNum5Id);
		type(second, R.id.tv_transfer_in, R.id.btnClearId, R.id.btnNum5Id);
		click(second, R.id.b_save);
		click(ShadowDialog.getLatestDialog(), R.id.tv_thisandfuture);
		Host.waitFor(() -> rows(activity).size() == 8);
		assertEquals(Arrays.asList("-3.0", "-5.0", "-5.0", "-5.0"), outAmounts(activity));

		Dialog last = openFromHistory(activity, insertTimes(activity).get(3));
		last.findViewById(R.id.tv_transfer_date).performClick();
		Dialog repeat = ShadowDialog.getLatestDialog();
		repeat.findViewById(R.id.cb_repeat).performClick();
		click(repeat, R.id.b_date_save);
		type(last, R.id.tv_transfer_out, R.id.btnClearId, R.id.btnNum7Id);
		type(last, R.id.tv_transfer_in, R.id.btnClearId, R.id.btnNum7Id);
		click(last, R.id.b_save);
		click(ShadowDialog.getLatestDialog(), R.id.tv_this);
		assertEquals(Arrays.asList("-3.0", "-5.0", "-5.0", "-7.0"), outAmounts(activity));
		assertEquals(8, rows(activity).size());
	}

	@Test
	public void transferRulesCopySameCurrencyAmountsAndRefuseBadInput() {
		MainActivity activity = start();
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Dialog editor = openTransfer(activity);
		TextView in = (TextView) editor.findViewById(R.id.tv_transfer_in);
		click(editor, R.id.b_save);
		assertEquals(activity.getString(R.string.transfer_thesame), ShadowToast.getTextOfLatestToast());

		type(editor, R.id.tv_transfer_out, R.id.btnNum4Id);
		pick(editor, R.id.tv_account_in, 2);
		assertEquals("0", in.getText().toString());
		click(editor, R.id.b_save);
		assertEquals(activity.getString(R.string.transfer_input), ShadowToast.getTextOfLatestToast());

		pick(editor, R.id.tv_account_in, 1);
		assertEquals("4", in.getText().toString());
		assertEquals(new ArrayList<String>(), rows(activity));
		cancel(editor);
	}

	private static MainActivity start() {
		MainActivity activity = Host.start();
		activity.dbHelper.addAccount(new Account("Bank", "100", "USD", "", "0", 0));
		activity.dbHelper.addAccount(new Account("Wallet", "0", "USD", "", "0", 0));
		activity.dbHelper.addAccount(new Account("Taipei", "0", "TWD", "", "0", 0));
		return activity;
	}

	/** A transfer of 9 from Bank to Wallet, with a fee when fee keys are given. */
	private static void saveTransfer(MainActivity activity, int... feeKeys) {
		Dialog editor = openTransfer(activity);
		type(editor, R.id.tv_transfer_out, R.id.btnNum9Id);
		pick(editor, R.id.tv_account_in, 1);
		if (feeKeys.length > 0) {
			type(editor, R.id.tv_transfer_fee, feeKeys);
		}
		click(editor, R.id.b_save);
	}

	/** A transfer of 3 from Bank to Wallet, repeated daily three times. */
	private static void saveSeries(MainActivity activity) {
		Dialog editor = openTransfer(activity);
		type(editor, R.id.tv_transfer_out, R.id.btnNum3Id);
		pick(editor, R.id.tv_account_in, 1);
		editor.findViewById(R.id.tv_transfer_date).performClick();
		Dialog repeat = ShadowDialog.getLatestDialog();
		repeat.findViewById(R.id.cb_repeat).performClick();
		repeat.findViewById(R.id.tv_endadd).performClick();
		repeat.findViewById(R.id.tv_endadd).performClick();
		click(repeat, R.id.b_date_save);
		click(editor, R.id.b_save);
		Host.waitFor(() -> !AppState.hasPendingUpdate);
	}

	private static Dialog openTransfer(MainActivity activity) {
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.button_new));
		Dialog editor = activity.editorDialog;
		editor.findViewById(R.id.r_transfer).performClick();
		return editor;
	}

	private static void cancel(Dialog editor) {
		click(editor, R.id.b_cancel);
	}

	private static void click(Dialog dialog, int button) {
		dialog.findViewById(button).performClick();
		Host.settle();
	}

	/** Taps the out leg of the transfer on the history page. */
	private static Dialog openFromHistory(MainActivity activity) {
		return openFromHistory(activity, insertTimes(activity).get(0));
	}

	private static Dialog openFromHistory(MainActivity activity, String insertTime) {
		ExpandableListView list = activity.statsFragment.historyList;
		for (int group = 0; group < AppState.monthRecords.size(); group++) {
			List<Transaction> month = AppState.monthRecords.get(group);
			for (int child = 0; child < month.size(); child++) {
				Transaction row = month.get(child);
				if (row.kind == AppState.stateOtherType && row.category.equals("1") && row.dateTime.equals(insertTime)) {
					list.expandGroup(group);
					list.performItemClick(null,
							list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
					return ShadowDialog.getLatestDialog();
				}
			}
		}
		throw new AssertionError("no transfer on the history page");
	}

	private static void type(Dialog editor, int field, int... keys) {
		editor.findViewById(field).performClick();
		for (int key : keys) {
			editor.findViewById(key).performClick();
		}
		editor.findViewById(R.id.btnEqualId).performClick();
	}

	private static void pick(Dialog editor, int field, int position) {
		editor.findViewById(field).performClick();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_account);
		shadowOf(list).performItemClick(position);
	}

	private static List<String> rows(MainActivity activity) {
		List<String> rows = new ArrayList<>();
		try (Cursor c = activity.dbHelper.getReadableDatabase().rawQuery("select " + DatabaseHelper.colKind + ","
				+ DatabaseHelper.colCategory + "," + DatabaseHelper.colMoney + "," + DatabaseHelper.colAccount + ","
				+ DatabaseHelper.colCurrency + "," + DatabaseHelper.colMemo + "," + DatabaseHelper.colType + " from "
				+ DatabaseHelper.historyTable + " order by rowid", null)) {
			while (c.moveToNext()) {
				rows.add(c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + "|"
						+ c.getString(4) + "|" + c.getString(5) + "|" + c.getString(6));
			}
		}
		return rows;
	}

	private static List<String> outAmounts(MainActivity activity) {
		List<String> amounts = new ArrayList<>();
		for (String row : rows(activity)) {
			if (row.startsWith("3|1|")) {
				amounts.add(row.split("\\|")[2]);
			}
		}
		return amounts;
	}

	private static List<String> insertTimes(MainActivity activity) {
		List<String> times = new ArrayList<>();
		try (Cursor c = activity.dbHelper.getReadableDatabase().rawQuery("select distinct "
				+ DatabaseHelper.colInsertTime + " from " + DatabaseHelper.historyTable + " order by 1", null)) {
			while (c.moveToNext()) {
				times.add(c.getString(0));
			}
		}
		return times;
	}
}
