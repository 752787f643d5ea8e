package com.example.expensemanager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TabHost;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

/** Password lock, unlock at start, the what's-new dialog and the about dialog, as the user meets them. */
@RunWith(RobolectricTestRunner.class)
public class LockJobsTest {

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(AppState.settingsPrefsName, Context.MODE_PRIVATE);
	}

	static LockActivity openLock() {
		SettingActivity settings = ExportJobsTest.openSettings(Host.start());
		settings.findViewById(R.id.tv_lock).performClick();
		return Robolectric.buildActivity(LockActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
	}

	/** Sets a password through the lock dialog: enter, next, confirm. */
	static void setPassword(LockActivity lock, String password, String confirmation) {
		lock.findViewById(R.id.tv_lock).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_unlock)).setText(password);
		dialog.findViewById(R.id.iv_next).performClick();
		((EditText) dialog.findViewById(R.id.et_verify)).setText(confirmation);
		dialog.findViewById(R.id.iv_unlock).performClick();
	}

	static void removePassword(LockActivity lock, String password) {
		lock.findViewById(R.id.tv_unlock).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_unlock)).setText(password);
		dialog.findViewById(R.id.iv_unlock).performClick();
	}

	@Test
	public void setChangeAndRemoveThePassword() {
		LockActivity lock = openLock();
		setPassword(lock, "1234", "1234");
		assertEquals(lock.getString(R.string.hint_vpassword), ShadowToast.getTextOfLatestToast());
		assertEquals("1234", prefs(lock).getString(AppState.lockStateKey, ""));
		assertEquals(lock.getString(R.string.menu_clock), ((TextView) lock.findViewById(R.id.tv_lock)).getText());

		setPassword(lock, "5678", "5678");
		assertEquals("5678", prefs(lock).getString(AppState.lockStateKey, ""));

		removePassword(lock, "5678");
		assertEquals(lock.getString(R.string.hint_dlock), ShadowToast.getTextOfLatestToast());
		assertEquals("", prefs(lock).getString(AppState.lockStateKey, ""));
		assertEquals(lock.getString(R.string.menu_slock), ((TextView) lock.findViewById(R.id.tv_lock)).getText());
	}

	@Test
	public void passwordRules() {
		LockActivity lock = openLock();
		setPassword(lock, "1234", "4321");
		assertEquals(lock.getString(R.string.hint_vpassword_fail), ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", prefs(lock).getString(AppState.lockStateKey, ""));

		setPassword(lock, "1234", "1234");
		ShadowToast.reset();
		removePassword(lock, "12345");
		assertEquals(lock.getString(R.string.hint_vpassword_fail), ShadowToast.getTextOfLatestToast());
		assertEquals("1234", prefs(lock).getString(AppState.lockStateKey, ""));
	}

	@Test
	public void unlockAtStartShowsThePagesThenTheQuickInputEditor() {
		MainActivity first = Host.start();
		ExportJobsTest.addRecord(first, AppState.stateOutType, "-3", "meals", "", 0, "");
		prefs(first).edit().putString(AppState.lockStateKey, "1234").commit();

		MainActivity main = Robolectric
				.buildActivity(MainActivity.class, new Intent().putExtra(AppState.quickInputAction, AppState.requestQuickInput))
				.setup().get();
		Dialog unlock = ShadowDialog.getLatestDialog();
		assertFalse(main.findViewById(R.id.pager).isShown());
		((EditText) unlock.findViewById(R.id.et_unlock)).setText("4321");
		unlock.findViewById(R.id.iv_unlock).performClick();
		assertEquals(main.getString(R.string.hint_vpassword_fail), ShadowToast.getTextOfLatestToast());
		assertFalse(main.findViewById(R.id.pager).isShown());
		assertTrue(unlock.isShowing());

		((EditText) unlock.findViewById(R.id.et_unlock)).setText("1234");
		unlock.findViewById(R.id.iv_unlock).performClick();
		Host.settle();
		assertFalse(unlock.isShowing());
		assertTrue(main.chartFragment.rootView.isShown());
		assertTrue(main.editorDialog.isShowing());
	}

	@Test
	public void whatsNewShowsUntilClosedOnce() {
		MainActivity main = Host.start();
		Dialog update = ShadowDialog.getLatestDialog();
		assertNotNull(update.findViewById(R.id.wv_updateString));
		assertEquals(main.getString(R.string.string_update),
				shadowOf((android.webkit.WebView) update.findViewById(R.id.wv_updateString)).getLastLoadDataWithBaseURL().data);
		update.findViewById(R.id.tv_isee).performClick();
		assertFalse(update.isShowing());
		assertEquals(main.getString(R.string.app_version), prefs(main).getString("version", ""));

		ShadowDialog.reset();
		Host.start();
		Dialog latest = ShadowDialog.getLatestDialog();
		assertTrue(latest == null || latest.findViewById(R.id.tv_isee) == null);
	}

	@Test
	public void aboutTabsRateAndSuggestion() {
		MainActivity main = Host.start();
		shadowOf(main).clickMenuItem(R.id.button_setting);
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_about));
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		ShadowTabHost tabs = shadowOf((TabHost) about.findViewById(R.id.tabhost));
		assertEquals(main.getString(R.string.menu_about), shadowOf(tabs.getSpecByTag("Tab1")).getIndicatorLabel());
		assertEquals(main.getString(R.string.menu_update), shadowOf(tabs.getSpecByTag("Tab2")).getIndicatorLabel());

		about.findViewById(R.id.tv_ratevote).performClick();
		Intent rate = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse("market://details?id=" + main.getString(R.string.id_ratelite)), rate.getData());

		about.findViewById(R.id.tv_suggestion).performClick();
		Intent mail = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals(Uri.parse("mailto:" + main.getString(R.string.suggestion_address)), mail.getData());
		assertEquals(main.getString(R.string.suggestion_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}
}
