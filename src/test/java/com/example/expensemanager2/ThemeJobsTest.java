package com.example.expensemanager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

/** Settings → Theme and Settings → UI (language, date format), from the main screen's settings icon. */
@RunWith(RobolectricTestRunner.class)
public class ThemeJobsTest {

	private static <T extends Activity> T openFromSettings(MainActivity main, int row, Class<T> screen) {
		shadowOf(main).clickMenuItem(R.id.button_setting);
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_settings));
		Intent toSettings = shadowOf(main).getNextStartedActivityForResult().intent;
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, toSettings).setup().get();
		settings.findViewById(row).performClick();
		Intent intent = shadowOf(settings).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static void pick(AdapterView<?> view, int position) {
		view.setSelection(position);
		Host.settle();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(AppState.settingsPrefsName, Context.MODE_PRIVATE);
	}

	@Test
	public void themeLocksPatternsBeyondTheFreeTwoAndCustomColoursAndSavesAnAllowedPattern() {
		MainActivity main = Host.start();
		ThemeActivity theme = openFromSettings(main, R.id.tv_theme, ThemeActivity.class);
		assertEquals(View.VISIBLE, theme.saveText.getVisibility());
		assertEquals(View.GONE, theme.proLink.getVisibility());

		pick(theme.themeGallery, 3);
		assertEquals(View.VISIBLE, theme.proLink.getVisibility());
		assertEquals(View.GONE, theme.saveText.getVisibility());
		pick(theme.themeGallery, 1);
		assertEquals(View.VISIBLE, theme.saveText.getVisibility());

		theme.secondRadio.performClick();
		assertEquals(View.VISIBLE, theme.colorLayout.getVisibility());
		assertEquals(View.VISIBLE, theme.proLink.getVisibility());
		assertEquals(View.GONE, theme.saveText.getVisibility());
		theme.saveText.performClick();
		assertFalse("custom colours are not saved in the lite build", theme.isFinishing());
		assertFalse(prefs(theme).contains(AppState.patternKey));

		theme.firstRadio.performClick();
		pick(theme.colorGallery, 1);
		assertEquals(View.VISIBLE, theme.saveText.getVisibility());
		theme.saveText.performClick();
		assertTrue(theme.isFinishing());
		SharedPreferences saved = prefs(theme);
		assertEquals(1, saved.getInt(AppState.patternKey, -1));
		assertEquals(1, saved.getInt(AppState.themeKey, -1));
		assertEquals(1, saved.getInt(AppState.themeContentKey, -1));

		MainActivity again = Host.start();
		assertEquals(AppState.themeBackgroundIds[1],
				shadowOf(again.findViewById(R.id.pager).getBackground()).getCreatedFromResId());
	}

	@Test
	public void languageIsSavedAppliedAndRestartsTheScreenThenTheMainScreen() {
		MainActivity main = Host.start();
		UIActivity ui = openFromSettings(main, R.id.tv_ui, UIActivity.class);
		pick(ui.spinnerLanguage, 2);
		assertEquals("ja", prefs(ui).getString(AppState.languageKey, ""));
		assertEquals(Locale.JAPANESE, ui.getResources().getConfiguration().locale);
		assertTrue(ui.isFinishing());
		Intent restart = shadowOf(ui).getNextStartedActivityForResult().intent;
		assertEquals(1, restart.getIntExtra("restart", 0));

		UIActivity restarted = Robolectric.buildActivity(UIActivity.class, restart).setup().get();
		assertEquals(2, restarted.spinnerLanguage.getSelectedItemPosition());
		restarted.onBackPressed();
		assertTrue(main.isFinishing());
		Intent home = shadowOf(restarted).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		Locale.setDefault(Locale.ENGLISH);
		MainActivity japanese = Host.start();
		assertEquals("the next start applies the saved language", Locale.JAPANESE, Locale.getDefault());
		assertEquals("\u5c65\u6b74", japanese.pager.getAdapter().getPageTitle(2));
		assertEquals("\u8a2d\u5b9a", PageJobsTest.text(japanese.getWindow().getDecorView(), R.id.button_setting));
	}

	@Test
	public void amountsInFrenchKeepItsDecimalComma() {
		UIActivity ui = openFromSettings(Host.start(), R.id.tv_ui, UIActivity.class);
		pick(ui.spinnerLanguage, 4);
		Host.start();
		assertEquals("fr", Locale.getDefault().getLanguage());
		assertEquals(new DecimalFormat("###,###.00").format(1234.5), AppState.formatNumber(1234.5, 2));
	}

	@Test
	public void dateFormatFromPresetOrCustomPartsIsSavedAndUsedAndStatisticsPositionSaved() {
		MainActivity main = Host.start();
		UIActivity ui = openFromSettings(main, R.id.tv_ui, UIActivity.class);
		Calendar now = Calendar.getInstance();
		ui.findViewById(R.id.rl_dateformat).performClick();
		pick(ui.spinnerDateFormat, 3);
		assertEquals(new SimpleDateFormat("E, MMM, dd, yyyy").format(now.getTime()), ui.tvDateFormat.getText().toString());
		assertEquals(1, prefs(ui).getInt(AppState.dateTypeKey, -1));

		ui.tvCustom.performClick();
		Dialog custom = ShadowDialog.getLatestDialog();
		assertTrue(custom.isShowing());
		custom.findViewById(R.id.radio1).performClick();
		pick((AdapterView<?>) custom.findViewById(R.id.sp_y1), 1);
		pick((AdapterView<?>) custom.findViewById(R.id.sp_m1), 2);
		pick((AdapterView<?>) custom.findViewById(R.id.sp_w1), 2);
		pick((AdapterView<?>) custom.findViewById(R.id.sp_a1), 2);
		String expected = new SimpleDateFormat(" , MMMM-dd.yy").format(now.getTime());
		assertEquals(expected, ((TextView) custom.findViewById(R.id.tv_demo)).getText().toString());
		custom.findViewById(R.id.b_save).performClick();
		assertFalse(custom.isShowing());
		assertEquals(expected, ui.tvDateFormat.getText().toString());
		assertEquals("MMMM", prefs(ui).getString(AppState.monthKey, ""));

		ui.findViewById(R.id.r_left).performClick();
		assertEquals(0, prefs(ui).getInt(AppState.statisticsPositionKey, -1));
		assertEquals(View.VISIBLE, ui.findViewById(R.id.rl_left).getVisibility());
		MainActivity again = Host.start();
		shadowOf(again).clickMenuItem(R.id.button_new);
		assertEquals(expected, ((TextView) again.editorDialog.findViewById(R.id.tv_date)).getText().toString());
	}

	@Test
	public void eachPresetGivesTheDateItsListShowsAndEachCustomOrderPlacesTheLinkedParts() {
		UIActivity ui = openFromSettings(Host.start(), R.id.tv_ui, UIActivity.class);
		for (int position = 1; position < ui.spinnerDateFormat.getCount(); position++) {
			ui.findViewById(R.id.rl_dateformat).performClick();
			pick(ui.spinnerDateFormat, position);
			TextView listed = (TextView) ui.spinnerDateFormat.getAdapter().getView(position, null, ui.spinnerDateFormat);
			assertEquals("preset " + position, listed.getText().toString(), ui.tvDateFormat.getText().toString());
		}

		ui.tvCustom.performClick();
		Dialog custom = ShadowDialog.getLatestDialog();
		Host.settle();
		pick((AdapterView<?>) custom.findViewById(R.id.sp_m0), 2);
		assertEquals(2, ((AdapterView<?>) custom.findViewById(R.id.sp_m2)).getSelectedItemPosition());
		RadioGroup orders = (RadioGroup) custom.findViewById(R.id.rg_datetype);
		TextView demo = (TextView) custom.findViewById(R.id.tv_demo);
		Date today = Calendar.getInstance().getTime();
		String[] expected = { "yyyy-MMMM-dd, E", "E, MMMM-dd-yyyy", "E, dd-MMMM-yyyy" };
		int[] radios = { R.id.radio0, R.id.radio1, R.id.radio2 };
		for (int i = 0; i < radios.length; i++) {
			orders.clearCheck();
			custom.findViewById(radios[i]).performClick();
			assertEquals(new SimpleDateFormat(expected[i]).format(today), demo.getText().toString());
		}
	}
}
