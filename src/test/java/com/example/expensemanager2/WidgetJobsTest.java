package com.example.expensemanager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

/** The three widgets as the launcher starts them, and quick input. */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {

	/**
	 * The launcher places a widget: binds an id to the provider and sends that receiver APPWIDGET_UPDATE for the id
	 * (to the receiver itself, since Robolectric hands a broadcast to every receiver whose filter takes its action).
	 */
	static View placeWidget(AppWidgetProvider provider, int id) {
		Application app = RuntimeEnvironment.getApplication();
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		shadowOf(manager).setAlwaysRecreateViewsDuringUpdate(true);
		shadowOf(manager).bindAppWidgetId(id, new ComponentName(app, provider.getClass()));
		provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { id }));
		return widget(id);
	}

	static View widget(int id) {
		return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).getViewFor(id);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Taps a view of a widget, as the launcher sends its PendingIntent, and returns the MainActivity it starts. */
	static Intent tap(View view) {
		view.performClick();
		ShadowLooper.idleMainLooper();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void assertQuickInputEditor(Intent quick, MainActivity main) {
		assertEquals(AppState.requestQuickInput, quick.getIntExtra(AppState.quickInputAction, 0));
		Dialog editor = ShadowDialog.getShownDialogs().stream()
				.filter(shown -> shown.isShowing() && shown.findViewById(R.id.rg_inout) != null).findFirst().get();
		assertTrue(text(editor.getWindow().getDecorView(), R.id.tv_date).startsWith(AppState.today()));
		editor.dismiss();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void balanceWidgetShowsThePeriodOfEachWidgetAndFollowsSavedRecords() {
		MainActivity main = Host.start();
		View balance = placeWidget(new WidgetBalance(), 7);
		assertEquals(main.getString(R.string.thistoday), text(balance, R.id.tv_title));
		assertEquals("0", text(balance, R.id.tv_balance));

		GoalJobsTest.addIncome(main, "1000");
		Host.settle();
		assertEquals("1,000", text(widget(7), R.id.tv_balance));

		tap(widget(7).findViewById(R.id.rl_main));
		assertEquals(main.getString(R.string.thismonth), text(widget(7), R.id.tv_title));
		assertEquals("1,000", text(widget(7), R.id.tv_balance));
		placeWidget(new WidgetBalance(), 8);
		assertEquals(main.getString(R.string.thistoday), text(widget(8), R.id.tv_title));
		assertEquals(main.getString(R.string.thismonth), text(widget(7), R.id.tv_title));
		tap(widget(7).findViewById(R.id.rl_main));
		assertEquals(main.getString(R.string.thisyear), text(widget(7), R.id.tv_title));
		tap(widget(7).findViewById(R.id.rl_main));
		assertEquals(main.getString(R.string.thistoday), text(widget(7), R.id.tv_title));

		Intent quick = tap(widget(7).findViewById(R.id.iv_addnew));
		assertQuickInputEditor(quick, Robolectric.buildActivity(MainActivity.class, quick).setup().get());
	}

	@Test
	public void goalWidgetShowsOnlyTheProLabelInThisLiteBuild() {
		Host.start();
		View goal = placeWidget(new WidgetGoal(), 9);
		assertEquals(View.VISIBLE, goal.findViewById(R.id.tv_pro).getVisibility());
		assertEquals(View.GONE, goal.findViewById(R.id.tv_loading).getVisibility());
		assertEquals("", text(goal, R.id.tv_goalname));
		assertNull(tap(goal.findViewById(R.id.iv_addnew)));
	}

	@Test
	public void oneByOneWidgetShowsDayMonthAndYearAndATapStartsQuickInput() {
		MainActivity main = Host.start();
		View dmy = placeWidget(new Widgetdmy1w1h(), 10);
		assertEquals("0", text(dmy, R.id.tv_balanced_y));
		GoalJobsTest.addIncome(main, "250");
		Host.settle();
		assertEquals("250", text(widget(10), R.id.tv_balanced_d));
		assertEquals("250", text(widget(10), R.id.tv_balanced_m));
		assertEquals("250", text(widget(10), R.id.tv_balanced_y));

		Intent quick = tap(widget(10).findViewById(R.id.rl_bk));
		assertQuickInputEditor(quick, Robolectric.buildActivity(MainActivity.class, quick).setup().get());
	}

	@Test
	public void quickInputOpensTheEditorAfterTheUnlock() {
		MainActivity main = Host.start();
		main.getSharedPreferences(AppState.settingsPrefsName, 0).edit().putString(AppState.lockStateKey, "42").commit();
		Intent quick = new Intent(main, MainActivity.class).putExtra(AppState.quickInputAction, AppState.requestQuickInput);
		MainActivity locked = Robolectric.buildActivity(MainActivity.class, quick).setup().get();
		Dialog unlock = ShadowDialog.getLatestDialog();
		((EditText) unlock.findViewById(R.id.et_unlock)).setText("41");
		unlock.findViewById(R.id.iv_unlock).performClick();
		assertEquals(locked.getString(R.string.hint_vpassword_fail), ShadowToast.getTextOfLatestToast());
		assertSame(unlock, ShadowDialog.getLatestDialog());
		((EditText) unlock.findViewById(R.id.et_unlock)).setText("42");
		unlock.findViewById(R.id.iv_unlock).performClick();
		assertFalse(unlock.isShowing());
		assertQuickInputEditor(quick, locked);
	}
}
