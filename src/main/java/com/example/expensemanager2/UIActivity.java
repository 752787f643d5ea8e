/*
 * Settings screen where the user picks a language, a date format, a custom date layout and where
 * statistics are shown. onCreate looks up the views, attaches adapters and listeners, then runs
 * the setup methods, which take their starting state from AppState statics and the settings
 * SharedPreferences. The custom-date dialog is built once during setup and is shown only when
 * tv_custom is tapped. Its eighteen spinners form three rows of the same six date parts, and each
 * spinner is linked to its counterparts in the other rows. Leaving through back or the home arrow
 * takes one of two paths, chosen by restartFlag.
 */
package com.example.expensemanager2;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class UIActivity extends Activity {

	SharedPreferences prefs;
	Spinner spinnerLanguage, spinnerDateFormat, spinnerAccount;
	TextView tvDateFormat, tvCustom;
	CheckBox cbStatisticShowDate;

	int selectedYearIndex = 0, selectedMonthIndex = 0, selectedWeekIndex = 0,
			selectedAmountIndex = 0;
	int selectedDayIndex = 0, selectedAccountIndex = 0,
			selectedLanguageIndex = 0;
	String customDateFormat = "";
	/**
	 * changeFlag is sent back to the caller under the key "changeFlag" when the screen closes
	 * without a restart. It starts at 0 here.
	 */
	int changeFlag = 0, savedYearIndex = 0, savedMonthIndex = 0,
			dateTypeIndex = 1;
	int demoWidth = 120, demoHeight = 120;
	int savedWeekIndex = 0, savedAmountIndex = 0, savedDayIndex = 0,
			savedAccountIndex = 0, savedLanguageIndex = 0;
	/**
	 * restartFlag is taken from the launching intent's "restart" extra. A value of 1 makes leaving
	 * the screen rebuild MainActivity on a fresh task instead of returning a result.
	 */
	int savedFormatIndex = 0, restartFlag = 0;;
	ActionBar actionBar;

	/**
	 * Passes the root bk layout and the action bar to AppState.applyTheme along with the saved
	 * theme indices, so actionBar must already be set. onCreate sets it before calling this.
	 */
	public void applyActionBarStyle() {
		AppState.applyTheme(this, (LinearLayout) findViewById(R.id.bk),
				actionBar, AppState.themeIndexA, AppState.themeIndexB,
				AppState.themeDefault);
	}

	/**
	 * Gives one date-part spinner an adapter built around the current time. Its listener receives
	 * the part's mark letter, its pattern array, the same part's spinners in the other two rows
	 * and the dialog's demo text view.
	 */
	void setupDateSpinner(Spinner spinner, String[] formats, String mark,
			Spinner nextSpinner1, Spinner nextSpinner2, TextView demo) {
		Calendar now = Calendar.getInstance();
		DatePreviewAdapter adapter = new DatePreviewAdapter(this, formats, now);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new DatePartSpinnerListener(this,
				mark, formats, nextSpinner1, nextSpinner2, demo));
	}

	public void setupStatisticsType() {
		// A saved position takes priority over the current static value. The static value serves
		// only as the default when the key was never stored.
		prefs = getSharedPreferences(AppState.settingsPrefsName,
				Context.MODE_PRIVATE);
		AppState.statisticsPosition = prefs.getInt(
				AppState.statisticsPositionKey, AppState.statisticsPosition);

		RelativeLayout layout0 = (RelativeLayout) findViewById(R.id.rl_left);
		RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.rl_center);
		RelativeLayout layout2 = (RelativeLayout) findViewById(R.id.rl_right);

		RadioGroup rg = (RadioGroup) findViewById(R.id.rg_statistics);

		RadioButton radio0 = (RadioButton) findViewById(R.id.r_left);
		RadioButton radio1 = (RadioButton) findViewById(R.id.r_center);
		RadioButton radio2 = (RadioButton) findViewById(R.id.r_right);

		// Any stored value outside 0 to 2 is treated as 1, so exactly one of the three branches
		// below always runs.
		if (AppState.statisticsPosition != 0
				&& AppState.statisticsPosition != 1
				&& AppState.statisticsPosition != 2) {
			AppState.statisticsPosition = 1;
		}

		// Only the chosen layout stays visible. The other two are set to GONE so they take no
		// space.
		if (AppState.statisticsPosition == 0) {
			radio0.setChecked(true);
			layout0.setVisibility(View.VISIBLE);
			layout1.setVisibility(View.GONE);
			layout2.setVisibility(View.GONE);
		} else if (AppState.statisticsPosition == 1) {
			radio1.setChecked(true);
			layout1.setVisibility(View.VISIBLE);
			layout0.setVisibility(View.GONE);
			layout2.setVisibility(View.GONE);
		} else if (AppState.statisticsPosition == 2) {
			radio2.setChecked(true);
			layout2.setVisibility(View.VISIBLE);
			layout0.setVisibility(View.GONE);
			layout1.setVisibility(View.GONE);
		}

		// The listener is attached after the initial setChecked above, so that programmatic check
		// is not reported to AlignmentRadioListener.
		rg.setOnCheckedChangeListener(new AlignmentRadioListener(this, layout0,
				layout1, layout2));
	}

	public void setupDateFormatDialog() {
		// The date-format row shows today's date through AppState.formatDate. Tapping
		// rl_dateformat hands ll_dateformat to ToggleLinearLayoutListener.
		tvDateFormat = (TextView) findViewById(R.id.tv_dateformat);
		Calendar dt = Calendar.getInstance();
		tvDateFormat.setText(AppState.formatDate(this, dt, true));
		LinearLayout layout0 = (LinearLayout) findViewById(R.id.ll_dateformat);
		RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.rl_dateformat);
		layout1.setOnClickListener(new ToggleLinearLayoutListener(this,
				layout0));
		// The dialog is created once per setup call and stays reachable only through the listeners
		// that hold it. ColorDrawable(0) makes the window background transparent, so only the
		// layout's own drawing shows.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_customdate);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		final TextView demo = (TextView) dialog.findViewById(R.id.tv_demo);
		demo.setText(AppState.formatDate(this, Calendar.getInstance(), true));

		Calendar now = Calendar.getInstance();
		// Day of month as two digits; for example, the 7th gives "07". The same text goes into all
		// three rows' day labels.
		String day = new SimpleDateFormat("dd").format(now.getTimeInMillis());
		// Views whose ids end in 0, 1 and 2 make up three rows of the same parts, one row per date
		// type. The a, b and c ids hold the two separator spinners and the list-separator spinner.
		Spinner sYear0 = (Spinner) dialog.findViewById(R.id.sp_y0);
		Spinner sMonth0 = (Spinner) dialog.findViewById(R.id.sp_m0);
		TextView tDay0 = (TextView) dialog.findViewById(R.id.tv_d0);
		Spinner sWeek0 = (Spinner) dialog.findViewById(R.id.sp_w0);
		Spinner sSep2s0 = (Spinner) dialog.findViewById(R.id.sp_a0);
		Spinner sSep2ss0 = (Spinner) dialog.findViewById(R.id.sp_b0);
		Spinner sAirs0 = (Spinner) dialog.findViewById(R.id.sp_c0);
		Spinner sYear1 = (Spinner) dialog.findViewById(R.id.sp_y1);
		Spinner sMonth1 = (Spinner) dialog.findViewById(R.id.sp_m1);
		TextView tDay1 = (TextView) dialog.findViewById(R.id.tv_d1);
		Spinner sWeek1 = (Spinner) dialog.findViewById(R.id.sp_w1);
		Spinner sSep2s1 = (Spinner) dialog.findViewById(R.id.sp_a1);
		Spinner sSep2ss1 = (Spinner) dialog.findViewById(R.id.sp_b1);
		Spinner sAirs1 = (Spinner) dialog.findViewById(R.id.sp_c1);
		Spinner sYear2 = (Spinner) dialog.findViewById(R.id.sp_y2);
		Spinner sMonth2 = (Spinner) dialog.findViewById(R.id.sp_m2);
		TextView tDay2 = (TextView) dialog.findViewById(R.id.tv_d2);
		Spinner sWeek2 = (Spinner) dialog.findViewById(R.id.sp_w2);
		Spinner sSep2s2 = (Spinner) dialog.findViewById(R.id.sp_a2);
		Spinner sSep2ss2 = (Spinner) dialog.findViewById(R.id.sp_b2);
		Spinner sAirs2 = (Spinner) dialog.findViewById(R.id.sp_c2);

		tDay0.setText(day);
		tDay1.setText(day);
		tDay2.setText(day);

		// Each spinner is linked to the same part in the other two rows. For example, sYear0 gets
		// sYear1 and sYear2, and sYear2 gets sYear1 and sYear0.
		setupDateSpinner(sYear0, AppState.yearPatterns, "y", sYear1, sYear2,
				demo);
		setupDateSpinner(sYear1, AppState.yearPatterns, "y", sYear0, sYear2,
				demo);
		setupDateSpinner(sYear2, AppState.yearPatterns, "y", sYear1, sYear0,
				demo);

		setupDateSpinner(sMonth0, AppState.monthPatterns, "m", sMonth1, sMonth2,
				demo);
		setupDateSpinner(sMonth1, AppState.monthPatterns, "m", sMonth0, sMonth2,
				demo);
		setupDateSpinner(sMonth2, AppState.monthPatterns, "m", sMonth1, sMonth0,
				demo);

		setupDateSpinner(sWeek0, AppState.weekPatterns, "w", sWeek1, sWeek2,
				demo);
		setupDateSpinner(sWeek1, AppState.weekPatterns, "w", sWeek0, sWeek2,
				demo);
		setupDateSpinner(sWeek2, AppState.weekPatterns, "w", sWeek1, sWeek0,
				demo);

		// Each part family passes its own mark letter and pattern array. The three separator
		// families use dateSeparators, dateSeparatorsAlt and listSeparators.
		setupDateSpinner(sSep2s0, AppState.dateSeparators, "a", sSep2s1,
				sSep2s2, demo);
		setupDateSpinner(sSep2s1, AppState.dateSeparators, "a", sSep2s0,
				sSep2s2, demo);
		setupDateSpinner(sSep2s2, AppState.dateSeparators, "a", sSep2s1,
				sSep2s0, demo);

		setupDateSpinner(sSep2ss0, AppState.dateSeparatorsAlt, "b", sSep2ss1,
				sSep2ss2, demo);
		setupDateSpinner(sSep2ss1, AppState.dateSeparatorsAlt, "b", sSep2ss0,
				sSep2ss2, demo);
		setupDateSpinner(sSep2ss2, AppState.dateSeparatorsAlt, "b", sSep2ss1,
				sSep2ss0, demo);

		setupDateSpinner(sAirs0, AppState.listSeparators, "c", sAirs1, sAirs2,
				demo);
		setupDateSpinner(sAirs1, AppState.listSeparators, "c", sAirs0, sAirs2,
				demo);
		setupDateSpinner(sAirs2, AppState.listSeparators, "c", sAirs1, sAirs0,
				demo);

		RelativeLayout l0 = (RelativeLayout) dialog.findViewById(R.id.rl_type0);
		RelativeLayout l1 = (RelativeLayout) dialog.findViewById(R.id.rl_type1);
		RelativeLayout l2 = (RelativeLayout) dialog.findViewById(R.id.rl_type2);

		RadioGroup rg = (RadioGroup) dialog.findViewById(R.id.rg_datetype);

		RadioButton radio0 = (RadioButton) dialog.findViewById(R.id.radio0);
		RadioButton radio1 = (RadioButton) dialog.findViewById(R.id.radio1);
		RadioButton radio2 = (RadioButton) dialog.findViewById(R.id.radio2);

		// The row matching AppState.dateTypeIndex is shown and its radio checked. A value outside
		// 0 to 2 leaves no radio checked and every row at its layout-defined visibility.
		if (AppState.dateTypeIndex == 0) {
			radio0.setChecked(true);
			l0.setVisibility(View.VISIBLE);
			l1.setVisibility(View.GONE);
			l2.setVisibility(View.GONE);
		} else if (AppState.dateTypeIndex == 1) {
			radio1.setChecked(true);
			l1.setVisibility(View.VISIBLE);
			l0.setVisibility(View.GONE);
			l2.setVisibility(View.GONE);
		} else if (AppState.dateTypeIndex == 2) {
			radio2.setChecked(true);
			l2.setVisibility(View.VISIBLE);
			l0.setVisibility(View.GONE);
			l1.setVisibility(View.GONE);
		}

		// Attached after the initial check, as in setupStatisticsType. The listener gets row 0's
		// six spinners, the demo view, the three row layouts, then rows 1 and 2 in the same part
		// order.
		rg.setOnCheckedChangeListener(new PeriodSelectListener(this, sYear0,
				sMonth0, sWeek0, sSep2s0, sSep2ss0, sAirs0, demo, l0, l1, l2,
				sYear1, sMonth1, sWeek1, sSep2s1, sSep2ss1, sAirs1, sYear2,
				sMonth2, sWeek2, sSep2s2, sSep2ss2, sAirs2));

		ImageButton btnSave = (ImageButton) dialog.findViewById(R.id.b_save);
		// Save receives the ll_dateformat layout from the main screen together with the dialog.
		btnSave.setOnClickListener(new SaveSettingsClickListener(this,
				layout0, dialog));

		tvCustom = (TextView) findViewById(R.id.tv_custom);
		// Tapping tv_custom is the only way the dialog is shown.
		tvCustom.setOnClickListener(new ShowDialogClickListener3(this, dialog));
	}

	public void setupLanguageSpinner() {
		OptionListAdapter adapter = new OptionListAdapter(this);
		spinnerLanguage.setAdapter(adapter);
		// spinnerLanguage must already be found, which onCreate does before calling this. The
		// saved AppState.languageIndex is selected before the listener is attached.
		spinnerLanguage.setSelection(AppState.languageIndex);
		spinnerLanguage
				.setOnItemSelectedListener(new LanguageSpinnerListener(this));
	}

	@Override
	public void onBackPressed() {
		// With restartFlag 1, the activity held in AppState.activity is finished and MainActivity
		// starts on a cleared task, so no older screens remain behind it. Otherwise changeFlag
		// goes back to the caller with RESULT_OK.
		if (restartFlag == 1) {
			if (AppState.activity != null) {
				AppState.activity.finish();
			}
			Intent intent = new Intent(getBaseContext(), MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
		} else {
			Bundle data = new Bundle();
			data.putInt("changeFlag", changeFlag);
			Intent intent = new Intent();
			intent.putExtras(data);
			setResult(RESULT_OK, intent);
			finish();
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ui);

		// restartFlag stays 0 when the screen is launched with no extras at all.
		Bundle extras = getIntent().getExtras();
		if (extras != null)
			restartFlag = getIntent().getIntExtra("restart", 0);

		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(getResources().getString(R.string.menu_ui));

		spinnerLanguage = (Spinner) findViewById(R.id.sp_language);
		spinnerDateFormat = (Spinner) findViewById(R.id.sp_dateformat);
		spinnerAccount = (Spinner) findViewById(R.id.sp_account);
		cbStatisticShowDate = (CheckBox) findViewById(R.id.cb_statistic_showdate);

		// Looks up the platform's own action bar title view by resource name. If that id or view
		// is not found, the title keeps its theme colour.
		int titleId = Resources.getSystem().getIdentifier("action_bar_title",
				"id", "android");
		if (titleId > 0) {
			TextView title = (TextView) findViewById(titleId);
			if (title != null) {
				title.setTextColor(Color.WHITE);
			}
		}

		Calendar now = Calendar.getInstance();

		// The date-format choices are shown through an adapter built around the current time.
		DatePatternAdapter adapter = new DatePatternAdapter(this,
				now);
		spinnerDateFormat.setAdapter(adapter);
		spinnerDateFormat
				.setOnItemSelectedListener(new DateFormatSpinnerListener(this));

		// Order matters: actionBar and spinnerLanguage are assigned above, and applyActionBarStyle
		// and setupLanguageSpinner rely on them.
		setupLanguageSpinner();
		applyActionBarStyle();
		setupDateFormatDialog();
		setupStatisticsType();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The up arrow leaves the screen by the same two paths as onBackPressed.
			if (restartFlag == 1) {
				if (AppState.activity != null) {
					AppState.activity.finish();
				}
				Intent intent = new Intent(getBaseContext(), MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
			} else {
				Bundle data = new Bundle();
				data.putInt("changeFlag", changeFlag);
				Intent intent = new Intent();
				intent.putExtras(data);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		default:
			break;
		}
		// Other items, and home after finishing, still fall through to the default handling.
		return super.onOptionsItemSelected(item);
	}
}
