package com.example.expensemanager2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

/** Export to CSV, share the CSV, back up and restore, from the settings screen as the user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class ExportJobsTest {

	static SettingActivity openSettings(MainActivity main) {
		shadowOf(main).clickMenuItem(R.id.button_setting);
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_settings));
		shadowOf(main).getNextStartedActivityForResult();
		return Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** Waits until the worker behind the progress dialog just shown has closed it. */
	static void waitForProgress() {
		Dialog progress = ShadowDialog.getLatestDialog();
		Host.waitFor(() -> !progress.isShowing());
	}

	static void addRecord(MainActivity main, int kind, String amount, String category, String goal, int type,
			String memo) {
		Transaction t = new Transaction();
		t.kind = kind;
		t.amount = amount;
		t.currency = AppState.currentCurrency.name;
		t.category = category;
		t.goal = goal;
		t.date = "2026-01-0" + (kind + 1);
		t.type = type;
		t.memo = memo;
		main.dbHelper.addTransaction(t);
	}

	@Test
	public void exportWritesEveryRecordInTheChosenEncoding() throws Exception {
		MainActivity main = Host.start();
		addRecord(main, AppState.stateOutType, "-12.5", "meals", "", 0, "午餐");
		SettingActivity settings = openSettings(main);
		settings.findViewById(R.id.tv_export).performClick();
		ExportActivity export = Robolectric
				.buildActivity(ExportActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		((Spinner) export.findViewById(R.id.sp_encoding)).setSelection(1);
		Host.settle();
		export.findViewById(R.id.tv_export).performClick();
		waitForProgress();
		TextView result = (TextView) export.findViewById(R.id.tv_result);

		File csv = new File(Environment.getExternalStorageDirectory(), "cashflow/" + AppState.today() + ".csv");
		assertEquals(export.getString(R.string.export_success) + "\n" + csv.getAbsolutePath(), result.getText().toString());
		assertEquals("2026-01-02," + export.getString(R.string.expense) + "," + AppState.currentCurrency.name
				+ ",-12.5,meals," + export.getString(AppState.typeLabelIds[1][0]) + ",午餐,\n",
				new String(Files.readAllBytes(csv.toPath()), Charset.forName("BIG5")));
	}

	@Test
	public void csvLinesPerKind() throws Exception {
		MainActivity main = Host.start();
		addRecord(main, AppState.stateInType, "100", AppState.otherCategory, "", 1, "a");
		addRecord(main, AppState.stateOutType, "-2", AppState.transferFeeCategory, "", 2, "b");
		addRecord(main, AppState.stateTransferType, "-30", "", "car", 0, "c");
		addRecord(main, AppState.stateOtherType, "40", "0", "", -1, "d");
		ExportActivity export = Robolectric.buildActivity(ExportActivity.class).setup().get();
		export.findViewById(R.id.tv_export).performClick();
		waitForProgress();

		String c = "," + AppState.currentCurrency.name + ",";
		assertEquals("2026-01-04," + export.getString(R.string.transfer) + c + "40,"
				+ export.getString(R.string.transfer_in) + ",,d,\n"
				+ "2026-01-03," + export.getString(R.string.goal) + c + "-30,car,,c,\n"
				+ "2026-01-02," + export.getString(R.string.expense) + c + "-2," + export.getString(R.string.c_transferfee)
				+ "," + export.getString(AppState.typeLabelIds[1][2]) + ",b,\n"
				+ "2026-01-01," + export.getString(R.string.income) + c + "100," + export.getString(R.string.c_others)
				+ "," + export.getString(AppState.typeLabelIds[0][1]) + ",a,\n",
				new String(Files.readAllBytes(new File(export.resultMessage).toPath()), "UTF-8"));
	}

	@Test
	public void csvQuotesFieldsThatHoldACommaOrAQuote() throws Exception {
		MainActivity main = Host.start();
		addRecord(main, AppState.stateOutType, "-3", "food, drinks", "", 0, "tea \"green\", hot");
		ExportActivity export = Robolectric.buildActivity(ExportActivity.class).setup().get();
		export.findViewById(R.id.tv_export).performClick();
		waitForProgress();

		assertEquals("2026-01-02," + export.getString(R.string.expense) + "," + AppState.currentCurrency.name
				+ ",-3,\"food, drinks\"," + export.getString(AppState.typeLabelIds[1][0]) + ",\"tea \"\"green\"\", hot\",\n",
				new String(Files.readAllBytes(new File(export.resultMessage).toPath()), "UTF-8"));
	}

	@Test
	public void shareIsLockedInTheLiteBuild() {
		ExportActivity export = Robolectric.buildActivity(ExportActivity.class).setup().get();
		assertTrue(export.findViewById(R.id.iv_lock).isShown());
		export.findViewById(R.id.tv_exportpro).performClick();
		Host.settle();
		assertNull(shadowOf(export).getNextStartedActivity());
		assertEquals("", export.resultText.getText().toString());
	}

	static Intent backUp(SettingActivity settings) {
		settings.findViewById(R.id.ll_backup).performClick();
		waitForProgress();
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void backupCopiesTheDatabaseAndSendsIt() throws Exception {
		MainActivity main = Host.start();
		addRecord(main, AppState.stateOutType, "-12.5", "meals", "", 0, "lunch");
		Intent send = backUp(openSettings(main));

		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("application/octet-stream", send.getType());
		assertEquals("com.dropbox.android", send.getPackage());
		File backup = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "cashflow/" + AppState.today() + ".cashflow"),
				backup);
		assertArrayEquals(Files.readAllBytes(main.getDatabasePath("moneydb").toPath()), Files.readAllBytes(backup.toPath()));
	}

	@Test
	public void restoreIsLockedInTheLiteBuildAndReplacesTheDatabasePastTheCheck() throws Exception {
		MainActivity main = Host.start();
		addRecord(main, AppState.stateOutType, "-12.5", "meals", "", 0, "lunch");
		addRecord(main, AppState.stateOtherType, "5", "7", "", -1, "a transfer leg of no direction");
		SettingActivity settings = openSettings(main);
		assertTrue(settings.findViewById(R.id.iv_lock).isShown());
		settings.findViewById(R.id.ll_restore).performClick();
		Host.settle();
		assertNull(shadowOf(settings).getNextStartedActivity());

		Uri backup = backUp(settings).getParcelableExtra(Intent.EXTRA_STREAM);
		addRecord(main, AppState.stateOutType, "-7", "meals", "", 0, "later");
		settings.onActivityResult(102, Activity.RESULT_OK, new Intent().setData(backup));
		waitForProgress();
		assertEquals(settings.getString(R.string.restoresuccess),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		settings.onBackPressed();
		shadowOf(main).receiveResult(new Intent(main, SettingActivity.class), Activity.RESULT_OK,
				shadowOf(settings).getResultIntent());
		Host.settle();
		assertTrue(main.findViewById(R.id.pager).isShown());
		assertEquals(12.5, AppState.settingsStore.expense, 0);
		assertEquals(1, main.dbHelper.loadAllTransactions().size());

		settings.onActivityResult(102, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File(backup.getPath().replace(".cashflow", ".csv")))));
		waitForProgress();
		assertEquals(settings.getString(R.string.restorefail),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
