/*
 * Hosts a six-page ViewPager of fragments and the dialogs that create, edit and repeat income,
 * expense and transfer records, all written through MoneyDbHelper. onCreate must run in order:
 * views, database helper, first-run seeding, preference-guarded migrations, initData, then the
 * currency spinner and the password check. Most working state is static in AppConfig and is shared
 * with the listener and runnable classes: the current currency (currentCurrency), the record being
 * edited (defaultFilter, filterB), the transfer accounts (itemStoreA/B, currentFilterA/B/C), the
 * current page (chartCount) and per-page reload flags (pageEnabledFlags). refreshPages recomputes
 * the totals and starts background threads whose handlers update the fragments.
 */
package com.example.expensemanager2;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Page indices used across the class are 0 recordsFragment, 1 chartFragment, 2 statsFragment, 3
 * budgetFragment, 4 filterFragment and 5 summaryFragment, as the refreshPages logs and the
 * loadFragment methods pair them.
 */
public class MainActivity extends FragmentActivity {
	
	/**
	 * Only the new-record editor is kept in a field, so onDestroy can dismiss it; the edit and
	 * transfer editors are locals and are not tracked.
	 */
	Dialog editorDialog = null;
	TextView initText;
	ActionBar actionBar;
	
	int mode = 0;
	/**
	 * Stays 0 until checkPasswordLock finds no lock or the unlock succeeds; refreshPages only
	 * makes the pager and fragment roots visible when this is 1.
	 */
	int unlocked = 0;
	/**
	 * Set to 1 as the last step of onCreate, so the onResume that follows creation does not repeat
	 * the currency spinner and background setup already done there.
	 */
	int loaded = 0;
	/**
	 * Reset to 1 every time any editor is opened.
	 */
	int pendingDefault = 1;

	AccountListFragment recordsFragment;
	OverviewFragment chartFragment;
	StaticsFragment filterFragment;
	HistoryFragment statsFragment;
	AnalysisFragment summaryFragment;
	GoalsFragment budgetFragment;
	
	/**
	 * Calculator container inside the current editor dialog; it is replaced on each
	 * showExpenseEditor call.
	 */
	LinearLayout inputLayout;
	/**
	 * picView is the "add picture" target and showView shows the attached thumbnail;
	 * setupPictureView and onActivityResult keep exactly one of them visible.
	 */
	ImageView picView;
	ImageView showView;

	/**
	 * Recreated whenever an editor opens and on every onResume and onActivityResult, so no
	 * calculator state carries over between dialogs.
	 */
	CalculatorDialog inputHelper;
	
	/**
	 * Filled only by the gallery branch of onActivityResult (request 1234).
	 */
	private String picturePath;
	private String pictureUri;
	
	/**
	 * Replaced by a new instance on every onResume and onActivityResult, so callers must not cache
	 * it.
	 */
	MoneyDbHelper dbHelper;
	AppConfig appState;
	/**
	 * Holds the last decoded attachment bitmap, from the camera, the gallery or setupPictureView.
	 */
	Bitmap picture = null;
	
	String conversionResult = "";
	
	/**
	 * currentDate and endDate are seeded from AppConfig.lastDate and defaultFilter.endDate when
	 * the date pickers open.
	 */
	String currentDate = "";
	String endDate = "";
	
    Handler handler =new MainHandler(this);
    
	SharedPreferences prefs;
	
	MainPagerAdapter pagerAdapter;
	ViewPager pager;
    
    /**
     * Both menu items stay null until onPrepareOptionsMenu runs, which is why refreshPages checks
     * them for null before use.
     */
    MenuItem newItem;
    MenuItem filterItem;
    
	/**
	 * Picks a subsampling factor from the longer image side compared with reqWidth alone. For
	 * example, 4000x3000 with reqWidth 1000 gives round(4.0) = 4, 2500x1000 gives round(2.5) = 3,
	 * and any image whose longer side is at most reqWidth gives 1.
	 */
	public static int calculateInSampleSize(
			BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		
		// The longer side decides the factor, so portrait and landscape images of the same size
		// get the same result.
		int targetSize = height > width ? height : width;
		
		if (targetSize > reqWidth)
		{
			inSampleSize = Math.round((float)targetSize / (float)reqWidth);
		}
		return inSampleSize;
	}
	
	/**
	 * Decodes in two passes: the first reads only the dimensions, the second decodes pixels at the
	 * computed sample size, so the full-size bitmap is never allocated.
	 */
	public static Bitmap decodeSampledBitmap(File f, int reqWidth, int reqHeight)
	{
		Bitmap bm = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and returns no
		// bitmap; calculateInSampleSize needs those values.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getAbsolutePath(), options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;

		options.inPurgeable = true;
		// Returns null when the file cannot be decoded, and that null is passed on to the caller.
		bm = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
		
		return bm;
	}
	
	/**
	 * Builds the about/update dialog with two tabs and its rate and suggestion links but does not
	 * show it here; it is passed to SettingMenuListener along with a settings popup menu anchored
	 * to the setting button, which is what appears.
	 */
	public void showAboutDialog()
	{
		final Dialog d = new Dialog(this);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);

		d.setContentView(R.layout.dialog_about);
		d.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
		TextView tv;
		
		RelativeLayout rlabout = (RelativeLayout) d.findViewById(R.id.rlabout);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rlabout.getLayoutParams();
		// Dialog height is two thirds of the screen height minus 100, with a floor of 450 px. For
		// example, 1280 gives (1180 * 2 / 3) = 786, and 600 gives 333, which is raised to 450.
		int height = metrics.heightPixels;
		height = height - 100;
		params.height = height * 2 / 3 < 450 ? 450 : height * 2 / 3;
				
		rlabout.setLayoutParams(params);

		ImageView iv = (ImageView) d.findViewById(R.id.iv_cancel);
		iv.setOnClickListener(new DialogCloseListener(this,d));
		
		TabHost tabhost = (TabHost) d.findViewById(R.id.tabhost);
		// A TabHost found by id has to be set up before tabs can be added to it.
		tabhost.setup();
		
		tabhost.setCurrentTab(0);
		TabHost.TabSpec Tab1 = tabhost.newTabSpec("Tab1");
		Tab1.setIndicator(getResources().getString(R.string.menu_about));
		Tab1.setContent(R.id.tab1);
		tabhost.addTab(Tab1);

		TabHost.TabSpec Tab2 = tabhost.newTabSpec("Tab2");
		Tab2.setIndicator(getResources().getString(R.string.menu_update));
		Tab2.setContent(R.id.tab2);
		tabhost.addTab(Tab2);
		
		tv = (TextView) d.findViewById(R.id.tv_ratevote);
		tv.setOnClickListener(new RateAppListener(this));
		
		tv = (TextView) d.findViewById(R.id.tv_suggestion);
		tv.setOnClickListener(new SuggestionClickListener(this));
		
		View v = findViewById(R.id.button_setting);
		PopupMenu popupMenu = new PopupMenu(this, v);
		MenuInflater menuInflater = popupMenu.getMenuInflater();
		menuInflater.inflate(R.menu.setting, popupMenu.getMenu());
		popupMenu.setOnMenuItemClickListener(new OverflowMenuListener(this,d));
		popupMenu.show();
	}
	
	
	/**
	 * Rebuilds the list of currencies worth showing, chooses the current currency and fills the
	 * top spinner. A currency is listed when it has money rows or, failing that, account rows. The
	 * saved currency is kept only if it exists and has money rows; otherwise the first currency
	 * with money rows is chosen, else the first currency, and the choice is written back to
	 * preferences.
	 */
	public void setupCurrencySpinner()
	{
		Spinner spinner;
		AccountListAdapter adapter;
		
		// Reloads the currencies first, so the lists read below reflect the database.
		dbHelper.loadCurrencies();
		
		// Cleared first because this runs from both onCreate and onResume; without it, each call
		// would append the same names again.
		AppConfig.pendingEntries.clear();
		
		int i;
		// Account rows are only counted when a currency has no money rows, so each name is added
		// at most once per pass.
		for (i=0;i<AppConfig.currencyNames.length;i++)
		{
			int temp = dbHelper.countTransactions(AppConfig.currencyNames[i]);
			if (temp>0)
			{
				AppConfig.pendingEntries.add(AppConfig.currencyNames[i]);
			}
			else
			{
				temp = dbHelper.countAccounts(AppConfig.currencyNames[i]);
				if (temp>0)
				{
					AppConfig.pendingEntries.add(AppConfig.currencyNames[i]);
				}
			}
		}
		
		prefs = getSharedPreferences(AppConfig.settingsPrefsName, Context.MODE_PRIVATE);

		String d = prefs.getString(AppConfig.currentCurrencyKey, "");
		
		// Returns -1 when the stored name is not among the loaded currencies, for example before
		// any currency has been saved.
		int k = AppConfig.findTypeEntryIndex(d);
		boolean found;
		// Fallback order: the first currency with money rows, otherwise index 0. This relies on at
		// least one currency existing, which initDefaultData guarantees on first run.
		if (k == -1)
		{
			found = false;
			for (i=0;i<AppConfig.currencies.size();i++)
			{
				int temp = dbHelper.countTransactions(AppConfig.currencies.get(i).name);
				if (temp>0)
				{
					AppConfig.currentCurrency = AppConfig.currencies.get(i);

					d = AppConfig.currentCurrency.name;

					SharedPreferences.Editor e = prefs.edit();
					e.putString(AppConfig.currentCurrencyKey, d);
					e.commit();
					
					found = true;
					break;
				}
			}
			if (!found)
			{
				AppConfig.currentCurrency = AppConfig.currencies.get(0);

				d = AppConfig.currentCurrency.name;

				SharedPreferences.Editor e = prefs.edit();
				e.putString(AppConfig.currentCurrencyKey, d);
				e.commit();
			}
		}
		else
		{
			// The saved currency exists but may have no records; in that case the same search as
			// above moves the selection to a currency that has some.
			AppConfig.currentCurrency = AppConfig.currencies.get(k);
			int temp = dbHelper.countTransactions(AppConfig.currentCurrency.name);
			if (temp == 0)
			{
				found = false;
				for (i=0;i<AppConfig.currencies.size();i++)
				{
					temp = dbHelper.countTransactions(AppConfig.currencies.get(i).name);
					if (temp>0)
					{
						AppConfig.currentCurrency = AppConfig.currencies.get(i);

						d = AppConfig.currentCurrency.name;

						SharedPreferences.Editor e = prefs.edit();
						e.putString(AppConfig.currentCurrencyKey, d);
						e.commit();
						
						found = true;
						break;
					}
				}
				if (!found)
				{
					AppConfig.currentCurrency = AppConfig.currencies.get(0);

					d = AppConfig.currentCurrency.name;

					SharedPreferences.Editor e = prefs.edit();
					e.putString(AppConfig.currentCurrencyKey, d);
					e.commit();
				}
			}
		}
		
		adapter = new AccountListAdapter(this);

		spinner = (Spinner) findViewById(R.id.spinner);

		// With zero or one listed currency there is nothing to switch, so the spinner is hidden.
		if (AppConfig.pendingEntries.size() <= 1)
		{
			spinner.setVisibility(Spinner.GONE);
		}
		else
		{
			spinner.setVisibility(Spinner.VISIBLE);
		}

		spinner.setAdapter(adapter);
		// Finds the chosen currency's position in the spinner list. If it is not listed (the
		// fallback picked a currency without records), the loop ends with i equal to the size and
		// position 0 is used instead.
		for (i=0;i<AppConfig.pendingEntries.size();i++)
		{
			if (AppConfig.currentCurrency.name.compareTo(AppConfig.pendingEntries.get(i)) == 0)
			{
				break;
			}
		}
		if (i >= AppConfig.pendingEntries.size())
		{
			i = 0;
		}
		spinner.setSelection(i);

		// The listener is attached after the initial selection is set.
		spinner.setOnItemSelectedListener(new AccountSelectListener(this) );

	}
	
	
	/**
	 * Resolves a picked image to a file path: "file:" URIs give their path directly, and
	 * "content:" URIs are queried for the DATA column of the media store. Any other scheme, or a
	 * null cursor, returns null, which onActivityResult treats as "no picture".
	 */
	public String getPathFromUri(Uri uri)
	{
		String path = null;
		String[] column = { MediaStore.Images.Media.DATA };
		// Uses contains rather than a prefix test, so the scheme text may appear anywhere in the
		// URI string.
		if (uri.toString().contains("file:"))
		{ // file From File Manager
			path = uri.getPath();
		} 
		else if (uri.toString().contains("content:"))
		{
			Cursor cursor2 = managedQuery(uri, column, null, null, null);

			if (cursor2 != null)
			{
				int columnIndex = cursor2
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor2.moveToFirst();
				path = cursor2.getString(columnIndex);
			}
		}
		return path;
	}
	
	/**
	 * Shows or hides the action bar together with the pager, but still hides the pager when the
	 * current currency has no records. If the saved page is "5", DelayedMessageRunnable is started on
	 * a background thread; 30 s later its message makes MainHandler finish the activity.
	 */
	public void setPagerVisibility(int mode)
	{
		if (mode == ViewPager.GONE)
		{
			actionBar.hide();
		}
		else if (mode == ViewPager.VISIBLE)
		{
			actionBar.show();
		}
		pager.setVisibility(mode);
		
		// Updates the shared record count as a side effect; refreshPages and the fragments read
		// this same field.
		AppConfig.settingsStore.recordCount= dbHelper.countTransactions(AppConfig.currentCurrency.name);
		if (AppConfig.settingsStore.recordCount ==0)
		{
			pager.setVisibility(ViewPager.GONE);
		}
		
		prefs = getSharedPreferences(AppConfig.settingsPrefsName, Context.MODE_PRIVATE);
		// The current page is stored as a string preference, so the comparison is against "5" and
		// not the number 5.
		if (prefs.getString("currentpage", "0").equals("5"))
		{
			Thread thread = new Thread(new DelayedMessageRunnable(this));
			thread.start();
		}

   }
	
	/**
	 * Synchronized so that the totals and page reloads from different callers do not interleave.
	 * updateFlag 1 reloads every enabled page that has a view; any other value reloads only the
	 * current page (chartCount). caller is only used in debug logs.
	 */
	public synchronized void refreshPages(int updateFlag,String caller)
	{
		String todayString;
		Thread thread;
		
		// Counts pages flagged for reload; the flags written in this class are 0 or 1, so the sum
		// runs from 0 to 6 and 0 means there is nothing to do.
		int readyCount = AppConfig.pageEnabledFlags[0]+
				AppConfig.pageEnabledFlags[1]+
				AppConfig.pageEnabledFlags[2]+AppConfig.pageEnabledFlags[3]+
				AppConfig.pageEnabledFlags[4]+AppConfig.pageEnabledFlags[5];
		if (AppConfig.debugMode == true)
		{
			Log.e("s", "update (" + AppConfig.pageEnabledFlags[0] + "," + AppConfig.pageEnabledFlags[1] + "," + AppConfig.pageEnabledFlags[2] + "," + AppConfig.pageEnabledFlags[3] + "," +
					AppConfig.pageEnabledFlags[4] + "," + AppConfig.pageEnabledFlags[5] + ") " +  caller);
		}
		if (AppConfig.debugMode)
		{
			Log.e("s", "update,loaded=" + loaded + ",checked=" + unlocked + "," +  caller);
		}
		// Totals are recomputed only when at least one page is flagged; with all flags at 0 the
		// call returns without touching the views.
		if (readyCount>0)
		{
			AppConfig.settingsStore.recordCount= dbHelper.countTransactions(AppConfig.currentCurrency.name);
			if (AppConfig.debugMode == true)
			{
				if (recordsFragment.rootView != null)
				{
					Log.e("s", "update f0 rootview," +  caller);
				}
				
				if (chartFragment.rootView != null)
				{
					Log.e("s", "update f1 rootview," +  caller);
				}
				if (statsFragment.rootView != null)
				{
					Log.e("s", "update f2 rootview," +  caller);
				}
				if (budgetFragment.rootView != null)
				{
					Log.e("s", "update f3 rootview," +  caller);
				}
				if (filterFragment.rl_view != null)
				{
					Log.e("s", "update f4 rootview," +  caller);
				}
				if (summaryFragment.rootView != null)
				{
					Log.e("s", "update f5 rootview," +  caller);
				}				
			}
			// Totals are only computed when the currency has records and at least one fragment has
			// built its root view; otherwise the else branch resets the pager to the overview.
			if (AppConfig.settingsStore.recordCount > 0
					&& (recordsFragment.rootView != null || chartFragment.rootView != null || statsFragment.rootView!=null || budgetFragment.rootView !=null || filterFragment.rl_view !=null || summaryFragment.rootView != null))
			{
				AppConfig.settingsStore.balance =dbHelper.currentTotalMoney(AppConfig.currentCurrency.name);
				// The future balance uses the date clause selected by dateToIndex, while the
				// income, transfer and expense sums below are limited to dates up to today.
				AppConfig.settingsStore.futureBalance = dbHelper.totalMoneyInCurrency(AppConfig.dateToClauses[AppConfig.dateToIndex], AppConfig.currentCurrency.name);
				todayString = AppConfig.today();

				// The SQL condition is built by string concatenation; the date is compared as
				// text, e.g. date <= 'today' AND kind = stateInType.
				AppConfig.settingsStore.income = dbHelper.sumMoney(MoneyDbHelper.colDate  + "<='"+ todayString  + "' AND "
					+
					MoneyDbHelper.colKind+"=" + AppConfig.stateInType,AppConfig.currentCurrency.name);
					
				AppConfig.settingsStore.transfer = dbHelper.sumMoney(MoneyDbHelper.colDate  + "<='"+ todayString  + "' AND "
					+
					MoneyDbHelper.colKind+"=" + AppConfig.stateTransferType,AppConfig.currentCurrency.name);
				
				// The sign of the transfer sum is flipped, for example a sum of -250 becomes 250;
				// the expense sum below gets the same treatment.
				AppConfig.settingsStore.transfer = 0 - AppConfig.settingsStore.transfer;
					
				AppConfig.settingsStore.expense = dbHelper.sumMoney(MoneyDbHelper.colDate  + "<='"+ todayString  + "' AND "
					+
					MoneyDbHelper.colKind+"=" + AppConfig.stateOutType,AppConfig.currentCurrency.name);
				AppConfig.settingsStore.expense = 0 - AppConfig.settingsStore.expense;

				if (AppConfig.settingsStore.recordCount > 0)
				{
					if (pager != null && unlocked==1)
					{
						pager.setVisibility(ViewPager.VISIBLE);
					}
					// The filter action only applies to pages 0, 2 and 4, the same rule
					// onPrepareOptionsMenu uses.
					if (filterItem != null && (AppConfig.chartCount==0 || AppConfig.chartCount == 2 || AppConfig.chartCount == 4) )
					{
						filterItem.setVisible(true);
					}
				}
				// Each fragment root is made visible only after unlocking, so content does not
				// show behind the password dialog.
				if (recordsFragment.rootView != null && unlocked==1)
				{
					recordsFragment.rootView.setVisibility(ViewPager.VISIBLE);
				}
				if (chartFragment.rootView != null  && unlocked==1)
				{
					chartFragment.rootView.setVisibility(ViewPager.VISIBLE);
				}
				if (statsFragment.rootView != null && unlocked==1)
				{
					statsFragment.rootView.setVisibility(ViewPager.VISIBLE);
				}
				if (budgetFragment.rootView != null && unlocked==1)
				{
					budgetFragment.rootView.setVisibility(ViewPager.VISIBLE);
				}
				if (filterFragment.rl_view != null && unlocked==1)
				{
					filterFragment.rl_view.setVisibility(ViewPager.VISIBLE);
				}
				if (summaryFragment.rootView != null && unlocked==1)
				{
					summaryFragment.rootView.setVisibility(ViewPager.VISIBLE);
				}
				
				if (updateFlag == 1)
				{
					// Pages 1 and 5 share one chart refresh thread; its handler is expected to
					// update both.
					if ((AppConfig.pageEnabledFlags[1] == 1 && chartFragment.rootView != null) || (AppConfig.pageEnabledFlags[5]==1 && summaryFragment.rootView != null))
					{
						DataRefreshHandler ahandler = new DataRefreshHandler(this);
						thread = new Thread(new ChartRefreshTask(this,ahandler));
						thread.start();
					}
					// loadFragment2, 4, 0 and 3 each start their own thread, so the pages reload
					// concurrently and the calls return at once.
					if (AppConfig.pageEnabledFlags[2] == 1 && statsFragment.rootView != null)
					{
						loadFragment2();
					}
					if (AppConfig.pageEnabledFlags[4] ==1 &&filterFragment.rl_view != null)
					{
						loadFragment4();
					}
					if (AppConfig.pageEnabledFlags[0] == 1 && recordsFragment.rootView != null)
					{
						loadFragment0();
					}
					if (AppConfig.pageEnabledFlags[3] == 1 && budgetFragment.rootView != null)
					{
						loadFragment3();
					}
				}
				else
				{
					// With updateFlag 0, only the page equal to chartCount is reloaded, and only
					// if its flag is set and its view exists.
					if ((AppConfig.pageEnabledFlags[1] ==1 && chartFragment.rootView != null && AppConfig.chartCount == 1) || (AppConfig.pageEnabledFlags[5]==1 && summaryFragment.rootView != null && AppConfig.chartCount == 5) )
					{
						ViewRefreshHandler ahandler = new ViewRefreshHandler(this);
						thread = new Thread(new SummaryRefreshTask(this,ahandler));
						thread.start();
					}
					if (AppConfig.chartCount == 2 && AppConfig.pageEnabledFlags[2] ==1 && statsFragment.rootView != null)
					{
						loadFragment2();
					}
					if (AppConfig.chartCount == 4 && AppConfig.pageEnabledFlags[4] ==1 && filterFragment.rl_view != null)
					{
						loadFragment4();
					}
					if (AppConfig.chartCount == 0 && AppConfig.pageEnabledFlags[0] ==1 &&recordsFragment.rootView != null)
					{
						loadFragment0();
					}
					if (AppConfig.chartCount == 3 && AppConfig.pageEnabledFlags[3] ==1 && budgetFragment.rootView != null)
					{
						loadFragment3();
					}
				}
			}
			else
			{
				// No records or no built fragments: the pager is hidden, the "new" icon is
				// restored and the filter action is hidden.
				if (pager != null)
				{
					// INVISIBLE keeps the pager's layout space, unlike the GONE used in
					// setPagerVisibility.
					pager.setVisibility(ViewPager.INVISIBLE);
					if (newItem != null)
					{
						newItem.setIcon(R.drawable.button_new);
					}
					if (filterItem != null)
					{
						filterItem.setVisible(false);
					}
					// Only when the current page is not already 1: switch to the overview page,
					// flag every page and refresh again. The guard stops the recursion, because
					// the nested call sees chartCount == 1. The lock is reentrant, so the nested
					// synchronized call does not block.
					if (AppConfig.chartCount !=1)
					{
						if (AppConfig.debugMode)
						{
							Log.e("s", "updateelse, " + AppConfig.chartCount + "," +  caller);
						}

						AppConfig.chartCount = 1;
						AppConfig.pageEnabledFlags[0] =1;
						AppConfig.pageEnabledFlags[1] =1;
						AppConfig.pageEnabledFlags[2] =1;
						AppConfig.pageEnabledFlags[3] =1;
						AppConfig.pageEnabledFlags[4] =1;
						AppConfig.pageEnabledFlags[5] =1;
						
						refreshPages(0, "fragment1");

						// Jumps to page 1 without animation, after the nested refresh.
						pager.setCurrentItem(AppConfig.chartCount, false);
					}
				}

				if (filterItem != null)
				{
					filterItem.setVisible(false);
				}
			}
		}
	}


	/**
	 * Fills the transfer panel of the editor dialog d: amount, fee and account fields, two
	 * account-picker dialogs (d1 for the source, d2 for the destination), the date and repeat
	 * label, and the save and cancel buttons, then shows d. mode is not read here.
	 */
	public void setupTransferDialog(final Dialog d, int mode)
	{
		TextView tv;

		TextView tv_transferout = (TextView)d.findViewById(R.id.tv_transfer_out);
		
		TextView tv_transferin = (TextView)d.findViewById(R.id.tv_transfer_in);

        final TextView tv_fee = (TextView)d.findViewById(R.id.tv_transfer_fee);
        
        TextView tv_currency1, tv_currency2, tv_currency3;

        tv_currency1 = (TextView)d.findViewById(R.id.tv_transferfee_currency);
        tv_currency2 = (TextView)d.findViewById(R.id.tv_converter);
        // Clears any rate text left from a previous dialog; checkTransferConnection fills it when
        // two different currencies are chosen.
        tv_currency2.setText("");
        tv_currency3 = (TextView)d.findViewById(R.id.tv_googleconverter);
        tv_currency3.setMovementMethod(LinkMovementMethod.getInstance());
        
        final TextView tv_account_out = (TextView)d.findViewById(R.id.tv_account_out);
        final TextView tv_account_in = (TextView)d.findViewById(R.id.tv_account_in);
        
		tv_currency1.setText(AppConfig.currentCurrency.name);
        
		// The calculator is attached to the out amount only when autoSave is set.
		if (AppConfig.autoSave == true)
		{
			inputHelper.commitResult();
			inputHelper.open(d, tv_transferout, CalculatorDialog.MODE_CALCULATOR);
		}
		
		final TextView tv1 = tv_transferout;
		tv1.setOnFocusChangeListener(new FromAmountFocusListener(this, d, tv1));
		tv1.setOnClickListener(new FromAmountClickListener(this, d, tv1));
		
		final TextView tv2 = tv_transferin;
		tv2.setOnFocusChangeListener(new ToAmountFocusListener(this, d, tv2));
		tv2.setOnClickListener(new ToAmountClickListener(this, d, tv2));
		
		tv_fee.setOnFocusChangeListener(new FeeAmountFocusListener(this, d, tv_fee));
        tv_fee.setOnClickListener(new FeeAmountClickListener(this, d, tv_fee));
		
        // Both sides start on the first transfer account. openNewExpenseEditor only offers the
        // transfer option when accountEntriesAlt has at least one entry, so get(0) has something
        // to return there.
        dbHelper.loadAccountLists(AppConfig.accountOrderIndex);
        // Both store slots point at the same entry at first, so both account labels show the same
        // "name [code]" text until the user picks.
        AppConfig.itemStoreA = AppConfig.accountEntriesAlt.get(0);
        AppConfig.itemStoreB = AppConfig.accountEntriesAlt.get(0);
        
        tv_account_out.setText(AppConfig.itemStoreA.name + " [" + AppConfig.itemStoreA.currency + "]");
        tv_account_in.setText(AppConfig.itemStoreA.name + " [" + AppConfig.itemStoreA.currency + "]");
        
		// Each picker dialog is built once here and only shown by its click listener; the out
		// picker also updates the fee currency label and the rate fields.
		final Dialog d1 = new Dialog(this);
    	d1.requestWindowFeature(Window.FEATURE_NO_TITLE);

    	d1.setContentView(R.layout.lv_account_selector);
		d1.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
		ListView lv = (ListView)d1.findViewById(R.id.lv_account);
		lv.setAdapter(new AccountListAdapter2(this));
		
		lv.setOnItemClickListener(
			new FromAccountItemClickListener(this, tv_account_out, tv_currency1, tv2, tv1, tv_currency2,tv_currency3,d1));
		
		tv_account_out.setOnClickListener(new ShowFromDialogClickListener(this, d1));

		
		final Dialog d2 = new Dialog(this);
    	d2.requestWindowFeature(Window.FEATURE_NO_TITLE);

    	d2.setContentView(R.layout.lv_account_selector);
		d2.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
		lv = (ListView)d2.findViewById(R.id.lv_account);
		lv.setAdapter(new AccountListAdapter2(this));
		
		lv.setOnItemClickListener(
			new ToAccountItemClickListener(this, tv_account_in, tv2, tv1, tv_currency2,tv_currency3,d2));
		
		tv_account_in.setOnClickListener(new ShowToDialogClickListener(this, d2));

		tv = (TextView) d.findViewById(R.id.tv_transfer_date);
		String s = "";
		// repeatType 0 shows just the date. Otherwise a second line is added, e.g. repeatType 2
		// with repeatGap 3 reads "<date>", then "<repeat><every> 3 <label 1>, " plus either the
		// times count or the end date. The label index is repeatType - 1.
		if (AppConfig.defaultFilter.repeatType == 0)
		{
			tv.setText(AppConfig.formatDate(this, AppConfig.parseDate(AppConfig.lastDate), true));
		}
		else
		{
			s=AppConfig.formatDate(this, AppConfig.parseDate(AppConfig.lastDate), true) + "\n";
			s=s+ getResources().getString(R.string.r_repeat)+
				getResources().getString(R.string.r_every)+" "+ AppConfig.defaultFilter.repeatGap;
			s=s+" "+ getResources().getString(AppConfig.reportPeriodLabelIds[AppConfig.defaultFilter.repeatType - 1])
					+ ", ";
			if (AppConfig.defaultFilter.endType == AppConfig.exportByTimes)
			{
				s=s+ getResources().getString(R.string.et_bytimes) + " " + AppConfig.defaultFilter.repeatTimes;
			}
			else
			{
				s=s+ getResources().getString(R.string.r_endto) + " "
					+ AppConfig.formatDate(this, AppConfig.parseDate(AppConfig.defaultFilter.endDate), true);
					
			}
			tv.setText(s);

		}
		
		// Builds the date and repeat dialog and makes the date text open it on click.
		showDatePicker(tv);

		ImageButton ibd = (ImageButton)d.findViewById(R.id.b_delete);
		// A new transfer has nothing to delete, so the delete button is hidden.
		ibd.setVisibility(ImageButton.GONE);
		
		ImageButton ib = (ImageButton)d.findViewById(R.id.b_cancel);
		ib.setOnClickListener(new DismissClick(this, d));
		
		ib = (ImageButton)d.findViewById(R.id.b_save);
		final TextView amountTextView = tv1;
		final TextView amountTextView2 = tv2;
		final TextView accountTextView1  = tv_account_out;
		final TextView accountTextView2 = tv_account_in;
		final TextView feeTextView = tv_fee;
		ib.setOnClickListener(new TransferSubmitClickListener(this,amountTextView,amountTextView2,accountTextView1,accountTextView2,feeTextView,d));
		d.show();
	}
	
	/**
	 * Fills the type list in dialog d1 with AppConfig.weekNames for the given kind, checks the
	 * entry matching tvy's current text, and hands selection to TypeItemClickListener, which
	 * receives the same kind and label.
	 */
	public void setupTypeDialog(final Dialog d1, int flag, TextView tvy)
	{
		final int flag2;
		final TextView tv1;
		tv1 = tvy;
		flag2 = flag;
		
		AppConfig.loadWeekNames(flag);
		ListView lv = (ListView)d1.findViewById(R.id.lv_type);

		// The position comes from matching the displayed text against the freshly loaded names, so
		// the label must hold one of those names.
		int i = AppConfig.findWeekNameIndex(tvy.getText().toString());
		
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_list_item_single_choice,
					AppConfig.weekNames);
		lv.setAdapter(adapter);
		
		lv.setItemChecked(i, true);
			
		lv.setOnItemClickListener(new CurrencyItemClickListener(this, tv1, flag2, d1));

	}
	
	/**
	 * Wires the income/expense panel of an already-styled editor: picture, calculator, currency,
	 * account, category, type, date, memo and the save and cancel buttons. The dialog is shown
	 * early, before the calculator is attached.
	 */
	public void showExpenseEditor(final Dialog d, final int flag, final boolean syncFlag)
	{
		TextView tv;
		
		tv = (TextView)d.findViewById(R.id.tv_money);
		final TextView amountTextView = tv;

        tv = (TextView)d.findViewById(R.id.tv_category);
 
        final TextView categoryTextView = tv;

        tv = (TextView)d.findViewById(R.id.tv_currency);
        final TextView currencyTextView = tv;

        tv = (TextView)d.findViewById(R.id.tv_type);
        final TextView typeTextView = tv;
        
        tv = (TextView)d.findViewById(R.id.tv_account);
        final TextView accountTextView = tv;
        
		EditText etInner = (EditText)d.findViewById(R.id.et_memo);
		final EditText memoEditText = etInner;	

		RadioGroup radiogroup = (RadioGroup)d.findViewById(R.id.rg_inout);

		LinearLayout lltemp = (LinearLayout)d.findViewById(R.id.ll_caculator);
		inputLayout = lltemp;

		ImageView ivTemp = (ImageView)d.findViewById(R.id.iv_pic);
		picView = ivTemp;
		
		ivTemp = (ImageView)d.findViewById(R.id.iv_show);
		showView	= ivTemp;
		
		// Decides from defaultFilter.pictureBytes whether the placeholder or the thumbnail is
		// shown, so defaultFilter must already be set by the opener.
		setupPictureView();

		d.show();
		
		// syncFlag forces the calculator onto the amount field and clears autoSync; without it,
		// the calculator is attached only when autoSave is on.
		if (syncFlag == true)
		{
			inputHelper.commitResult();
			inputHelper.open(d, amountTextView, CalculatorDialog.MODE_CALCULATOR);
			AppConfig.autoSync = false;
		}
		else
		{
			if (AppConfig.autoSave == true)
			{
				inputHelper.commitResult();
				inputHelper.open(d, amountTextView, CalculatorDialog.MODE_CALCULATOR);
			}
		}
		
		amountTextView.setOnFocusChangeListener(new AmountFieldFocusListener(this,memoEditText,d,amountTextView));
		amountTextView.setOnClickListener(new AmountFieldClickListener(this,memoEditText,d,amountTextView));

        dbHelper.loadCurrencies();
        String temp;

		prefs = getSharedPreferences(AppConfig.settingsPrefsName, Context.MODE_PRIVATE);
		
		String d2 = prefs.getString(AppConfig.currentCurrencyKey, "");

		// An unknown saved currency falls back to the first loaded one, and that choice is saved.
		int k = AppConfig.findTypeEntryIndex(d2);
		if (k == -1)
		{
			AppConfig.currentCurrency = AppConfig.currencies.get(0);

			d2 = AppConfig.currentCurrency.name;

			SharedPreferences.Editor e = prefs.edit();
			e.putString(AppConfig.currentCurrencyKey, d2);
			e.commit();
		}
		else
		{
			AppConfig.currentCurrency = AppConfig.currencies.get(k);
		}
		// The editor's currency starts equal to the page currency.
		AppConfig.typeEntryB = AppConfig.currentCurrency;
        
        currencyTextView.setText(d2);    

        setupCurrencyPicker(d, currencyTextView, accountTextView);
        
		// Account entries are reloaded for the chosen currency before looking up the remembered
		// account, so the lookup searches only that currency's accounts.
		dbHelper.loadAccountsSorted(AppConfig.currentCurrency.name, AppConfig.accountOrderIndex);
		
        temp = loadAccountByName(AppConfig.typeEntryB.name);

        // itemEntryB is null when no account is remembered for this currency, so "no account" is
        // shown instead of the stored string.
        if (AppConfig.itemEntryB == null)
		{
			accountTextView.setText(getResources().getString(R.string.noaccount));
		}
		else
		{
			accountTextView.setText(temp);
		}
		showAccountSelector(accountTextView);

		// The category and type views read their last-used values from preferences per kind
		// (loadCategoryName, loadTypeName).
		setupCategoryView(d, flag);
		setupTypeView(d, flag);
		
		
		tv = (TextView) d.findViewById(R.id.tv_date);
		String s = "";
		// Same date and repeat label rule as setupTransferDialog, driven by defaultFilter and
		// lastDate.
		if (AppConfig.defaultFilter.repeatType == 0)
		{
			tv.setText(AppConfig.formatDate(this, AppConfig.parseDate(AppConfig.lastDate), true));
			
		}
		else
		{
			s=AppConfig.formatDate(this, AppConfig.parseDate(AppConfig.lastDate), true) + "\n";
			s=s+ getResources().getString(R.string.r_repeat)+
				getResources().getString(R.string.r_every)+" "+ AppConfig.defaultFilter.repeatGap;
			s=s+" "+ getResources().getString(AppConfig.reportPeriodLabelIds[AppConfig.defaultFilter.repeatType - 1])
					+ ", ";
			if (AppConfig.defaultFilter.endType == AppConfig.exportByTimes)
			{
				s=s+ getResources().getString(R.string.et_bytimes) + " " + AppConfig.defaultFilter.repeatTimes;
			}
			else
			{
				s=s+ getResources().getString(R.string.r_endto) + " "
					+ AppConfig.formatDate(this, AppConfig.parseDate(AppConfig.defaultFilter.endDate), true);
					
			}
			tv.setText(s);

		}
		
		showDatePicker(tv);
		memoEditText.setOnFocusChangeListener(new ListFocusListener(this));
		memoEditText.setOnClickListener(new ClearFocusClickListener(this));


		ImageButton ib = (ImageButton)d.findViewById(R.id.b_delete);
		// Delete is hidden because a new record has nothing to delete.
		ib.setVisibility(ImageButton.GONE);
		
		ib = (ImageButton)d.findViewById(R.id.b_cancel);
		final Dialog d1 = d;
		ib.setOnClickListener(new CancelDialogClickListener(this, d1));
		
		ib = (ImageButton)d.findViewById(R.id.b_save);

		ib.setOnClickListener(new SaveEntryClickListener(this,amountTextView,categoryTextView,currencyTextView,typeTextView,memoEditText, accountTextView,d));

	}
	
	/**
	 * Styles the editor dialog d for a kind (income green, expense red, transfer yellow), records
	 * the kind in filterB and, when enableSaveAllocated is true (new record), shows the matching
	 * panel and wires it. The edit path passes false and wires the fields itself. A kind matching
	 * none of the three changes no styling and opens no panel.
	 */
	public void setupInOutType(
			Dialog d, int flag, boolean enableSaveAllocated, boolean syncFlag)
	{
		RelativeLayout lltemp = (RelativeLayout)d.findViewById(R.id.rr_bk);
		final RelativeLayout llTemp = lltemp;

		final LinearLayout llTemp2;
		LinearLayout lltemp2 = (LinearLayout)d.findViewById(R.id.ll_inout);
		llTemp2 = lltemp2;
		
		final LinearLayout llTemp3;
		LinearLayout lltemp3 = (LinearLayout)d.findViewById(R.id.ll_transfer);
		llTemp3 = lltemp3;
		
		RadioButton rbIn = (RadioButton)d.findViewById(R.id.r_income);
		RadioButton rbOut = (RadioButton)d.findViewById(R.id.r_outcome);
        RadioButton rbOther = (RadioButton)d.findViewById(R.id.r_transfer);
        
        ImageButton ibSave = (ImageButton)d.findViewById(R.id.b_save);
		if (flag == AppConfig.stateInType)
		{
			llTemp.setBackgroundResource(R.drawable.border_green_4);
			
			rbIn.setBackgroundResource(R.drawable.border_green_up);
			rbOut.setBackgroundResource(R.drawable.border_green_down);
			rbOther.setBackgroundResource(R.drawable.border_green_down);
			
			rbIn.setTextColor(Color.BLACK);
			rbOut.setTextColor(Color.GRAY);
			rbOther.setTextColor(Color.GRAY);
			// Income in a new record uses the save-and-allocate image; otherwise income keeps the
			// button's current image.
			if (enableSaveAllocated == true)
			{
				ibSave.setImageResource(R.drawable.saveandallocate);
				ibSave.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
		}
		else if (flag==AppConfig.stateOutType)
		{
			llTemp.setBackgroundResource(R.drawable.border_red_4);
			
			rbIn.setBackgroundResource(R.drawable.border_red_down);
			rbOther.setBackgroundResource(R.drawable.border_red_down);
			rbOut.setBackgroundResource(R.drawable.border_red_up);
			rbIn.setTextColor(Color.GRAY);
			rbOut.setTextColor(Color.BLACK);
			rbOther.setTextColor(Color.GRAY);
			
			ibSave.setImageResource(R.drawable.save);
			ibSave.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		else if (flag==AppConfig.stateOtherType)
		{
			llTemp.setBackgroundResource(R.drawable.border_yellow_4);
			
			rbIn.setBackgroundResource(R.drawable.border_yellow_down);
			rbOut.setBackgroundResource(R.drawable.border_yellow_down);
			rbOther.setBackgroundResource(R.drawable.border_yellow_up);
			rbIn.setTextColor(Color.GRAY);
			rbOut.setTextColor(Color.GRAY);
			rbOther.setTextColor(Color.BLACK);
			
			ibSave.setImageResource(R.drawable.save);
			ibSave.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
        
		// filterB.kind is the shared copy of the selected kind that the rest of the editor code
		// reads.
		AppConfig.filterB.kind = flag;
		
		if (flag == AppConfig.stateInType || flag == AppConfig.stateOutType)
		{
			prefs = getSharedPreferences(AppConfig.settingsPrefsName, Context.MODE_PRIVATE);
			final SharedPreferences prefs1 = prefs;
			SharedPreferences.Editor e = prefs1.edit();
			// Only income or expense is remembered as the last kind; transfer is never written
			// here, so openNewExpenseEditor restores in or out unless another writer stored
			// transfer.
			e.putInt(AppConfig.inOutStateKey,flag);
			e.commit();

			if (enableSaveAllocated == true)
			{
				llTemp2.setVisibility(LinearLayout.VISIBLE);
				llTemp3.setVisibility(LinearLayout.INVISIBLE);
				
				showExpenseEditor(d, flag , syncFlag);
			}
			else
			{
				// Edit path for income or expense: the transfer panel is removed from the layout
				// and the fields are not rewired.
				llTemp3.setVisibility(LinearLayout.GONE);
			}
		}
		else if (flag == AppConfig.stateOtherType)
		{
			// The save and cancel row and the save button are made visible for the transfer kind
			// in both new and edit paths.
			final Dialog temp1 = d;
			LinearLayout llSaveCancel = (LinearLayout)temp1.findViewById(
					R.id.ll_savecancel);
			llSaveCancel.setVisibility(View.VISIBLE);
			
			ImageButton ibtemp1 = (ImageButton) temp1.findViewById(
					R.id.b_save);
			ibtemp1.setVisibility(View.VISIBLE);
			
			if (enableSaveAllocated == true)
			{
				llTemp3.setVisibility(LinearLayout.VISIBLE);
				llTemp2.setVisibility(LinearLayout.INVISIBLE);
				
				setupTransferDialog(d, flag);
				
			}
		}
	}
	
	/**
	 * Fills the account list in d3 with "no account" at position 0, followed by
	 * AppConfig.pendingItemNames, so list position = name index + 1. It also builds the
	 * add-account dialog d2, with its own calculator dialog d5, which opens from the amount label
	 * of d3.
	 */
	void setupAccountList(final Dialog d3, final TextView tvtemp, int i)
	{
		ListView lv = (ListView)d3.findViewById(R.id.lv_account);
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		int iTemp = 0;
		
		final String [] as;
		as = new String[AppConfig.pendingItemNames.length + 1];
		
		as[0] = getResources().getString(R.string.noaccount);
		for (iTemp = 0;iTemp<AppConfig.pendingItemNames.length;iTemp++)
		{
			as[iTemp + 1] = AppConfig.pendingItemNames[iTemp];
		}
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_list_item_single_choice,
					as);
		lv.setAdapter(adapter);
		
		
		// i is a list position, so it already includes the +1 offset for "no account".
		lv.setItemChecked(i, true);
			
		lv.setOnItemClickListener(new AccountSpinnerItemClickListener(this, tvtemp, as, d3));

		final Dialog d2 = new Dialog(this);
		d2.requestWindowFeature(Window.FEATURE_NO_TITLE);

		d2.setContentView(R.layout.dialog_account_addnew);
		d2.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		EditText etName = (EditText)d2.findViewById(R.id.et_name);
		final EditText name = etName;
		EditText etMoney = (EditText)d2.findViewById(R.id.et_money);
		final EditText amount = etMoney;
		EditText etMemo = (EditText)d2.findViewById(R.id.et_memo);
		final EditText memo = etMemo;
		
		TextView tv = (TextView)d2.findViewById(R.id.tv_currency);
		final TextView tv1 = tv;
		
		Button btemp = (Button)d2.findViewById(R.id.b_addnew);
		final Button b1 = btemp;
		
        // The new account's currency label shows the editor currency typeEntryB, not the page
        // currency.
        tv1.setText(AppConfig.typeEntryB.name);
		
		ImageView iv1 = (ImageView) d2.findViewById(R.id.iv_caculator);

		final Dialog d5 = new Dialog(MainActivity.this);
		d5.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d5.setContentView(R.layout.dialog_caculator_new);

		d5.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
		iv1.setOnClickListener(new EditDialogClickListener(this, d5, amount));
		
		TextView tv2 = (TextView) d3.findViewById(R.id.tv_amount);
		tv2.setOnClickListener(new DialogShowClickListener(this, d2));
	
		// AccountAddListener receives both dialogs, so it can close the add-new dialog and update
		// the list dialog.
		b1.setOnClickListener(new AddAccountClickListener2(this, name, memo, amount, tv1, tvtemp, d2, d3));
	}
	
	/**
	 * Builds the currency list dialog once and lets a tap on the currency text open it; the
	 * account label is passed along so it can follow a currency change. The d parameter is not
	 * read.
	 */
	public void setupCurrencyPicker(Dialog d, TextView tvtemp,TextView tvtemp2)
	{
		TextView ctv = tvtemp;

		TextView ctv2 = tvtemp2;
		
		final Dialog d1 = new Dialog(this);
		d1.requestWindowFeature(Window.FEATURE_NO_TITLE);

		d1.setContentView(R.layout.lv_currency);
		
		d1.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		ctv.setOnClickListener(new PeriodPickClickListener(this, ctv, d1, ctv2));
	}
	
	/**
	 * Fills the currency list in dialog d with AppConfig.currencyNames, checks position i, and builds
	 * an add-currency dialog whose decimal-places spinner starts at position 2.
	 */
	void setupCurrencyDialog(Dialog d, TextView tvtemp,TextView tvtemp2, int i)
	{		
		Spinner spinner;
		final Dialog d1 = new Dialog(this);
		d1.requestWindowFeature(Window.FEATURE_NO_TITLE);

		d1.setContentView(R.layout.dialog_currency_addnew);
		d1.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		spinner = (Spinner) d1.findViewById(R.id.sp_point);
		setupDecimalSpinner(spinner);
				
		dbHelper.loadCurrencies();
		
		ListView lv = (ListView)d.findViewById(R.id.lv_currency);
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_list_item_single_choice,
					AppConfig.currencyNames);
		lv.setAdapter(adapter);
		
		// i is a position in currencyNames as loaded just above.
		lv.setItemChecked(i, true);
			
		lv.setOnItemClickListener(new AccountItemClickListener2(this, tvtemp, tvtemp2, d));
		
		TextView tv2 = (TextView) d.findViewById(R.id.tv_amount);
		tv2.setOnClickListener(new OpenDialogListener(this, d1));
		
		EditText outter = (EditText)d1.findViewById(R.id.et_addnew);
		outter.setHint(R.string.newcurrency);
		// Focus and a visible soft keyboard are requested for the name field before the add dialog
		// is shown.
		outter.requestFocus();
        d1.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		
		final TextView tvtemp1 = tvtemp;
		final Spinner spinner1 = spinner;
		Button b = (Button)d1.findViewById(R.id.b_addnew);
		b.setOnClickListener(new AddCurrencyListener2(this, outter, spinner1, tvtemp1, d1, d));

	}
	
	
	/**
	 * Shows a bitmap full screen; MyImageView1 gets the dialog so it can close it itself.
	 */
	public void showPicture(Bitmap bitmap)
	{
		final Dialog d1 = new Dialog(this);
		d1.requestWindowFeature(Window.FEATURE_NO_TITLE);

		d1.setContentView(R.layout.dialog_picture);
		d1.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The window is stretched to fill the screen after the content view is set.
        d1.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        
        MyImageView1 miv = (MyImageView1) d1.findViewById(R.id.miv_picture);
        miv.centerImage(bitmap,this,d1);

		d1.show();
	}
	
	/**
	 * Writes the profit line of an overview view: green when balance >= 0, red otherwise. For
	 * example, balance 120.5 and future balance 80 with two decimals show "profit 120.50" and
	 * "(80.00)". The future value is hidden when it equals the balance or when the summary page
	 * (5) is current.
	 */
	public void updateProfitView(View v, int initFlag)
	{
		TextView tv;
		tv = (TextView) v.findViewById(R.id.tv_amount);
		TextView tv2 = (TextView) v.findViewById(R.id.tv_amountfuture);
		if (AppConfig.settingsStore.balance>=0)
		{
			tv.setTextColor(getResources().getColor(R.color.Green_Deep));
		}
		else
		{
			tv.setTextColor(getResources().getColor(R.color.Red));
		}
		
		tv.setText(getResources().getString(R.string.profit) + " " + AppConfig.formatNumberPlain(AppConfig.settingsStore.balance,AppConfig.currentCurrency.spinnerPosition));
		
		if (AppConfig.settingsStore.futureBalance == AppConfig.settingsStore.balance ||
				AppConfig.chartCount == 5)
		{
			tv2.setVisibility(View.GONE);
		}
		else
		{
			tv2.setVisibility(View.VISIBLE);
			tv2.setText("(" + AppConfig.formatNumberPlain(AppConfig.settingsStore.futureBalance,AppConfig.currentCurrency.spinnerPosition) + ")"); 
		}
		// initFlag 1 also refreshes the day, month and year rate rows.
		if (initFlag == 1)
		{
			updateRateView(v, initFlag);
		}

	}
	
	/**
	 * Position 2 is the initial decimal-places choice for a new currency.
	 */
	public void setupDecimalSpinner(Spinner spinner)
	{
		spinner.setAdapter(new PlainTextAdapter(this));

		spinner.setSelection(2);
		
		spinner.setOnItemSelectedListener(new SpinnerSyncListener(this, spinner));
	}
	
	/**
	 * Opens a date picker for the repeat end date, starting from defaultFilter.endDate; the save
	 * listener writes the result into tv1.
	 */
	public void showEndDatePicker(final TextView tv1)
	{
		endDate = AppConfig.defaultFilter.endDate;
		
		final Dialog d = new Dialog(this);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(R.layout.dialog_enddatepicker);
		d.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
		DatePicker dp = (DatePicker)d.findViewById(R.id.dp);
		
		Calendar ca = AppConfig.parseDate(endDate);
		dp.updateDate(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH) + 1, ca.get(Calendar.DAY_OF_MONTH));
		
		// init sets the shown date and the change listener together.
		dp.init(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH),
				new EndDateChangedListener(this));
		
		Button b = (Button)d.findViewById(R.id.b_date_save);
		b.setOnClickListener(new DateTextClickListener(this, tv1, d));
		
		b = (Button)d.findViewById(R.id.b_date_cancel);
		b.setOnClickListener(new DialogDismissClickListener(this,d));
		
		d.show();
	}
	
	/**
	 * Saves a one-off transfer as two rows, plus a third when a fee is given, all stamped with
	 * currentFilterA.createTime. For example, out 100, in 90, fee 2 gives: kind other, category
	 * "1", amount "100.0" on the source; kind other, category "0", amount "90.0" on the
	 * destination; kind out, transfer-fee category, type 2, amount "2.0" on the source.
	 */
	public void saveTransfer(TextView outTextView, TextView inTextView, 
			double number_out,double number_in,double number_fee)
	{
		String tempString1 = "";
		String tempString2 = "";
		Transaction f = new Transaction();
		// The repeat fields describe a single occurrence, so one-off transfers carry the same
		// fields as repeated ones.
		f.repeatType = AppConfig.periodDaily;
		f.repeatGap = 1;
		f.endType = AppConfig.exportByTimes;
		f.endDate = "";
		f.repeatTimes = 1;
		f.togetherId = 0;

		f.kind = AppConfig.stateOtherType;
		f.category = "1";
		// A picked account (itemStoreA) wins. Otherwise, the source account and currency of the
		// transfer being edited are reused, and the label text supplies the memo.
		if (AppConfig.itemStoreA != null)
		{
			tempString1 = AppConfig.itemStoreA.name + " [" + AppConfig.itemStoreA.currency + "]";
			f.account = AppConfig.itemStoreA.name;
			f.currency = AppConfig.itemStoreA.currency;
		}
		else
		{
			tempString1 = outTextView.getText().toString();
			f.account = AppConfig.currentFilterA.account;
			f.currency = AppConfig.currentFilterA.currency;
		}
		if (AppConfig.itemStoreB != null)
		{
			tempString2 = AppConfig.itemStoreB.name + " [" + AppConfig.itemStoreB.currency + "]";
		}
		else
		{
			tempString2 = inTextView.getText().toString();
		}
		// Memo format is "Source [CUR] <signal> Destination [CUR]".
		f.memo = tempString1 + " " +
		getResources().getString(R.string.transfer_signal)
		+ " " + tempString2;
		// Concatenating with "" uses Java's double formatting, so 100 becomes "100.0".
		f.amount = "" + (number_out);
		f.type = -1;	
		f.date = AppConfig.normalizeDate(AppConfig.filterB.date);
		// The shared createTime ties the rows together; openTransferEditor reloads them through
		// loadTransferRecords(createTime).
		f.dateTime = AppConfig.currentFilterA.dateTime;

		dbHelper.addTransaction(f);

		// The same Transaction object is reused for every row; date, repeat fields and createTime
		// carry over and only the fields set below change.
		f.kind = AppConfig.stateOtherType;
		f.category = "0";
		if (AppConfig.itemStoreA != null)
		{
			tempString1 = AppConfig.itemStoreA.name + " [" + AppConfig.itemStoreA.currency + "]";
		}
		else
		{
			tempString1 = outTextView.getText().toString();
		}
		if (AppConfig.itemStoreB != null)
		{
			tempString2 = AppConfig.itemStoreB.name + " [" + AppConfig.itemStoreB.currency + "]";
			f.account = AppConfig.itemStoreB.name;
			f.currency = AppConfig.itemStoreB.currency;
		}
		else
		{
			tempString2 = inTextView.getText().toString();
			f.account = AppConfig.currentFilterB.account;
			f.currency = AppConfig.currentFilterB.currency;
		}
		f.memo = tempString1 + " " +
		getResources().getString(R.string.transfer_signal)
		+ " " + tempString2;
		f.amount = "" + number_in;
		f.type = -1;
		f.dateTime = AppConfig.currentFilterA.dateTime;

		dbHelper.addTransaction(f);
		
        // No fee row is written when the fee is exactly 0.
        if (number_fee != 0)
        {
    		f.kind = AppConfig.stateOutType;
    		f.category = AppConfig.transferFeeCategory;
    		if (AppConfig.itemStoreA != null)
    		{
    			tempString1 = AppConfig.itemStoreA.name + " [" + AppConfig.itemStoreA.currency + "]";
    			f.account = AppConfig.itemStoreA.name;
    			f.currency = AppConfig.itemStoreA.currency;
    		}
    		else
    		{
    			tempString1 = outTextView.getText().toString();
    			f.account = AppConfig.currentFilterA.account;
    			f.currency = AppConfig.currentFilterA.currency;
    		}
    		if (AppConfig.itemStoreB != null)
    		{
    			tempString2 = AppConfig.itemStoreB.name + " [" + AppConfig.itemStoreB.currency + "]";
    		}
    		else
    		{
    			tempString2 = inTextView.getText().toString();
    		}
    		f.memo = tempString1 + " " +
    		getResources().getString(R.string.transfer_signal)
    		+ " " + tempString2;
    		f.amount=""+ (number_fee);
    		f.type = 2;
    		f.dateTime = AppConfig.currentFilterA.dateTime;

            dbHelper.addTransaction(f);
        }
	}
	
	/**
	 * Sets up the exchange-rate hint for a transfer between two currencies. Offline, it shows a
	 * "closed" message only for differing currencies. Online, it starts a background lookup for
	 * differing currencies, and TransferResultHandler writes the result into tv1 and tv2. Same
	 * currencies always clear the hint.
	 */
	public void checkTransferConnection(TextView tv1,TextView tv2,final String currency1,final String currency2)
	{
		conversionResult ="";
		ConnectivityManager connectivityManager 
        = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		tv1.setText("");
		// tv2 starts hidden on every path; only the result handler can show it.
		tv2.setVisibility(TextView.GONE);
		if (activeNetInfo == null || activeNetInfo.isConnected() == false)
		{
			if (currency1.equals(currency2))
			{
				tv1.setText("");
				tv2.setVisibility(TextView.GONE);
			}
			else
			{
				tv1.setText(getResources().getString(R.string.transfer_close));
				tv2.setVisibility(TextView.GONE);
			}
		}
		else
		{
			tv1.setText(getResources().getString(R.string.transfer_connect));
			final String currency1Temp,currency2Temp;
			currency1Temp = currency1;
			currency2Temp = currency2;
			final TransferResultHandler mhandler = new TransferResultHandler(this, tv1,tv2);
			if (currency1.equals(currency2))
			{
				tv1.setText("");
				tv2.setVisibility(TextView.GONE);
			}
			else
			{
				Thread thread = new Thread(new CurrencyRateFetcher(this, currency1Temp,currency2Temp,mhandler));
				thread.start();
			}
		}
	}
	
	/**
	 * Opens the editor for an existing income or expense record. The record is copied into fresh
	 * defaultFilter and filterB objects, so edits change those copies until save. setupInOutType
	 * is called with enableSaveAllocated false, so this method wires every field itself; the
	 * transfer option is hidden, so the kind cannot be switched to transfer.
	 */
	public void openExpenseEditor(Transaction f)
	{
		AppConfig.hasPendingUpdate = true;
		
		AppConfig.defaultFilter = new Transaction();
		AppConfig.defaultFilter.copyFrom(f);

		AppConfig.filterB.copyFrom(f);

		inputHelper = new CalculatorDialog();
		final Dialog d = new Dialog(this);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);

		d.setContentView(R.layout.dialog_expense_editor);
		d.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		ImageView ivTemp = (ImageView)d.findViewById(R.id.iv_pic);
		picView = ivTemp;
		
		ivTemp = (ImageView)d.findViewById(R.id.iv_show);
		showView	= ivTemp;
		
		setupPictureView();
		
		// The dismiss and key listeners are attached before any field is filled.
		d.setOnDismissListener(new DialogDismissResetListener(this,d));
		d.setOnKeyListener(new BackKeyListener(this,d));

		TextView amountTextView = (TextView)d.findViewById(R.id.tv_money);

        TextView currencyTextView = (TextView)d.findViewById(R.id.tv_currency);

        TextView categoryTextView  = (TextView)d.findViewById(R.id.tv_category);

        TextView typeTextView = (TextView)d.findViewById(R.id.tv_type);

        EditText memoEditText = (EditText)d.findViewById(R.id.et_memo);

		RadioGroup rgTemp = (RadioGroup)d.findViewById(R.id.rg_inout);

        TextView accountTextView = (TextView)d.findViewById(R.id.tv_account);
        
        RadioButton rbTemp1 = (RadioButton) d.findViewById(R.id.r_income);
		RadioButton rbTemp2 = (RadioButton) d.findViewById(R.id.r_outcome);
		RadioButton rbTemp4 = (RadioButton) d.findViewById(R.id.r_transfer);
		rbTemp4.setVisibility(RadioButton.GONE);
		int inout = f.kind;

		if (inout == AppConfig.stateInType)
		{
			rbTemp1.setChecked(true);
		}
		else if (inout == AppConfig.stateOutType)
		{
			rbTemp2.setChecked(true);
		}
		setupInOutType(d, inout, false, false);
		
		rgTemp.setOnCheckedChangeListener(new TypeRadioListener(this,d));
		
		// Amounts are shown unsigned, so a stored "-45.5" displays as 45.5. parseDouble throws if
		// the stored amount is not numeric.
		Double dTemp = Double.parseDouble(f.amount);
		amountTextView.setText(""+(dTemp<0 ? 0-dTemp : dTemp));
		final Dialog d1 = new Dialog(MainActivity.this);
		d1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d1.setContentView(R.layout.dialog_caculator_new);

		d1.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
		// Reset to 1 before the amount listeners are attached.
		pendingDefault = 1;

		amountTextView.setOnFocusChangeListener(new EditFocusListener(this,memoEditText,d,amountTextView));
		amountTextView.setOnClickListener(new EditClickListener(this,memoEditText,d,amountTextView));

		dbHelper.loadCurrencies();

		String c = f.currency;
		int k = AppConfig.findTypeEntryIndex(c);
		
		// Uses the prefs field loaded by earlier calls (initData sets it during onCreate); an
		// unknown currency falls back to the first one, and that choice is saved.
		if (k == -1)
		{
			AppConfig.currentCurrency = AppConfig.currencies.get(0);

			c = AppConfig.currentCurrency.name;

			SharedPreferences.Editor e = prefs.edit();
			e.putString(AppConfig.currentCurrencyKey, c);
			e.commit();
		}
		else
		{
			AppConfig.currentCurrency = AppConfig.currencies.get(k);
		}
		AppConfig.typeEntryB = AppConfig.currentCurrency;
        
        currencyTextView.setText(c);    

        setupCurrencyPicker(d,currencyTextView, accountTextView);
        
		// Accounts are loaded for the record's own currency, which may differ from the page
		// currency.
		dbHelper.loadAccountsSorted(f.currency, AppConfig.accountOrderIndex);
		
		String s = f.account;

        k = AppConfig.findAccountIndex(s, true);
  		
        if (k != -1)
        {
            AppConfig.itemEntryB = AppConfig.accountEntries.get(k);
			
			SharedPreferences.Editor e = prefs.edit();
			// Remembering the account under accountKey + currency lets loadAccountByName
			// pre-select it the next time a record in this currency is opened.
			e.putString(AppConfig.accountKey +  f.currency, s);	
			e.commit();
        }
		
		// An empty account name shows the localized "no account" text.
		accountTextView.setText(s.equals("") ? getResources().getString(R.string.noaccount) : s);
		showAccountSelector(accountTextView);
		
        // The type names must be loaded for the record's kind before weekNames is indexed by its
        // type.
        AppConfig.loadWeekNames(f.kind);
        
        typeTextView.setText(AppConfig.weekNames[f.type]);
		SharedPreferences.Editor e = prefs.edit();
 
		// The record's type and category are written as the last-used values for its kind before
		// setupCategoryView and setupTypeView run, because those read them back from preferences;
		// the order matters.
		e.putInt(AppConfig.currentTypeKeys[f.kind], f.type);
		e.commit();
		
		String tempString = f.category;
		// Stored placeholder names for "other" and "transfer fee" are swapped for their localized
		// labels only when displayed.
		if (tempString.equals(AppConfig.otherCategory))
		{
			tempString = getResources().getString(R.string.c_others);
		}
		else if (tempString.equals(AppConfig.transferFeeCategory))
		{
			tempString = getResources().getString(R.string.c_transferfee);
		}
        // Fee rows belong to a transfer, so their memo is made read-only.
        if (f.category.equals(AppConfig.transferFeeCategory))
        {
        	memoEditText.setKeyListener(null);
        }
        
		categoryTextView.setText(tempString);
	
		e = prefs.edit();
 
	    e.putString(AppConfig.currentCategoryKeys[f.kind], f.category);
		e.commit();

		setupCategoryView(d, f.kind);
		setupTypeView(d,f.kind);
		
		TextView tv;
		tv = (TextView) d.findViewById(R.id.tv_date);
		String s1 = "";
		// lastDate is set to the record's date before the label is built and before
		// showDatePicker, which seeds its picker from lastDate.
		AppConfig.lastDate = f.date;
		String todayString = AppConfig.formatDate(this, AppConfig.parseDate(AppConfig.defaultFilter.endDate), true);

		if (AppConfig.defaultFilter.repeatType == 0)
		{
			tv.setText(AppConfig.formatDate(this, AppConfig.parseDate(AppConfig.lastDate), true));
		}
		else
		{
			s1=AppConfig.formatDate(this, AppConfig.parseDate(AppConfig.lastDate), true) + "\n";
			s1=s1+ getResources().getString(R.string.r_repeat)+
				getResources().getString(R.string.r_every)+" "+ AppConfig.defaultFilter.repeatGap;
			s1=s1+" "+ getResources().getString(AppConfig.reportPeriodLabelIds[AppConfig.defaultFilter.repeatType - 1])
					+ ", ";
			if (AppConfig.defaultFilter.endType == AppConfig.exportByTimes)
			{
				s1=s1+ getResources().getString(R.string.et_bytimes) + " " + AppConfig.defaultFilter.repeatTimes;
			}
			else
			{
				s1=s1+ getResources().getString(R.string.r_endto) + " "
					+ AppConfig.formatDate(this, AppConfig.parseDate(AppConfig.defaultFilter.endDate), true);
					
			}
			tv.setText(s1);
		}
		
		showDatePicker(tv);
		memoEditText.setText(f.memo);
		memoEditText.setOnFocusChangeListener(new FocusPopupListener(this));
		memoEditText.setOnClickListener(new DismissPopupListener(this));

		ImageButton ibd = (ImageButton)d.findViewById(R.id.b_delete);
		// Existing records can be deleted, so the delete button is shown and bound to this record.
		ibd.setVisibility(ImageButton.VISIBLE);
		ibd.setOnClickListener(new DeleteEventClickListener(this,f,d));

		ImageButton ib = (ImageButton)d.findViewById(R.id.b_cancel);
		final Dialog d1t = d;
		ib.setOnClickListener(new CancelDialogClickListener(this, d1t));
		
		ib = (ImageButton)d.findViewById(R.id.b_save);
		
		ib.setOnClickListener(new SaveEventClickListener(this,amountTextView,categoryTextView,currencyTextView,typeTextView,f,memoEditText, accountTextView,d));	

		d.show();
		
	}

	
	/**
	 * Writes every occurrence of a repeated transfer. Each occurrence gets a source row, a
	 * destination row and, if the fee is nonzero, a fee row, all sharing one createTime made
	 * unique by the transfer counter. It mutates the passed transaction: its date is overwritten
	 * per occurrence and its end fields are adjusted for the end mode.
	 */
	public void generateRepeatedTransfers(Transaction f, TextView outTextView, TextView inTextView, 
			double number_out,double number_in,double number_fee)
	{
		int counter;

		// The time of day is taken once from now, so all occurrences share the same HH:mm:ss part;
		// the counter suffix is what keeps their createTime values distinct.
		SimpleDateFormat df1 = new SimpleDateFormat("HH:mm:ss");
		Calendar date = AppConfig.parseDate(f.date);
		Date now = new Date();
		
		String tempString1 = "";
		String tempString2 = "";
		// By-times mode clears the end date and writes exactly repeatTimes occurrences.
		if (f.endType == AppConfig.exportByTimes)
		{
			f.endDate = "";
			for (int i = 0; i < f.repeatTimes; i++)
			{
				f.date = AppConfig.formatYearMonthDay(date);
				
				// Each occurrence gets a fresh Transaction object, which is then reused for its in
				// and fee rows.
				Transaction f1 = new Transaction();
				f1.togetherId = f.togetherId;
				f1.repeatType = f.repeatType;
				f1.repeatGap = f.repeatGap;
				f1.endType = f.endType;
				f1.endDate = f.endDate;
				f1.repeatTimes = f.repeatTimes;

				f1.kind = AppConfig.stateOtherType;
				f1.category = "1";
				if (AppConfig.itemStoreA != null)
				{
					tempString1 = AppConfig.itemStoreA.name + " [" + AppConfig.itemStoreA.currency + "]";
					f1.account = AppConfig.itemStoreA.name;
					f1.currency = AppConfig.itemStoreA.currency;
				}
				else
				{
					tempString1 = outTextView.getText().toString();
					f1.account = AppConfig.currentFilterA.account;
					f1.currency = AppConfig.currentFilterA.currency;
				}
				if (AppConfig.itemStoreB != null)
				{
					tempString2 = AppConfig.itemStoreB.name + " [" + AppConfig.itemStoreB.currency + "]";
				}
				else
				{
					tempString2 = inTextView.getText().toString();
				}
				f1.memo = tempString1 + " " +
				getResources().getString(R.string.transfer_signal)
				+ " " + tempString2;
				f1.amount = "" + (number_out);
				f1.type = -1;
				f1.date = AppConfig.normalizeDate(f.date);
				// createTime is "<date> HH:mm:ss" followed by the counter, for example "...
				// 14:05:09" with counter 7 becomes "... 14:05:097".
				f1.dateTime = f1.date + " " + df1.format(now);
				// each repeated transfer gets a unique suffix from the transfer counter
				counter = dbHelper.maxCounter(MoneyDbHelper.colTransfer);
				// -1 means the counter table has no value yet, so a 0 row is inserted and read
				// back.
				if (counter == -1)
				{
					dbHelper.addCounter(0);
					counter = dbHelper.maxCounter(MoneyDbHelper.colTransfer);
				}
				f1.dateTime = f1.dateTime + counter;
				// The stored counter is advanced once per occurrence, so the next occurrence, or
				// the next transfer, gets the next number.
				dbHelper.updateCounter(MoneyDbHelper.colTransfer, counter + 1);

				dbHelper.addTransaction(f1);

				// The destination row keeps the same createTime and date as the source row, which
				// links the pair.
				f1.kind = AppConfig.stateOtherType;
				f1.category = "0";
				f1.amount = "" + (number_in);
				f1.type = -1;
				if (AppConfig.itemStoreA != null)
				{
					tempString1 = AppConfig.itemStoreA.name + " [" + AppConfig.itemStoreA.currency + "]";
				}
				else
				{
					tempString1 = outTextView.getText().toString();
				}
				if (AppConfig.itemStoreB != null)
				{
					tempString2 = AppConfig.itemStoreB.name + " [" + AppConfig.itemStoreB.currency + "]";
					f1.account = AppConfig.itemStoreB.name;
					f1.currency = AppConfig.itemStoreB.currency;
				}
				else
				{
					tempString2 = inTextView.getText().toString();
					f1.account = AppConfig.currentFilterB.account;
					f1.currency = AppConfig.currentFilterB.currency;
				}
				f1.memo = tempString1 + " " +
				getResources().getString(R.string.transfer_signal)
				+ " " + tempString2;

				dbHelper.addTransaction(f1);
				
		        // The fee row, when written, also shares the occurrence's createTime.
		        if (number_fee != 0)
		        {
		    		f1.kind = AppConfig.stateOutType;
		    		f1.category = AppConfig.transferFeeCategory;
		    		if (AppConfig.itemStoreA != null)
		    		{
		    			tempString1 = AppConfig.itemStoreA.name + " [" + AppConfig.itemStoreA.currency + "]";
						f1.account = AppConfig.itemStoreA.name;
						f1.currency = AppConfig.itemStoreA.currency;
		    		}
		    		else
		    		{
		    			tempString1 = outTextView.getText().toString();
						f1.account = AppConfig.currentFilterA.account;
						f1.currency = AppConfig.currentFilterA.currency;
		    		}
		    		if (AppConfig.itemStoreB != null)
		    		{
		    			tempString2 = AppConfig.itemStoreB.name + " [" + AppConfig.itemStoreB.currency + "]";
		    		}
		    		else
		    		{
		    			tempString2 = inTextView.getText().toString();
		    		}
		    		f1.memo = tempString1 + " " +
		    		getResources().getString(R.string.transfer_signal)
		    		+ " " + tempString2;
		    		f1.amount=""+ (number_fee);
		    		f1.type = 2;
		    		dbHelper.addTransaction(f1);
		        }
				// The date advance per repeat type as coded: periodWeekly adds repeatGap days,
				// periodMonthly adds repeatGap * 7 days, periodQuarterly adds repeatGap months and
				// periodYearly adds repeatGap years. For example, periodMonthly with gap 1 from
				// day D gives D, D+7, D+14. Any other type leaves the date unchanged.
				if (f.repeatType == AppConfig.periodWeekly)
				{
					date.add(Calendar.DAY_OF_MONTH, f.repeatGap);
				}
				else if (f.repeatType == AppConfig.periodMonthly)
				{
					date.add(Calendar.DAY_OF_MONTH, f.repeatGap * 7);
				}
				else if (f.repeatType == AppConfig.periodQuarterly)
				{
					date.add(Calendar.MONTH, f.repeatGap);
				}
				else if (f.repeatType == AppConfig.periodYearly)
				{
					date.add(Calendar.YEAR, f.repeatGap);
				}
			}
		}
		else if (f.endType == AppConfig.exportByDate)
		{
			// By-date mode stores repeatTimes 1 and keeps writing occurrences while
			// AppConfig.daysBetween(enddate, date) is not negative.
			f.repeatTimes = 1;
			Calendar enddate = AppConfig.parseDate(f.endDate);
			while (AppConfig.daysBetween(enddate, date) >= 0)
			{
				f.date = AppConfig.formatYearMonthDay(date);
				
				Transaction f1 = new Transaction();
				f1.togetherId = f.togetherId;
				f1.repeatType = f.repeatType;
				f1.repeatGap = f.repeatGap;
				f1.endType = f.endType;
				f1.endDate = f.endDate;
				f1.repeatTimes = f.repeatTimes;

				f1.kind = AppConfig.stateOtherType;
				f1.category = "1";
				if (AppConfig.itemStoreA != null)
				{
					tempString1 = AppConfig.itemStoreA.name + " [" + AppConfig.itemStoreA.currency + "]";
					f1.account = AppConfig.itemStoreA.name;
					f1.currency = AppConfig.itemStoreA.currency;
				}
				else
				{
					tempString1 = outTextView.getText().toString();
					f1.account = AppConfig.currentFilterA.account;
					f1.currency = AppConfig.currentFilterA.currency;
				}
				if (AppConfig.itemStoreB != null)
				{
					tempString2 = AppConfig.itemStoreB.name + " [" + AppConfig.itemStoreB.currency + "]";
				}
				else
				{
					tempString2 = inTextView.getText().toString();
				}
				f1.memo = tempString1 + " " +
				getResources().getString(R.string.transfer_signal)
				+ " " + tempString2;
				f1.amount = "" + (number_out);
				f1.type = -1;
				f1.date = AppConfig.normalizeDate(f.date);
				f1.dateTime = f1.date + " " + df1.format(now);
				// Same counter steps as the by-times loop, so createTime values stay unique across
				// both modes.
				counter = dbHelper.maxCounter(MoneyDbHelper.colTransfer);
				if (counter == -1)
				{
					dbHelper.addCounter(0);
					counter = dbHelper.maxCounter(MoneyDbHelper.colTransfer);
				}
				f1.dateTime = f1.dateTime + counter;
				dbHelper.updateCounter(MoneyDbHelper.colTransfer, counter + 1);

				dbHelper.addTransaction(f1);

				f1.kind = AppConfig.stateOtherType;
				f1.category = "0";
				f1.amount = "" + (number_in);
				f1.type = -1;
				if (AppConfig.itemStoreA != null)
				{
					tempString1 = AppConfig.itemStoreA.name + " [" + AppConfig.itemStoreA.currency + "]";
				}
				else
				{
					tempString1 = outTextView.getText().toString();
				}
				if (AppConfig.itemStoreB != null)
				{
					tempString2 = AppConfig.itemStoreB.name + " [" + AppConfig.itemStoreB.currency + "]";
					f1.account = AppConfig.itemStoreB.name;
					f1.currency = AppConfig.itemStoreB.currency;
				}
				else
				{
					tempString2 = inTextView.getText().toString();
					f1.account = AppConfig.currentFilterB.account;
					f1.currency = AppConfig.currentFilterB.currency;
				}
				f1.memo = tempString1 + " " +
				getResources().getString(R.string.transfer_signal)
				+ " " + tempString2;

				dbHelper.addTransaction(f1);
				
		        if (number_fee!=0)
		        {
		    		f1.kind = AppConfig.stateOutType;
		    		f1.category = AppConfig.transferFeeCategory;
		    		if (AppConfig.itemStoreA != null)
		    		{
		    			tempString1 = AppConfig.itemStoreA.name + " [" + AppConfig.itemStoreA.currency + "]";
						f1.account = AppConfig.itemStoreA.name;
						f1.currency = AppConfig.itemStoreA.currency;
		    		}
		    		else
		    		{
		    			tempString1 = outTextView.getText().toString();
						f1.account = AppConfig.currentFilterA.account;
						f1.currency = AppConfig.currentFilterA.currency;
		    		}
		    		if (AppConfig.itemStoreB != null)
		    		{
		    			tempString2 = AppConfig.itemStoreB.name + " [" + AppConfig.itemStoreB.currency + "]";
		    		}
		    		else
		    		{
		    			tempString2 = inTextView.getText().toString();
		    		}
		    		f1.memo = tempString1 + " " +
		    		getResources().getString(R.string.transfer_signal)
		    		+ " " + tempString2;
		    		f1.amount=""+ (number_fee);
		    		f1.type = 2;
		    		dbHelper.addTransaction(f1);
		        }

				if (f.repeatType == AppConfig.periodWeekly)
				{
					date.add(Calendar.DAY_OF_MONTH, f.repeatGap);
				}
				else if (f.repeatType == AppConfig.periodMonthly)
				{
					date.add(Calendar.DAY_OF_MONTH, f.repeatGap * 7);
				}
				else if (f.repeatType == AppConfig.periodQuarterly)
				{
					date.add(Calendar.MONTH, f.repeatGap);
				}
				else if (f.repeatType == AppConfig.periodYearly)
				{
					date.add(Calendar.YEAR, f.repeatGap);
				}
			}
			
		}
	}
	
	/**
	 * Returns the last-used category name for a kind and points AppConfig.currentCategory at its
	 * entry. A name no longer present falls back to the first category of that kind, which is then
	 * saved; this needs categoriesByType[flag] loaded and non-empty.
	 */
	public String loadCategoryName(int flag)
	{
		int k;
		String category;
		category = prefs.getString(AppConfig.currentCategoryKeys[flag] , "");
		
		k = AppConfig.findCategoryIndex(category, flag);

		
		if (k == -1)
		{
			AppConfig.currentCategory = AppConfig.categoriesByType[flag].get(0);

			category = AppConfig.currentCategory.name;

			SharedPreferences.Editor e = prefs.edit();
			e.putString(AppConfig.currentCategoryKeys[flag], category);

			e.commit();
		}
		else
		{
			AppConfig.currentCategory = AppConfig.categoriesByType[flag].get(k);

		}
		return category;
	}
	
	/**
	 * Parses "yyyy-MM-dd" into a Calendar; any string that does not parse is ignored and the
	 * current date and time are returned instead.
	 */
	public Calendar parseDate(String date)
	{
		Calendar rightNow = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try
		{
			Date d = sdf.parse(date);
			rightNow.setTime(d);
		}
		catch (Exception e)
		{

		}
		// The result keeps the current time of day, because only the date part comes from the
		// string.
		return rightNow;
	}
	
	/**
	 * Shows the last-used type for the kind on the dialog's type field and binds a tap to a
	 * prebuilt list dialog (d2) handled by TypeClickListener.
	 */
	public void setupTypeView(final Dialog d, int flag)
	{
		final int flag2;
		
		flag2 = flag;

		TextView tv;

		// The names must be loaded first, because loadTypeName indexes weekNames.
		AppConfig.loadWeekNames(flag);
		
		String s = loadTypeName(flag);

		tv = (TextView) d.findViewById(R.id.tv_type);
		tv.setText(s);

		final Dialog d2 = new Dialog(this);
		d2.requestWindowFeature(Window.FEATURE_NO_TITLE);

		d2.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		
		d2.setContentView(R.layout.lv_type);
		
		tv.setOnClickListener(new ShowDialogClickListener2(this, d2, flag2, tv));
	}
	


    /**
     * Rebuilds the category chooser in dialog d as rows of buttons that wrap at screen width. The
     * button whose name equals tvonline's text gets the normalColor drawable and the others get
     * selectColor. It also wires the add-category dialog and the two sort options, which rebuild
     * this view.
     */
    public void setupCategoryDialog(final Dialog d, int flag, TextView tvonline)
    {
        int i=0;
        Category index;
    	
		prefs = getSharedPreferences(AppConfig.settingsPrefsName, Context.MODE_PRIVATE);
		
		// The saved sort order is read back before categories are loaded, so the rows follow it.
		AppConfig.orderIndex = prefs.getInt(AppConfig.categoryOrderKey, AppConfig.orderIndex);
    	dbHelper.loadCategories(AppConfig.orderIndex);
    	
    	ScrollView sv = (ScrollView)d.findViewById(R.id.sv_category);
		LinearLayout ll = (LinearLayout)d.findViewById(R.id.ll_category);
		// The scroll view is hidden while rows are rebuilt and shown again at the end.
		sv.setVisibility(ScrollView.GONE);
		
		TextView tempTextView;
	    int normalColor;
	    int selectColor;

		AppConfig.loadCategoryNames(flag);
		
	    DisplayMetrics dm = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(dm);
	    // The margin is 60 scaled by xdpi / 160, rounded. For example, xdpi 320 gives 120 px, so a
	    // 1080 px wide screen gives maxWidth 960.
	    int padding = Math.round(60 * (dm.xdpi / DisplayMetrics.DENSITY_DEFAULT));
	    int maxWidth = dm.widthPixels - padding;

	    final TextView tvtemp = tvonline;
        String temp2 = tvtemp.getText().toString();
        
        // Transfer and any other kind reuse the green drawables.
        if (flag == AppConfig.stateInType)
		{
        	normalColor = R.drawable.rbutton_select_green;
        	selectColor = R.drawable.rbutton_green;
		}
		else if (flag==AppConfig.stateOutType)
		{
			normalColor = R.drawable.rbutton_select_red;
        	selectColor = R.drawable.rbutton_red;
		}
        else
        {
        	normalColor = R.drawable.rbutton_select_green;
        	selectColor = R.drawable.rbutton_green;
        }

		// Old rows are removed so re-sorting does not append a second copy.
		ll.removeAllViews();
        LinearLayout llTemp = new LinearLayout(this);
        llTemp.setPadding(0, 3, 0, 3);
        llTemp.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
        llTemp.setGravity(Gravity.LEFT);
        llTemp.setOrientation(LinearLayout.HORIZONTAL);
        // rowWidth is the measured width of the buttons already placed in the current row
        // (llTemp).
        int rowWidth = 0;
                
	    // lay the category buttons out in rows that wrap at the screen width
	    for (i = 0; i < AppConfig.categoriesByType[flag].size(); i++)
	    {
	        // Each button is wrapped in its own llInner so it can be measured before it is placed
	        // in a row.
	        LinearLayout llInner = new LinearLayout(this);
	        llInner.setOrientation(LinearLayout.HORIZONTAL);
	        llInner.setGravity(Gravity.CENTER);
	        
	        llInner.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));

	        index = AppConfig.categoriesByType[flag].get(i);
			tempTextView = new TextView(this);
			tempTextView.setText(index.name);
	        tempTextView.setTextAppearance(this, android.R.style.TextAppearance_Medium);
	        
	        if (index.name.equals(temp2))
			{
				tempTextView.setBackgroundDrawable(getResources().getDrawable(normalColor));
			}
			else
			{
		        tempTextView.setBackgroundDrawable(getResources().getDrawable(selectColor));
			}
	        tempTextView.setGravity(Gravity.CENTER);
	        tempTextView.setPadding(20, 10, 20, 10);
	        final LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	        params2.setMargins(5, 0, 5, 0);
	        tempTextView.setOnClickListener(new SelectItemListener(this,index,tvtemp,flag,d));

	        tempTextView.setLayoutParams(params2);
	        llInner.addView(tempTextView, params2);
			
        	// measure(0, 0) measures with unspecified bounds, giving the button's natural width.
        	llInner.measure(0, 0);

			rowWidth = rowWidth + llInner.getMeasuredWidth();
	        
	        // A single button wider than the screen closes the current row and gets a row of its
	        // own, after which an empty row is started and rowWidth restarts at 0.
	        if (tempTextView.getMeasuredWidth() > maxWidth)
	        {
	        	llInner.removeView(tempTextView);
            	llTemp.addView(llInner);
            	ll.addView(llTemp);
            	
                llTemp = new LinearLayout(this);
                llTemp.setPadding(0, 0, 0, 0);
                llTemp.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
                llTemp.setGravity(Gravity.LEFT);
                llTemp.setOrientation(LinearLayout.HORIZONTAL);
    	        rowWidth =0;
    	        
    	        llInner = new LinearLayout(this);
    	        llInner.setOrientation(LinearLayout.HORIZONTAL);
    	        llInner.setGravity(Gravity.LEFT);
    	        
    	        llInner.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
    	        llInner.addView(tempTextView, params2);
            	llTemp.addView(llInner);
            	ll.addView(llTemp);
            	
                llTemp = new LinearLayout(this);
                llTemp.setPadding(0, 0, 0, 0);
                llTemp.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
                llTemp.setGravity(Gravity.LEFT);
                llTemp.setOrientation(LinearLayout.HORIZONTAL);
	        }
	        else
	        {
		        // Row full: the current row is closed without this button, a new row is started,
		        // and i-- repeats this category. For example, with maxWidth 960 and buttons of
		        // 400, 400 and 300, the third push reaches 1100, so row one keeps the first two
		        // and the third starts row two at 300.
		        if (rowWidth >= maxWidth && llTemp.getChildCount() > 0)
		        {
	            	ll.addView(llTemp);

	                llTemp = new LinearLayout(this);
	                llTemp.setPadding(0, 3, 0, 3);
	                llTemp.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
	                llTemp.setGravity(Gravity.LEFT);
	                llTemp.setOrientation(LinearLayout.HORIZONTAL);
	    	        rowWidth =0;
		        	i--;
		        }
		        else
		        {
		        	llTemp.addView(llInner);
		        }
	        }
	    }
    	// The last row, full or not, is appended after the loop.
    	ll.addView(llTemp);
		
		sv.setVisibility(ScrollView.VISIBLE);
		
		final Dialog d1 = new Dialog(this);
		d1.requestWindowFeature(Window.FEATURE_NO_TITLE);

		d1.setContentView(R.layout.dialog_category_addnew);
		d1.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		ImageView iv = (ImageView) d.findViewById(R.id.iv_add);
		iv.setOnClickListener(new ShowDialogListener(this, d1));

		LinearLayout ll2 = (LinearLayout)d.findViewById(R.id.ll_sort);
		// The sort panel starts hidden; the config icon toggles it.
		ll2.setVisibility(LinearLayout.GONE);
		
		iv = (ImageView) d.findViewById(R.id.iv_cfg);
		iv.setOnClickListener(new ToggleVisibilityListener2(this, ll2));
		
		TextView tv1 = (TextView) d.findViewById(R.id.tv_sortbyfrequency);
		tv1.setOnClickListener(new SetLayoutModeAListener(this, d, flag, tvonline));

		tv1 = (TextView) d.findViewById(R.id.tv_sortbyname);
		tv1.setOnClickListener(new SetLayoutModeBListener(this, d, flag, tvonline));
    	
		EditText et = (EditText)d1.findViewById(R.id.et_addnew);
		et.requestFocus();
        d1.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		
		final TextView tvtemp1 = tvtemp;
		Button b = (Button)d1.findViewById(R.id.b_addnew);
		// CategoryAddListener gets both dialogs, so it can close the add dialog and refresh the
		// chooser.
		b.setOnClickListener(new AddCategoryListener2(this, et, flag, tvtemp1, d1, d));


    }
    
    /**
     * Shows the change rates from AppConfig.chartSlices as unsigned percentages with an arrow. For
     * example, rate -3.456 shows "3.46 %" in deep red with a down arrow, and 0 shows black with no
     * icon. A rate whose slice amount is 0 is hidden but keeps its space.
     */
    public void updateRateView(View v, int initFlag)
    {
    	TextView tv;
    	String s;
    	double rate;
		tv = (TextView) v.findViewById(R.id.tv_dayrate);
		// chartStateA selects the daily slice shown in every call; the month and year slices
		// (chartStateB, chartStateC) are written only when initFlag is 1.
		rate = AppConfig.chartSlices[AppConfig.chartStateA].percent;
		s = String.format("%.2f", rate);
        if (AppConfig.chartSlices[AppConfig.chartStateA].amount == 0)
		{
			tv.setVisibility(TextView.INVISIBLE);
		}
        else
        {
        	tv.setVisibility(TextView.VISIBLE);
        }
		if (rate>0)
		{
			tv.setTextColor(getResources().getColor(R.color.Green_Deep));
			tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.up, 0, 0, 0);
		}
		else if (rate<0)
		{
			tv.setTextColor(getResources().getColor(R.color.Red_Deep));
			tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.down, 0, 0, 0);
			// Negative rates are shown unsigned; the direction comes from the arrow and the
			// colour.
			s = String.format("%.2f", 0-rate);
		}
		else
		{
			tv.setTextColor(Color.BLACK);
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    	}
		s=s+" %";
		tv.setText(s);
		if (initFlag == 1)
		{
			TextView tv2 = (TextView) v.findViewById(R.id.tv_day);
			// The day amount is shown with no decimals, while the month and year amounts below use
			// two.
			s = String.format("%.0f", AppConfig.chartSlices[AppConfig.chartStateA].amount);
			s=s+" "+getResources().getString(R.string.day);
			tv2.setText(s);
			tv2 = (TextView) v.findViewById(R.id.tv_month);

			tv = (TextView) v.findViewById(R.id.tv_monthrate);
	        if (AppConfig.chartSlices[AppConfig.chartStateB].amount == 0)
			{
				tv.setVisibility(TextView.INVISIBLE);
			}
	        else
	        {
	        	tv.setVisibility(TextView.VISIBLE);
	        }
			String rateText = String.format("%.2f", AppConfig.chartSlices[AppConfig.chartStateB].percent);
			if (AppConfig.chartSlices[AppConfig.chartStateB].percent>0)
			{
				tv.setTextColor(getResources().getColor(R.color.Green_Deep));
				tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.up, 0, 0, 0);
			}
			else if (AppConfig.chartSlices[AppConfig.chartStateB].percent<0)
			{
				tv.setTextColor(getResources().getColor(R.color.Red_Deep));
				tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.down, 0, 0, 0);
				rateText = String.format("%.2f", 0-AppConfig.chartSlices[AppConfig.chartStateB].percent);
			}
			else
			{
				tv.setTextColor(Color.BLACK);
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	    	}
	        s = String.format("%.2f", AppConfig.chartSlices[AppConfig.chartStateB].amount);
	        s=s+" "+getResources().getString(R.string.month);
	        tv2.setText(s);
	        tv.setText(rateText+" %");
			
	        tv2 = (TextView) v.findViewById(R.id.tv_year);

			tv = (TextView) v.findViewById(R.id.tv_yearrate);
	        if (AppConfig.chartSlices[AppConfig.chartStateC].amount == 0)
			{
				tv.setVisibility(TextView.INVISIBLE);
			}
	        else
	        {
	        	tv.setVisibility(TextView.VISIBLE);
	        }
			rateText = String.format("%.2f", AppConfig.chartSlices[AppConfig.chartStateC].percent);
			if (AppConfig.chartSlices[AppConfig.chartStateC].percent>0)
			{
				tv.setTextColor(getResources().getColor(R.color.Green_Deep));
				tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.up, 0, 0, 0);
			}
			else if (AppConfig.chartSlices[AppConfig.chartStateC].percent<0)
			{
				tv.setTextColor(getResources().getColor(R.color.Red_Deep));
				tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.down, 0, 0, 0);
				rateText = String.format("%.2f", 0-AppConfig.chartSlices[AppConfig.chartStateC].percent);
			}
			else
			{
				tv.setTextColor(Color.BLACK);
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	    	}
	        s = String.format("%.2f", AppConfig.chartSlices[AppConfig.chartStateC].amount);
	        s=s+" "+getResources().getString(R.string.year);
	        tv2.setText(s);
	        tv.setText(rateText+" %");
		}
    }
    
	/**
	 * Fills the spinner from OrderSpinnerAdapter and selects the saved accountOrderIndex, which is
	 * read back from preferences first.
	 */
	public void setupPrecisionSpinner(Spinner spinner)
	{
		spinner.setAdapter(new ResourceLabelAdapter(this));
		
		prefs = getSharedPreferences(AppConfig.settingsPrefsName, Context.MODE_PRIVATE);
		
		AppConfig.accountOrderIndex = prefs.getInt(AppConfig.accountOrderKey, AppConfig.accountOrderIndex);
		
		spinner.setSelection(AppConfig.accountOrderIndex);
		
		spinner.setOnItemSelectedListener(new AccountSpinnerListener(this));
	}
	
	/**
	 * Builds the date and repeat dialog for an editor and makes a tap on tv1 open it; the dialog
	 * is not shown here. It is seeded from AppConfig.defaultFilter and lastDate, and
	 * DateSaveListener receives the repeat checkbox, the type spinner and tv1 to write the result
	 * back.
	 */
	public void showDatePicker(TextView tv1)
	{
		final Dialog d = new Dialog(this);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(R.layout.dialog_datepicker);
		d.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		

		final CheckBox cb = (CheckBox)d.findViewById(R.id.cb_repeat);
		final LinearLayout ll = (LinearLayout)d.findViewById(R.id.ll_repeat);
		final LinearLayout ll2 = (LinearLayout)d.findViewById(R.id.ll_end);
		
		// AppConfig.listLoaded is reused as the "repeat on" state: true whenever the record has a
		// repeat type.
		if (AppConfig.defaultFilter.repeatType != 0)
		{
			AppConfig.listLoaded = true;
		}
		else
		{
			AppConfig.listLoaded = false;
		}
		// The repeat and end sections show only while repeat is on; RepeatCheckedListener toggles
		// them.
		cb.setChecked(AppConfig.listLoaded);

		if (AppConfig.listLoaded)
		{
			ll.setVisibility(LinearLayout.VISIBLE);
			ll2.setVisibility(LinearLayout.VISIBLE);
		}
		else
		{
			ll.setVisibility(LinearLayout.GONE);
			ll2.setVisibility(LinearLayout.GONE);
		}
		
		cb.setOnCheckedChangeListener(new ToggleSectionListener(this,ll,ll2));

		TextView tv = (TextView)d.findViewById(R.id.tv_minus);
		final TextView tb1= tv;
		
		tv = (TextView)d.findViewById(R.id.tv_gap);
		final TextView tg= tv;
		
		tv = (TextView)d.findViewById(R.id.tv_add);
		final TextView tb2= tv;

		tg.setText(""+AppConfig.defaultFilter.repeatGap);
		tb1.setOnClickListener(new CountDownListener(this, tg));
		tb2.setOnClickListener(new CountUpListener(this, tg));
		
		
		Spinner spinner = (Spinner)d.findViewById(R.id.sp_repeattype);
		spinner.setAdapter(new PeriodLabelAdapter(this));
		// Spinner positions are repeatType - 1, with type 0 (no repeat) shown as position 0.
		if (AppConfig.defaultFilter.repeatType==0)
		{
			spinner.setSelection(0);
		}
		else
		{
			spinner.setSelection(AppConfig.defaultFilter.repeatType-1);
		}
		spinner.setOnItemSelectedListener(new RepeatIntervalListener(this));
		
		final LinearLayout endLayout = (LinearLayout)d.findViewById(R.id.ll_endtime);
		final TextView etemp = (TextView)d.findViewById(R.id.tv_end_date);
		final TextView et1= etemp;

		Spinner spinner1 = (Spinner) d.findViewById(R.id.sp_endtype);
		spinner1.setAdapter(new RepeatLabelAdapter(this));

		// endType is used directly as the end-type spinner position.
		spinner1.setSelection(AppConfig.defaultFilter.endType);
		spinner1.setOnItemSelectedListener(new ViewToggleListener(this, endLayout, et1));
		
		// An empty end date is replaced with today on defaultFilter itself, so the record leaves
		// this method with an end date set.
		if (AppConfig.defaultFilter.endDate.equals(""))
		{
			String string = AppConfig.today();
			AppConfig.defaultFilter.endDate = string;
		}
		et1.setText(AppConfig.formatDate(this, AppConfig.parseDate(AppConfig.defaultFilter.endDate), true));
		
		et1.setOnClickListener(new DateFieldClickListener(this, et1));
		
		tv = (TextView)d.findViewById(R.id.tv_endminus);
		final TextView tb1s= tv;
		
		tv = (TextView)d.findViewById(R.id.tv_endgap);
		final TextView tgs= tv;
		
		tv = (TextView)d.findViewById(R.id.tv_endadd);
		final TextView tb2s= tv;

		tgs.setText(""+AppConfig.defaultFilter.repeatTimes);
		tb1s.setOnClickListener(new RepeatCountDownListener(this, tgs));
		tb2s.setOnClickListener(new RepeatCountUpListener(this, tgs));
		
		DatePicker datePicker = (DatePicker)d.findViewById(R.id.dp);
		Calendar ca = AppConfig.parseDate(AppConfig.lastDate);
		
		// Yesterday, today and tomorrow are computed once when the dialog is built.
		Calendar todayDate = Calendar.getInstance();
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_YEAR, -1);
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_YEAR, 1);
		
		// currentDate is seeded here from lastDate, the same date the picker is initialised with
		// below.
		currentDate = AppConfig.lastDate;
		
		TextView tempTextView = (TextView)d.findViewById(R.id.tv_yesterday);
		tempTextView.setOnClickListener(new DatePickerResetListener(this,yesterday , datePicker));
		
		TextView tempTextView2 = (TextView)d.findViewById(R.id.tv_today);
		tempTextView2.setOnClickListener(new DatePickerTodayListener(this,todayDate , datePicker));
		
		TextView tempTextView3 = (TextView)d.findViewById(R.id.tv_tomorrow);
		tempTextView3.setOnClickListener(new DatePickerInitListener(this,tomorrow, datePicker));

		// DatePicker months are zero-based, matching Calendar.MONTH.
		datePicker.init(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH),
				new DateChangedListener(this));
		
		Button b = (Button)d.findViewById(R.id.b_date_save);
		b.setOnClickListener(new RepeatSaveListener(this, cb, spinner, d, tv1));
		
		b = (Button)d.findViewById(R.id.b_date_cancel);
		b.setOnClickListener(new DialogDismissListener(this,d));
		
		tv1.setOnClickListener(new ReopenDialogListener(this, d));
	}
	
	/**
	 * Writes a repeated income or expense by re-saving the same transaction once per occurrence
	 * with a new date and createTime. Unlike generateRepeatedTransfers, the gap comes from
	 * AppConfig.filterB.repeatGap and no counter is added, so every createTime is "<date>
	 * HH:mm:ss" with one shared time.
	 */
	public void saveRepeatedRecords(Transaction f)
	{
		f.date = f.date;
		f.dateTime = f.dateTime;
		// Only the time of day is formatted, and only once, so all occurrences share it.
		SimpleDateFormat df1 = new SimpleDateFormat("HH:mm:ss");
		Calendar date = AppConfig.parseDate(f.date);
		Calendar enddate;
		Date now = new Date();
		
		
		// By-times mode writes repeatTimes rows, clearing the end date first.
		if (f.endType == AppConfig.exportByTimes)
		{
			f.endDate = "";
			for (int i = 0; i < f.repeatTimes; i++)
			{
				f.date = AppConfig.formatYearMonthDay(date);
				f.dateTime = f.date + " " + df1.format(now);				
				dbHelper.addTransaction(f);

				// Same date advance as the transfer version: periodWeekly adds gap days,
				// periodMonthly adds gap * 7 days, periodQuarterly adds gap months and
				// periodYearly adds gap years, using filterB's gap.
				if (f.repeatType == AppConfig.periodWeekly)
				{
					date.add(Calendar.DAY_OF_MONTH, AppConfig.filterB.repeatGap);
				}
				else if (f.repeatType == AppConfig.periodMonthly)
				{
					date.add(Calendar.DAY_OF_MONTH, AppConfig.filterB.repeatGap * 7);
				}
				else if (f.repeatType == AppConfig.periodQuarterly)
				{
					date.add(Calendar.MONTH, AppConfig.filterB.repeatGap);
				}
				else if (f.repeatType == AppConfig.periodYearly)
				{
					date.add(Calendar.YEAR, AppConfig.filterB.repeatGap);
				}

			}
		}
		else if (f.endType == AppConfig.exportByDate)
		{
			// By-date mode stores repeatTimes 1 and loops while daysBetween(enddate, date) stays
			// at 0 or above.
			f.repeatTimes = 1;
			enddate = AppConfig.parseDate(f.endDate);
			while (AppConfig.daysBetween(enddate, date) >= 0)
			{
				f.date = AppConfig.formatYearMonthDay(date);
				f.dateTime = f.date + " " + df1.format(now);
				dbHelper.addTransaction(f);
				
				if (f.repeatType == AppConfig.periodWeekly)
				{
					date.add(Calendar.DAY_OF_MONTH, AppConfig.filterB.repeatGap);
				}
				else if (f.repeatType == AppConfig.periodMonthly)
				{
					date.add(Calendar.DAY_OF_MONTH, AppConfig.filterB.repeatGap * 7);
				}
				else if (f.repeatType == AppConfig.periodQuarterly)
				{
					date.add(Calendar.MONTH, AppConfig.filterB.repeatGap);
				}
				else if (f.repeatType == AppConfig.periodYearly)
				{
					date.add(Calendar.YEAR, AppConfig.filterB.repeatGap);
				}
			}
		}
	}
	
	/**
	 * Returns the last-used type name for a kind from AppConfig.weekNames, so loadWeekNames(flag)
	 * must run first. A stored value of -1 (or no value) gives the first name.
	 */
	public String loadTypeName(int flag)
	{
		int k = prefs.getInt(AppConfig.currentTypeKeys[flag] , -1);
		String s;
		if (k == -1)
		{
			s=AppConfig.weekNames[0];

			SharedPreferences.Editor e = prefs.edit();
			e.putInt(AppConfig.currentTypeKeys[flag], k);
			e.commit();
		}
		else
		{
			s=AppConfig.weekNames[k];
		}
		return s;
	}
	
	/**
	 * name is a currency name: the remembered account is stored under accountKey + currency.
	 * itemEntryB is set to the matching entry or to null. The stored string is returned even when
	 * not found, so callers check itemEntryB before showing it.
	 */
	public String loadAccountByName(String name)
	{
        String d = prefs.getString(AppConfig.accountKey + name, "");
		int k = AppConfig.findAccountIndex(d, true);
  		
        if (k==-1)
        {
        	AppConfig.itemEntryB = null;
        }
        else
        {
            AppConfig.itemEntryB = AppConfig.accountEntries.get(k);

        }
        
		return d;
	}
	
	/**
	 * Puts the last-used category of the kind on the dialog's category field and binds a tap to a
	 * prebuilt category dialog (d2), after reloading categories in the saved order.
	 */
	public void setupCategoryView(
			final Dialog d, int flag)
	{
		prefs = getSharedPreferences(AppConfig.settingsPrefsName, Context.MODE_PRIVATE);
		
		AppConfig.orderIndex = prefs.getInt(AppConfig.categoryOrderKey, AppConfig.orderIndex);
    	dbHelper.loadCategories(AppConfig.orderIndex);
		
        // Categories must be reloaded first, because loadCategoryName searches the freshly loaded
        // lists.
        String temp2 = loadCategoryName(flag);

        TextView tvtemp;

        tvtemp = (TextView)d.findViewById(R.id.tv_category);
        final TextView tvonline = tvtemp;

		tvonline.setText(temp2);
		
		final Dialog d2 = new Dialog(MainActivity.this);
		d2.requestWindowFeature(Window.FEATURE_NO_TITLE);

		d2.setContentView(R.layout.lv_category);
		d2.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		tvonline.setOnClickListener(new ShowSelectorDialogListener(this,d2,flag,tvonline));
	}
	
	/**
	 * Builds the account list dialog once and lets a tap on tv1 open it through
	 * AccountClickListener.
	 */
	public void showAccountSelector(TextView tv1)
	{
		final TextView tv;
		tv = tv1;

		final Dialog d = new Dialog(this);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(R.layout.lv_account);
		d.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
		tv.setOnClickListener(new AccountPickClickListener(this, tv, d));
		
	}
	
	/**
	 * Opens an existing transfer for editing. The linked rows are loaded by createTime into
	 * currentFilterA (source), currentFilterB (destination) and currentFilterC (fee). Those values
	 * fill the panel, and the picker, save and delete listeners are bound to this transfer.
	 */
	public void openTransferEditor(Transaction f)
	{
		AppConfig.hasPendingUpdate = true;
		AppConfig.defaultFilter = new Transaction();
		AppConfig.defaultFilter.copyFrom(f);

		AppConfig.filterB.copyFrom(f);
		
		// A fresh calculator is created for each editor, so no input carries over.
		inputHelper = new CalculatorDialog();
		final Dialog d = new Dialog(this);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);

		d.setContentView(R.layout.dialog_expense_editor);
		d.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
		d.setOnDismissListener(new DialogDismissListener2(this,d));
		d.setOnKeyListener(new BackKeyListener2(this,d));

		TextView tv;

		TextView tv_transferout,tv_transferin;
		
		tv = (TextView)d.findViewById(R.id.tv_transfer_out);
		tv_transferout = tv;

		tv = (TextView)d.findViewById(R.id.tv_transfer_in);
		tv_transferin = tv;

        tv = (TextView)d.findViewById(R.id.tv_transfer_fee);
        final TextView tv_fee = tv;

        TextView tv_currency1, tv_currency2, tv_currency3;

        tv_currency1 = (TextView)d.findViewById(R.id.tv_transferfee_currency);
        tv_currency2 = (TextView)d.findViewById(R.id.tv_converter);
        tv_currency2.setText("");
        tv_currency3 = (TextView)d.findViewById(R.id.tv_googleconverter);
        tv_currency3.setMovementMethod(LinkMovementMethod.getInstance());
        
        tv = (TextView)d.findViewById(R.id.tv_account_out);
        final TextView tv_account_out = tv;

        tv = (TextView)d.findViewById(R.id.tv_account_in);
        final TextView tv_account_in = tv;

        RadioGroup rgTemp = (RadioGroup)d.findViewById(R.id.rg_inout);
        
		RadioButton rbTemp1 = (RadioButton) d.findViewById(R.id.r_income);
		RadioButton rbTemp2 = (RadioButton) d.findViewById(R.id.r_outcome);
		RadioButton rbTemp4 = (RadioButton) d.findViewById(R.id.r_transfer);
		// Only the transfer option remains visible, so the kind cannot be switched while editing.
		rbTemp1.setVisibility(RadioButton.GONE);
		rbTemp2.setVisibility(RadioButton.GONE);
		
		RelativeLayout rlTemp = (RelativeLayout)d.findViewById(R.id.rr_bk);
		LinearLayout llTemp2 = (LinearLayout)d.findViewById(R.id.ll_inout);
		LinearLayout llTemp3 = (LinearLayout)d.findViewById(R.id.ll_transfer);
        
        ImageButton ibSave = (ImageButton)d.findViewById(R.id.b_save);
		llTemp3.setVisibility(LinearLayout.VISIBLE);
		llTemp2.setVisibility(LinearLayout.GONE);
		
		rlTemp.setBackgroundResource(R.drawable.border_yellow_4);
		
		rbTemp1.setBackgroundResource(R.drawable.border_yellow_down);
		rbTemp2.setBackgroundResource(R.drawable.border_yellow_down);
		rbTemp4.setBackgroundResource(R.drawable.border_yellow_up);
		
		rbTemp1.setTextColor(Color.GRAY);
		rbTemp2.setTextColor(Color.GRAY);
		rbTemp4.setTextColor(Color.BLACK);
		
		ibSave.setImageResource(R.drawable.save);
		ibSave.setScaleType(ImageView.ScaleType.FIT_CENTER);

		// Fills currentFilterA/B/C from the rows sharing this createTime; any of them may be null
		// when a row is missing, which is why each use below checks for null.
		dbHelper.loadEntriesByInsertTime(f.dateTime);
        
        // The rate hint is only set up when both sides are present.
        if (AppConfig.currentFilterA != null && AppConfig.currentFilterB != null)
        {
        	checkTransferConnection(tv_currency2, tv_currency3, AppConfig.currentFilterA.currency, AppConfig.currentFilterB.currency);
        }
        
        if (AppConfig.currentFilterA != null)
        {
        	// Source and fee amounts are stored with the opposite sign and shown flipped back,
        	// e.g. "-100.0" displays as "100.0".
        	tv_transferout.setText((0 - Double.parseDouble(AppConfig.currentFilterA.amount))+"");
        	tv_account_out.setText(AppConfig.currentFilterA.account + " [" + AppConfig.currentFilterA.currency + "]");
        }
        else
        {
        	// A missing side shows "0.0" and an empty account label.
        	tv_transferout.setText((0.0 - 0.0) +"");
        	tv_account_out.setText("");
        }
        if (AppConfig.currentFilterB != null)
        {
        	tv_transferin.setText(Double.parseDouble(AppConfig.currentFilterB.amount)+"");
        	tv_account_in.setText(AppConfig.currentFilterB.account + " [" + AppConfig.currentFilterB.currency + "]");
        }
        else
        {
        	tv_transferin.setText((0.0 - 0.0) +"");
        	tv_account_in.setText("");
        }
        if (AppConfig.currentFilterC != null)
        {
        	tv_fee.setText((0 - Double.parseDouble(AppConfig.currentFilterC.amount)) + "");
        }

        if (AppConfig.currentFilterA != null)
        {
        	tv_currency1.setText(AppConfig.currentFilterA.currency);
        }
        
        // Reset to 1 before the amount listeners are attached.
        pendingDefault = 1;
        
        final TextView tv1 = tv_transferout;
		tv1.setOnFocusChangeListener(new AmountFocusListener(this,d,tv1));
		tv1.setOnClickListener(new AmountResetClickListener(this,d,tv1));
		
		final TextView tv2 = tv_transferin;
		tv2.setOnFocusChangeListener(new DescriptionFocusListener(this,d,tv2));
		tv2.setOnClickListener(new NoteResetClickListener(this,d,tv2));
		
		tv_fee.setOnFocusChangeListener(new PasswordFocusListener(this,d,tv_fee));
        tv_fee.setOnClickListener(new TagResetClickListener(this,d,tv_fee));
		
        dbHelper.loadAccountLists(AppConfig.accountOrderIndex);
        
        // Store slots start empty, so until the user picks a new account the save path falls back
        // to the accounts in currentFilterA/B.
        AppConfig.itemStoreA = null;
        AppConfig.itemStoreB = null;
        
		final Dialog d1 = new Dialog(this);
    	d1.requestWindowFeature(Window.FEATURE_NO_TITLE);

    	d1.setContentView(R.layout.lv_account_selector);
		d1.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
		ListView lv = (ListView)d1.findViewById(R.id.lv_account);
		lv.setAdapter(new AccountListAdapter2(this));
		
		lv.setOnItemClickListener(
			new AccountSelectListener2(this, tv_account_out, tv_currency1, tv2, tv1, tv_currency2,tv_currency3,d1));
		
		tv_account_out.setOnClickListener(new ShowDialogClick(this, d1));

		
		final Dialog d2 = new Dialog(this);
    	d2.requestWindowFeature(Window.FEATURE_NO_TITLE);

    	d2.setContentView(R.layout.lv_account_selector);
		d2.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
		lv = (ListView)d2.findViewById(R.id.lv_account);
		lv.setAdapter(new AccountListAdapter2(this));
		
		lv.setOnItemClickListener(
			new ItemPickClick(this, tv_account_in, tv2, tv1, tv_currency2,tv_currency3,d2));
		
		tv_account_in.setOnClickListener(new ShowDialogClickAlt(this, d2));

		tv = (TextView) d.findViewById(R.id.tv_transfer_date);
		// The label is only written when the source row exists; otherwise the date text keeps its
		// layout value.
		if (AppConfig.currentFilterA != null)
		{
			String s = "";
			if (AppConfig.currentFilterA.repeatType == 0)
			{
				tv.setText(AppConfig.formatDate(this, AppConfig.parseDate(AppConfig.currentFilterA.date), true));
				
			}
			else
			{
				s=AppConfig.formatDate(this, AppConfig.parseDate(AppConfig.currentFilterA.date), true) + "\n";
				s=s+ getResources().getString(R.string.r_repeat)+
					getResources().getString(R.string.r_every)+" "+ AppConfig.currentFilterA.repeatGap;
				s=s+" "+ getResources().getString(AppConfig.reportPeriodLabelIds[AppConfig.currentFilterA.repeatType - 1])
						+ ", ";
				if (AppConfig.defaultFilter.endType == AppConfig.exportByTimes)
				{
					s=s+ getResources().getString(R.string.et_bytimes) + " " + AppConfig.currentFilterA.repeatTimes;
				}
				else
				{
					s=s+ getResources().getString(R.string.r_endto) + " "
						+ AppConfig.formatDate(this, AppConfig.parseDate(AppConfig.defaultFilter.endDate), true);
						
				}
				tv.setText(s);

			}
		}
		
		// lastDate is set after the label is built and before showDatePicker, which reads it to
		// seed the picker.
		AppConfig.lastDate = AppConfig.defaultFilter.date;
			
		showDatePicker(tv);

		ImageButton ibd = (ImageButton)d.findViewById(R.id.b_delete);
		// The delete listener only needs the dialog; the rows to delete stay in
		// AppConfig.currentFilterA/B/C.
		ibd.setOnClickListener(new DeleteEventClick(this,d));
		
		ImageButton ib = (ImageButton)d.findViewById(R.id.b_cancel);
		ib.setOnClickListener(new DismissDialogListener2(this, d));
		
		ib = (ImageButton)d.findViewById(R.id.b_save);
		final TextView amountTextView = tv1;
		final TextView amountTextView2 = tv2;
		final TextView accountTextView1 = tv_account_out;
		final TextView accountTextView2 = tv_account_in;
		final TextView feeTextView = tv_fee;
		ib.setOnClickListener(new TransferSaveListener(this,amountTextView,amountTextView2,accountTextView1,accountTextView2,feeTextView,f,d));

		d.show();
	}
	
    /**
     * Seeds currencies for the device locale on first run, each followed by a default goal with
     * target "10000000" and the frame image. The locale string is checked in order: exact "zh_TW",
     * then any string containing "zh", "ja", "ko", "fr" or "es", else the default set.
     */
    void initDefaultData()
    {
    	Currency currency;
    	GoalItem goalItem;
    	String s;
    	
    	// The frame image is converted to bytes once and shared by every goal added below.
    	byte[] frameBytes = AppConfig.bitmapToBytes(BitmapFactory.decodeResource(
				getResources(), R.drawable.frame));
        s=getResources().getConfiguration().locale.toString();

		// The exact "zh_TW" test must come before the "zh" substring test, or that locale would
		// take the generic Chinese set.
		if (s.equals("zh_TW"))
		{
			currency = new Currency("TWD","","","0",3,2);
			dbHelper.addCurrency(currency);
			goalItem = new GoalItem(
					getResources().getString(R.string.c_defaultgoal),"10000000","0","",
					currency.name, frameBytes,0,"");
			dbHelper.addGoal(goalItem);
			
			currency = new Currency("USD","","","0",2,2);
			dbHelper.addCurrency(currency);

			goalItem = new GoalItem(
					getResources().getString(R.string.c_defaultgoal),"10000000","0","",
					currency.name, frameBytes,0,"");
			dbHelper.addGoal(goalItem);
			
			currency = new Currency("CNY","","","0",1,2);
			dbHelper.addCurrency(currency);

			goalItem = new GoalItem(
					getResources().getString(R.string.c_defaultgoal),"10000000","0","",
					currency.name, frameBytes,0,"");
			dbHelper.addGoal(goalItem);
			
		}
		else if (s.indexOf("zh") >= 0)
		{
			// Substring tests match anywhere in the locale string, so any locale containing "zh"
			// other than exact "zh_TW" lands here.
			currency = new Currency("CNY","","","0",3,2);
			dbHelper.addCurrency(currency);
			
			goalItem = new GoalItem(
					getResources().getString(R.string.c_defaultgoal),"10000000","0","",
					currency.name, frameBytes,0,"");
			dbHelper.addGoal(goalItem);

			currency = new Currency("USD","","","0",2,2);
			dbHelper.addCurrency(currency);

			goalItem = new GoalItem(
					getResources().getString(R.string.c_defaultgoal),"10000000","0","",
					currency.name, frameBytes,0,"");
			dbHelper.addGoal(goalItem);

			currency = new Currency("TWD","","","0",1,2);
			dbHelper.addCurrency(currency);

			goalItem = new GoalItem(
					getResources().getString(R.string.c_defaultgoal),"10000000","0","",
					currency.name, frameBytes,0,"");
			dbHelper.addGoal(goalItem);
			
		}
		else if (s.indexOf("ja") >= 0)
		{
			currency = new Currency("JPY","","","0",4,2);
			dbHelper.addCurrency(currency);
			
			goalItem = new GoalItem(
					getResources().getString(R.string.c_defaultgoal),"10000000","0","",
					currency.name, frameBytes,0,"");
			dbHelper.addGoal(goalItem);
				
			currency = new Currency("TWD","","","0",3,2);
			dbHelper.addCurrency(currency);

			goalItem = new GoalItem(
					getResources().getString(R.string.c_defaultgoal),"10000000","0","",
					currency.name, frameBytes,0,"");
			dbHelper.addGoal(goalItem);

			currency = new Currency("USD","","","0",2,2);
			dbHelper.addCurrency(currency);

			goalItem = new GoalItem(
					getResources().getString(R.string.c_defaultgoal),"10000000","0","",
					currency.name, frameBytes,0,"");
			dbHelper.addGoal(goalItem);

			currency = new Currency("CNY","","","0",1,2);
			dbHelper.addCurrency(currency);

			goalItem = new GoalItem(
					getResources().getString(R.string.c_defaultgoal),"10000000","0","",
					currency.name, frameBytes,0,"");
			dbHelper.addGoal(goalItem);
			
		}
		else if (s.indexOf("ko") >= 0)
		{
			currency = new Currency("KRW","","","0",4,2);
			dbHelper.addCurrency(currency);
			
			goalItem = new GoalItem(
					getResources().getString(R.string.c_defaultgoal),"10000000","0","",
					currency.name, frameBytes,0,"");
			dbHelper.addGoal(goalItem);
			
			currency = new Currency("TWD","","","0",3,2);
			dbHelper.addCurrency(currency);

			goalItem = new GoalItem(
					getResources().getString(R.string.c_defaultgoal),"10000000","0","",
					currency.name, frameBytes,0,"");
			dbHelper.addGoal(goalItem);

			currency = new Currency("USD","","","0",2,2);
			dbHelper.addCurrency(currency);

			goalItem = new GoalItem(
					getResources().getString(R.string.c_defaultgoal),"10000000","0","",
					currency.name, frameBytes,0,"");
			dbHelper.addGoal(goalItem);

			currency = new Currency("CNY","","","0",1,2);
			dbHelper.addCurrency(currency);

			goalItem = new GoalItem(
					getResources().getString(R.string.c_defaultgoal),"10000000","0","",
					currency.name, frameBytes,0,"");
			dbHelper.addGoal(goalItem);
			
		}
		else if (s.indexOf("fr") >= 0)
		{
			currency = new Currency("EUR","","","0",4,2);
			dbHelper.addCurrency(currency);
			
			goalItem = new GoalItem(
					getResources().getString(R.string.c_defaultgoal),"10000000","0","",
					currency.name, frameBytes,0,"");
			dbHelper.addGoal(goalItem);
			
			currency = new Currency("TWD","","","0",3,2);
			dbHelper.addCurrency(currency);

			goalItem = new GoalItem(
					getResources().getString(R.string.c_defaultgoal),"10000000","0","",
					currency.name, frameBytes,0,"");
			dbHelper.addGoal(goalItem);

			currency = new Currency("USD","","","0",2,2);
			dbHelper.addCurrency(currency);

			goalItem = new GoalItem(
					getResources().getString(R.string.c_defaultgoal),"10000000","0","",
					currency.name, frameBytes,0,"");
			dbHelper.addGoal(goalItem);

			currency = new Currency("CNY","","","0",1,2);
			dbHelper.addCurrency(currency);

			goalItem = new GoalItem(
					getResources().getString(R.string.c_defaultgoal),"10000000","0","",
					currency.name, frameBytes,0,"");
			dbHelper.addGoal(goalItem);
			
		}
		else if (s.indexOf("es") >= 0)
		{
			currency = new Currency("USD","","","0",3,2);
			dbHelper.addCurrency(currency);
			
			goalItem = new GoalItem(
					getResources().getString(R.string.c_defaultgoal),"10000000","0","",
					currency.name, frameBytes,0,"");
			dbHelper.addGoal(goalItem);
			
			currency = new Currency("TWD","","","0",2,2);
			dbHelper.addCurrency(currency);

			goalItem = new GoalItem(
					getResources().getString(R.string.c_defaultgoal),"10000000","0","",
					currency.name, frameBytes,0,"");
			dbHelper.addGoal(goalItem);

			currency = new Currency("CNY","","","0",1,2);
			dbHelper.addCurrency(currency);

			goalItem = new GoalItem(
					getResources().getString(R.string.c_defaultgoal),"10000000","0","",
					currency.name, frameBytes,0,"");
			dbHelper.addGoal(goalItem);
			
		}
		else
		{
			// Fallback for every other locale: three currencies, each with its own default goal.
			currency = new Currency("USD","","","0",3,2);
			dbHelper.addCurrency(currency);
			
			goalItem = new GoalItem(
					getResources().getString(R.string.c_defaultgoal),"10000000","0","",
					currency.name, frameBytes,0,"");
			dbHelper.addGoal(goalItem);
			
			currency = new Currency("TWD","","","0",2,2);
			dbHelper.addCurrency(currency);

			goalItem = new GoalItem(
					getResources().getString(R.string.c_defaultgoal),"10000000","0","",
					currency.name, frameBytes,0,"");
			dbHelper.addGoal(goalItem);

			currency = new Currency("CNY","","","0",1,2);
			dbHelper.addCurrency(currency);
			
			goalItem = new GoalItem(
					getResources().getString(R.string.c_defaultgoal),"10000000","0","",
					currency.name, frameBytes,0,"");
			dbHelper.addGoal(goalItem);
		}
    }
    
    /**
     * Seeds default categories. Income gets every label id except the last; expense gets every id
     * except the last two. The "other" and "transfer fee" entries are stored under the constant
     * names otherCategory and transferFeeCategory, which openExpenseEditor swaps for localized
     * labels when displaying.
     */
    void initCategories()
    {
        int i;
        Category category;
    	// The loop index doubles as each category's initial order value.
    	for (i = 0;i<AppConfig.categoryLabelIds[0].length - 1; i++)
		{
			category = new Category(
					getResources().getString(AppConfig.categoryLabelIds[0][i]),
					AppConfig.stateInType, "","0",i);
			dbHelper.addCategory(category);
		}
		
		// The constant name is stored, not a localized label.
		category = new Category(AppConfig.otherCategory,
                AppConfig.stateInType, "","0",0);
        dbHelper.addCategory(category);

		for (i = 0;i<AppConfig.categoryLabelIds[1].length - 2; i++)
		{
			category = new Category(
					getResources().getString(AppConfig.categoryLabelIds[1][i]),
					AppConfig.stateOutType, "","0",i);
			dbHelper.addCategory(category);
		}

		// The fee category is added before "other" so it is inserted first among the expense
		// extras.
		category = new Category(AppConfig.transferFeeCategory,
                AppConfig.stateOutType, "","0",0);
        dbHelper.addCategory(category);
        
		category = new Category(AppConfig.otherCategory,
                AppConfig.stateOutType, "","0",0);
        dbHelper.addCategory(category);
    }
	
	/**
	 * Runs the seeding only while firstUseKey is unset or true, then clears the flag and stores
	 * the install date and a "0" usage count, both passed through DesCipher.encrypt.
	 */
	void initFirstRun()
	{
    	prefs = getSharedPreferences(
				AppConfig.settingsPrefsName, Context.MODE_PRIVATE);
		if (prefs.getBoolean(AppConfig.firstUseKey, true))
		{
			initDefaultData();
			
			initCategories();
			
			
			// The editor is committed here and reused below; later puts on the same editor are
			// saved by later commits.
			SharedPreferences.Editor e = prefs.edit();
			e.putBoolean(AppConfig.firstUseKey, false);
			e.commit();
	    	
	    	String text = AppConfig.today();
	    	String text2 = "";
			// If encryption throws, the exception is swallowed: the install date stays as today's
			// plain text and the usage count stays empty.
			try
			{
				text = DesCipher.encryptString(
				"KEY_HERE",	text);
				
				text2 = DesCipher.encryptString(
						"KEY_HERE",	"0");
			}
			catch(Exception e1){}
			e.putString(AppConfig.installDateKey, text);
			e.commit();
			e.putString(AppConfig.usageCountKey, text2);
			e.commit();
		}
	}
	
	/**
	 * Applies data migrations, each guarded by a boolean preference read with default true:
	 * backfilling the install date and usage count, normalising the "other" category names, adding
	 * the counter table, and upgrading records and accounts. It runs before initData, so that code
	 * reads migrated data.
	 */
	void runUpdates()
	{
    	prefs = getSharedPreferences(
				AppConfig.settingsPrefsName, Context.MODE_PRIVATE);
		if (prefs.getBoolean("firstupdate", true))
		{
			SharedPreferences.Editor e = prefs.edit();
			e.putBoolean("firstupdate", false);
			e.commit();

	    	String text = AppConfig.today();
			// decryptToString is used without a try, unlike encrypt; an empty result means no
			// install date is stored yet.
			String text1 =DesCipher.decryptToString(
					"KEY_HERE",	prefs.getString(AppConfig.installDateKey, ""));
	    	if (text1.equals(""))
			{
				try
				{
					text = DesCipher.encryptString(
					"KEY_HERE",	text);
					
					text1 = DesCipher.encryptString(
							"KEY_HERE",	"0");
				}
				catch(Exception e1){}
				e.putString(AppConfig.installDateKey, text);
				e.commit();
				e.putString(AppConfig.usageCountKey, text1);
				e.commit();
			}

		}
		
		prefs = getSharedPreferences(AppConfig.settingsPrefsName, Context.MODE_PRIVATE);
		if (prefs.getBoolean("dupdate_01", true))
		{
			SharedPreferences.Editor e = prefs.edit();
			e.putBoolean("dupdate_01", false);
			e.commit();
			
			// Categories must be loaded before findCategoryIndex can see whether the fee category
			// already exists.
			dbHelper.loadCategories(0);
			
	    	Category c;
	    	int k;
	    	// Looks the fee category up by its localized name and adds the constant-named entry
	    	// when it is absent.
	    	k = AppConfig.findCategoryIndex(
					getResources().getString(R.string.c_transferfee),
					AppConfig.stateOutType);
	    	if (k == -1)
			{
	    		c = new Category(AppConfig.transferFeeCategory,
                    AppConfig.stateOutType, "","0",0);
	            dbHelper.addCategory(c);
			}
	    	
			// Category names and the category stored on money rows are both rewritten from the
			// localized "others" label to the constant, for income and expense, so records and
			// categories keep matching.
			dbHelper.renameCategory(
					getResources().getString(R.string.c_others),
					AppConfig.otherCategory,AppConfig.stateInType);
			
			dbHelper.renameCategoryInTransactions(
					getResources().getString(R.string.c_others),
					AppConfig.otherCategory,AppConfig.stateInType);
			
			dbHelper.renameCategory(
					getResources().getString(R.string.c_others),
					AppConfig.otherCategory,AppConfig.stateOutType);
			
			dbHelper.renameCategoryInTransactions(
					getResources().getString(R.string.c_others),
					AppConfig.otherCategory,AppConfig.stateOutType);
			
		}
		
		if (prefs.getBoolean("dupdate_02", true))
		{
			SharedPreferences.Editor e = prefs.edit();
			e.putBoolean("dupdate_02", false);
			e.commit();

	    	// Schema changes use a writable database obtained here and closed once done.
	    	SQLiteDatabase db = dbHelper.getWritableDatabase();

	    	dbHelper.createAccountTable(db);
			
			dbHelper.createCounterTable(db);
			
			db.close();
			
			// Seeds the counter row when none exists, the same -1 check generateRepeatedTransfers
			// uses.
			if (dbHelper.maxCounter(MoneyDbHelper.colGoal) == -1)
			{
				dbHelper.addCounter(0);
			}
		}

		if (prefs.getBoolean("dupdate_07", true))
		{
			SharedPreferences.Editor e = prefs.edit();
			e.putBoolean("dupdate_07", false);
			e.commit();

			dbHelper.migrate();
			dbHelper.clearAccountOfIncome();
		}
	}
	
	/**
	 * Loads startup settings into AppConfig: screen size, the decrypted usage count and install
	 * date, the current currency (with the same fallback rules as setupCurrencySpinner), theme
	 * colours, date condition, language and display flags. An unknown theme pattern ends the
	 * activity.
	 */
	public void initData()
	{
		final String password = "KEY_HERE";
        int i,j,k;
        
		onSetupComplete();
		
		DisplayMetrics metrics = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Screen height and width are kept in the export fields.
		AppConfig.exportFlagA = metrics.heightPixels;
		AppConfig.exportFlagB = metrics.widthPixels;
       
        dbHelper.loadCurrencies();
	    
		String s2;
		prefs = getSharedPreferences(AppConfig.settingsPrefsName, Context.MODE_PRIVATE);
		
		String temp = prefs.getString(AppConfig.currentCurrencyKey, "");

		String stemp = prefs.getString(AppConfig.usageCountKey, "");
		
		// An empty decrypted value gives textSizeLarge + 1; otherwise the text is parsed, and
		// parseInt throws if it is not an integer.
		String stemp2 = DesCipher.decryptToString(password, stemp);
		if (stemp2.equals(""))
		{
			AppConfig.filterIndex = AppConfig.textSizeLarge + 1;
		}
		else
		{
			AppConfig.filterIndex = Integer.parseInt(stemp2);
		}
		
		// The install date falls back to AppConfig.startDate when nothing decrypts.
		String stemp3 = prefs.getString(AppConfig.installDateKey, "");
		String stemp4 = DesCipher.decryptToString(password, stemp3);
		if (stemp4.equals(""))
		{
			AppConfig.searchText = AppConfig.startDate;
		}
		else
		{
			AppConfig.searchText = stemp4;
		}
		
		k = AppConfig.findTypeEntryIndex(temp);
		if (k == -1)
		{
			j = 0;
			// The labelled block lets break skip the fallback once a currency with records is
			// found; j repeats that guard.
			found:
			{
				for (i=0;i<AppConfig.currencies.size();i++)
				{
					int temp2 = dbHelper.countTransactions(AppConfig.currencies.get(i).name);
					if (temp2>0)
					{
						AppConfig.currentCurrency = AppConfig.currencies.get(i);

						temp = AppConfig.currentCurrency.name;

						SharedPreferences.Editor e = prefs.edit();
						e.putString(AppConfig.currentCurrencyKey, temp);
						e.commit();
						
						j = 1;
						break found;    
					}
				}
				if (j==0)
				{
					AppConfig.currentCurrency = AppConfig.currencies.get(0);

					temp = AppConfig.currentCurrency.name;

					SharedPreferences.Editor e = prefs.edit();
					e.putString(AppConfig.currentCurrencyKey, temp);
					e.commit();
				}
			}
		}
		else
		{
			AppConfig.currentCurrency = AppConfig.currencies.get(k);

			k = dbHelper.countTransactions(AppConfig.currentCurrency.name);
			// Here k is reused as a row count: a saved currency with no money rows triggers the
			// same search.
			if (k == 0)
			{
				j = 0;
				found:
				{
					for (i=0;i<AppConfig.currencies.size();i++)
					{
						int temp2 = dbHelper.countTransactions(AppConfig.currencies.get(i).name);
						if (temp2>0)
						{
							AppConfig.currentCurrency = AppConfig.currencies.get(i);

							temp = AppConfig.currentCurrency.name;

							SharedPreferences.Editor e = prefs.edit();
							e.putString(AppConfig.currentCurrencyKey, temp);
							e.commit();
							
							j = 1;
							break found;    
						}
					}
					if (j==0)
					{
						AppConfig.currentCurrency = AppConfig.currencies.get(0);

						temp = AppConfig.currentCurrency.name;

						SharedPreferences.Editor e = prefs.edit();
						e.putString(AppConfig.currentCurrencyKey, temp);
						e.commit();
					}
				}
			}
		}
		
		// Pattern 1 uses built-in theme indices, pattern 0 uses custom RGB colours, and any other
		// value calls finish().
		AppConfig.themeDefault = prefs.getInt(AppConfig.patternKey, 1);

		if (AppConfig.themeDefault == 1)
		{
			AppConfig.themeIndexA = prefs.getInt(AppConfig.themeKey,0);
			AppConfig.themeIndexB = prefs.getInt(AppConfig.themeContentKey,AppConfig.themeIndexA);
		}
		else if (AppConfig.themeDefault == 0)
		{
			// Each colour channel has its own key, with a fixed default used when the key is
			// absent.
			int t_red = prefs.getInt(AppConfig.themeTitleRedKey, 0x90);
			int t_green = prefs.getInt(AppConfig.themeTitleGreenKey, 0xb6);
			int t_blue = prefs.getInt(AppConfig.themeTitleBlueKey, 0x00);
			AppConfig.titleColor = Color.rgb(t_red, t_green, t_blue);
			
			int c_red = prefs.getInt(AppConfig.themeContentRedKey, 0xf2);
			int c_green = prefs.getInt(AppConfig.themeContentGreenKey, 0xf3);
			int c_blue = prefs.getInt(AppConfig.themeContentBlueKey, 0xe3);
			AppConfig.contentColor = Color.rgb(c_red, c_green, c_blue);
		}
		else
		{
			finish();
		}
		
		// With showTotals set, custom colours switch to pattern 1, and built-in theme indices
		// above 1 are reset to 0, e.g. themeIndexA 3 becomes 0.
		if (AppConfig.showTotals)
		{
			if (AppConfig.themeDefault != 1)
			{
				AppConfig.themeDefault = 1;
			}
			else if (AppConfig.themeIndexA>1 || AppConfig.themeIndexB>1)
			{
				AppConfig.themeIndexA = 0;
				AppConfig.themeIndexB = 0;
			}
		}
		
		// The account order is read here as well, so the spinner and the account loaders share it.
		AppConfig.accountOrderIndex = prefs.getInt(AppConfig.accountOrderKey, AppConfig.accountOrderIndex);
    	
		AppConfig.dateToIndex = prefs.getInt(AppConfig.dateToKey, 0);
		
		// Must follow dateToIndex, because the date condition is rebuilt from it.
		AppConfig.updateDateCondition();
		
        s2=getResources().getConfiguration().locale.toString();
        if (AppConfig.debugMode)
        {
        	Log.e("ln", s2);
        }
		AppConfig.languageCurrent = prefs.getString(AppConfig.languageKey, AppConfig.languageCurrent);
		// "-1" means no language has been chosen; the device locale is used and saved, so later
		// starts skip this step.
		if (AppConfig.languageCurrent.equals("-1"))
		{
        	AppConfig.languageCurrent = getResources().getConfiguration().locale.toString();
			
			SharedPreferences.Editor e = prefs.edit();
			e.putString(AppConfig.languageKey, AppConfig.languageCurrent);
			e.commit();
		}
		
        AppConfig.applyLanguage(this);
        
        AppConfig.showAccountsFlag = prefs.getBoolean(AppConfig.showAccountOrderKey, AppConfig.showAccountsFlag);
        AppConfig.showDateFlag = prefs.getBoolean(AppConfig.showDateStatisticKey, AppConfig.showDateFlag);
        AppConfig.statisticsPosition = prefs.getInt(AppConfig.statisticsPositionKey, AppConfig.statisticsPosition);
		
	}
    
    public void onSetupComplete()
    {

    }
    
    /**
     * Returns the quick-input action requested by the launching intent. With any extras it reads
     * quickInputAction, defaulting to requestQuickInput when that key is missing; with no extras
     * it returns 0.
     */
    public int getRequestedPage()
    {
    	int act;
    	if (getIntent().getExtras() != null)
		{
			act = getIntent().getIntExtra(
					AppConfig.quickInputAction, AppConfig.requestQuickInput);
		}
    	else
    	{
    		act = 0;
    	}
    	return act;
    }

    /**
     * Shows the what's-new dialog whenever the stored "version" text differs from the app_version
     * resource, using the same height rule as the about dialog.
     */
    public void showUpdateDialog()
    {
    	prefs = getSharedPreferences(
				AppConfig.settingsPrefsName, Context.MODE_PRIVATE);
		
		String versionText = prefs.getString("version", "0");
		// The default "0" makes the dialog appear when no version has been stored.
		if (!versionText.equals(getResources().getString(R.string.app_version)))
		{
			final Dialog d = new Dialog(this);
			d.requestWindowFeature(Window.FEATURE_NO_TITLE);

			d.setContentView(R.layout.dialog_update);
			d.getWindow().setBackgroundDrawable(new ColorDrawable(0));

			((WebView)d.findViewById(R.id.wv_updateString)).loadDataWithBaseURL(null,
					getResources().getString(R.string.string_update),
					"text/html","utf-8",null);

			RelativeLayout rlabout = (RelativeLayout) d.findViewById(R.id.rlupdate);

			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);

			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rlabout.getLayoutParams();
			int height = metrics.heightPixels;
			height = height - 100;
			params.height = height * 2 / 3 < 450 ? 450 : height * 2 / 3;
					
			rlabout.setLayoutParams(params);

			TextView tv = (TextView)d.findViewById(R.id.tv_isee);
			tv.setOnClickListener(new VersionSaveListener(this, d));
			
			d.show();
		}
    }
    
    /**
     * With a non-empty stored lock value and no unlock yet, hides the pager and shows the unlock
     * dialog, giving the stored value to UnlockClickListener. Otherwise it marks the activity
     * unlocked, shows the pager and the update dialog, and opens a new-record editor when the
     * intent asked for quick input.
     */
    public void checkPasswordLock()
    {
    	prefs = getSharedPreferences(
				AppConfig.settingsPrefsName, Context.MODE_PRIVATE);
		
		String s = prefs.getString(AppConfig.lockStateKey, "");
		if (s.compareTo("") != 0 && unlocked == 0)
		{
			// The pager and action bar are hidden before the dialog so nothing shows behind it.
			setPagerVisibility(ViewPager.GONE);
			
			final Dialog d = new Dialog(this);
			d.requestWindowFeature(Window.FEATURE_NO_TITLE);

			d.setContentView(R.layout.activity_loading);
			d.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			
			TextView tvinner = (TextView)d.findViewById(R.id.tv_input);
			final TextView tv1 = tvinner;
			
			EditText etinner = (EditText)d.findViewById(R.id.et_unlock);
			final EditText et1 = etinner;
			
			ImageView iv = (ImageView)d.findViewById(R.id.iv_unlock);
			
			tv1.setVisibility(TextView.VISIBLE);
        	et1.setVisibility(EditText.VISIBLE);
        	iv.setVisibility(ImageView.VISIBLE);
        	
        	iv.setOnClickListener(new PasswordConfirmClickListener(this,et1, s, d));
        	d.show();
		}
		else
		{
			// Must be set before setPagerVisibility, because refreshPages only shows content when
			// unlocked is 1.
			unlocked = 1;
			setPagerVisibility(ViewPager.VISIBLE);
			showUpdateDialog();
			if (getRequestedPage() == AppConfig.requestQuickInput && !AppConfig.hasPendingUpdate)
			{
				AppConfig.lastDate = AppConfig.today();
				if (!AppConfig.hasPendingUpdate)
		    	{
		    		openNewExpenseEditor();
		    		// autoSave is set after the editor is built. The in/out path attaches the
		    		// calculator through syncFlag anyway, while setupTransferDialog checks
		    		// autoSave before this line.
		    		AppConfig.autoSave = true;
		    	}
			}
		}
    }
    
    /**
     * Creates the layout, the six fragments and the pager adapter, and styles the action bar. The
     * fragments must exist before MainPagerAdapter is built and before any refreshPages call reads
     * their rootView fields.
     */
    public void initViews()
    {
    	setContentView(R.layout.activity_main);
    	
    	actionBar = getActionBar();
    	
    	recordsFragment = new AccountListFragment();
    	chartFragment = new OverviewFragment();
    	statsFragment = new HistoryFragment();
    	budgetFragment = new GoalsFragment();
    	filterFragment = new StaticsFragment();
    	summaryFragment = new AnalysisFragment();
		
		AppConfig.enabled = true;
		
		// The adapter gets the activity, from which it reaches the fragments created above.
		pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
		
		pager = (ViewPager)findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		
		// A limit of 6 with six pages keeps every page alive, so each fragment's rootView stays
		// set for refreshPages.
		pager.setOffscreenPageLimit(6);
		

		initText =(TextView)findViewById(R.id.tv_initdata);

		// Looks up the platform's action bar title view by name; if it exists, its text is turned
		// white.
		int actionBarTitleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
		if (actionBarTitleId > 0)
		{
		    TextView title = (TextView)findViewById(actionBarTitleId);
		    if (title != null)
		    {
		        title.setTextColor(Color.WHITE);
		    }
		}
		
		final LayoutInflater mInflater = getLayoutInflater();
		final View customNav = mInflater.inflate(R.layout.myactionbar, null);
		// The custom view replaces the standard title, because only DISPLAY_SHOW_CUSTOM is set.
		actionBar.setCustomView(customNav);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		PagerTitleStrip titleStrip0 = (PagerTitleStrip)findViewById(R.id.pager_title_strip);
		
		pager.setOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Startup order matters: views first (the pager and action bar are used below), then the
     * database helper, first-run seeding, migrations and initData. The currency spinner and
     * background come next, then all pages are flagged and the password check runs. loaded is set
     * last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	if (AppConfig.debugMode)
        {
        	Log.e("Main","onCreate");
        }
    	super.onCreate(savedInstanceState);
        
        initViews();
        initText.setVisibility(TextView.GONE);
    	
		// A static reference to this activity is published for code outside it.
		AppConfig.activity = this;
		
		dbHelper = new MoneyDbHelper(this, MoneyDbHelper.dbName,
                null, 1);
        appState = new AppConfig(this);
        inputHelper = new CalculatorDialog();

        // Seeding writes through dbHelper, so the helper must be created first.
        initFirstRun();

        runUpdates();

        initData();
        
        // Needs initData's currency and preferences loaded.
        setupCurrencySpinner();
        updateBackground();
        
		// Every page is flagged for its first load.
		for (int i=0;i<6;i++)
		{
			AppConfig.pageEnabledFlags[i] = 1;
		}
		
		setProgressBarIndeterminateVisibility(false);		
        
		checkPasswordLock();
        
        // Opens on the page in AppConfig.chartCount.
        pager.setCurrentItem(AppConfig.chartCount);
        loaded=1;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
		
        return true;
    }
    
    @Override
    protected void onDestroy()
    {
        if (AppConfig.debugMode)
        {
        	Log.e("Main","onDestroy");
        }
		super.onDestroy();
		// Dismissing here keeps the editor's window from outliving the activity.
		if (editorDialog != null)
		{
			editorDialog.dismiss();
		}
    }

    /**
     * Handles the action bar buttons. Settings opens the about flow. "New" opens AccountActivity
     * (request code requestAccounts) on page 0 and otherwise the new-record editor, unless one is
     * already open. Filter does something different per page: it toggles the date filter on page
     * 4, toggles the account list on page 0, and on page 2 clears the filters or opens the filter
     * panel.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {

            case (R.id.button_setting):
            	showAboutDialog();
                break;
                
            case (R.id.button_new):
				if (AppConfig.chartCount != 0)
				{
	            	if (!AppConfig.hasPendingUpdate)
					{
	            		AppConfig.lastDate = AppConfig.today();
	            		openNewExpenseEditor();
					}
				}
				else
				{
					// The result comes back through onActivityResult under requestAccounts, which
					// reflags pages after a change.
					startActivityForResult(new Intent(this, AccountActivity.class), AppConfig.requestAccounts);
				}
                break;
            case (R.id.button_filter):
				if (AppConfig.chartCount == 4)
				{
	    			prefs = getSharedPreferences(AppConfig.settingsPrefsName, Context.MODE_PRIVATE);
    					// The flag is re-read from preferences before toggling, so the stored
    					// value is what gets flipped and saved.
    					AppConfig.showDateFlag = prefs.getBoolean(AppConfig.showDateStatisticKey, AppConfig.showDateFlag);
	    				AppConfig.showDateFlag = !AppConfig.showDateFlag;
	    				if (AppConfig.showDateFlag)
	    				{
	    					filterFragment.rl_dateselector.setVisibility(LinearLayout.VISIBLE);
	    					filterFragment.setupTimeTabs();
	    					setupTimeTabs();
	    					filterFragment.refreshCharts();
	    				}
	    				else
	    				{
	    					filterFragment.rl_dateselector.setVisibility(LinearLayout.GONE);
	    					filterFragment.setupTimeTabs();
	    					setupTimeTabs();
	    					filterFragment.refreshCharts();
	    				}
	    			SharedPreferences.Editor e = prefs.edit();
					e.putBoolean(AppConfig.showDateStatisticKey, AppConfig.showDateFlag);
					e.commit();
					
				}
				else if (AppConfig.chartCount == 0)
				{
	    			prefs = getSharedPreferences(AppConfig.settingsPrefsName, Context.MODE_PRIVATE);
    					AppConfig.showAccountsFlag = prefs.getBoolean(AppConfig.showAccountOrderKey, AppConfig.showAccountsFlag);
	    				AppConfig.showAccountsFlag = !AppConfig.showAccountsFlag;
	    				// The toggled value is saved only when the accounts layout exists;
	    				// otherwise the flip is kept in memory only.
	    				if (recordsFragment.accountSpinner != null)
	    				{

		    				if (AppConfig.showAccountsFlag)
		    				{
		    					recordsFragment.accountSpinner.setVisibility(LinearLayout.VISIBLE);
		    				}
		    				else
		    				{
		    					recordsFragment.accountSpinner.setVisibility(LinearLayout.GONE);
		    				}
			    			SharedPreferences.Editor e = prefs.edit();
							e.putBoolean(AppConfig.showAccountOrderKey, AppConfig.showAccountsFlag);
							e.commit();
	    				}
				}
				else if (AppConfig.chartCount == 2)
				{
					if (statsFragment.dateSelectorLayout != null)
	    			{
						// With the panel open, the button clears and re-applies the filters; with
						// it closed, it opens the panel.
						if (statsFragment.dateSelectorLayout.getVisibility() == View.VISIBLE)
						{
							statsFragment.clearFilters();
							statsFragment.applyFilters();
						}
						else
						{
							if (statsFragment.dateSpinner != null)
							{
								// The "earlier" button shows only when the first record for the
								// currency is dated before today.
								if (AppConfig.daysBetween(AppConfig.parseDate(dbHelper.latestDate(AppConfig.currentCurrency.name)), AppConfig.parseDate(AppConfig.today())) > 0)
							    {
									statsFragment.dateSpinner.setVisibility(View.VISIBLE);
							    }
							    else
							    {
							    	statsFragment.dateSpinner.setVisibility(View.INVISIBLE);
							    }
							}
							statsFragment.dateSelectorLayout.setVisibility(View.VISIBLE);
						}
	    			}
					
				}
				break;
            default:
                break;
        }
        return true;
    }
    
	@Override
	protected void onPause()
	{
		if (AppConfig.debugMode)
        {
        	Log.e("Main","onPause");
        }
		super.onPause();
	}
	
	/**
	 * Captures the menu items for refreshPages. Filter starts hidden and is shown only on pages 0,
	 * 2 and 4 while the pager is visible.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		newItem = menu.findItem(R.id.button_new);
		filterItem = menu.findItem(R.id.button_filter);
		filterItem.setVisible(false);
		if (pager.getVisibility() == View.VISIBLE)
		{
			if (AppConfig.chartCount == 0 || AppConfig.chartCount == 2 || AppConfig.chartCount == 4)
			{
				filterItem.setVisible(true);
			}
		}
		
	    return true;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (AppConfig.debugMode)
        {
        	Log.e("Main","onResume " + AppConfig.chartCount + " " + loaded + " " + unlocked);
        }
 
		// Skipped on the resume that directly follows onCreate (loaded is only 1 at its end) and
		// while locked.
		if (loaded == 1 && unlocked == 1)
		{
			setupCurrencySpinner();
			updateBackground();
		}

        // The helpers are recreated on every resume.
        dbHelper = new MoneyDbHelper(this, MoneyDbHelper.dbName,
                null, 1);
        appState = new AppConfig(this);
        inputHelper = new CalculatorDialog();
		
	}
	
	@Override
	protected void onStart()
	{
		if (AppConfig.debugMode)
        {
        	Log.e("Main","onStart");
        }
		super.onStart();
	}
	
	@Override
	protected void onStop()
	{
		if (AppConfig.debugMode)
        {
        	Log.e("Main","onStop");
        }
		super.onStop();
	}
	
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
    	if (AppConfig.debugMode)
        {
        	Log.e("Main","onConfigurationChanged");
        }
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE)
        {
        	int orientation = newConfig.orientation;
        }
    }
    
    /**
     * Handles results from the picture pickers and from the screens that can change data. The
     * helpers are recreated first, and only RESULT_OK is acted on. Request 1233 reads an image
     * from a fixed file under external storage, 1234 resolves the returned URI. The colour request
     * codes reflag pages and call refreshPages(1) when the result carries changeFlag 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	dbHelper =  new MoneyDbHelper(this, MoneyDbHelper.dbName, null, 1);
    	appState = new AppConfig(this);
        inputHelper = new CalculatorDialog();
    	if (AppConfig.debugMode)
        {
        	Log.e("Main","onActivityResult  " + AppConfig.chartCount);
        }
        if (resultCode == RESULT_OK)
        {
	    	if(requestCode == 1233)
	    	{
	    		if (AppConfig.debugMode)
	            {
	            	Log.e("camerapicture",
	            			Environment.getExternalStorageDirectory().getAbsolutePath() +
							"/cashflow/image.jpg");
	            }
	    		// The image is subsampled to about imageQuality pixels on its longer side, then
	    		// stored as bytes on the record being edited.
	    		picture = decodeSampledBitmap(
						new File(Environment.getExternalStorageDirectory()
								.getAbsolutePath()
								+ "/cashflow/image.jpg"),
							AppConfig.imageQuality,
							AppConfig.imageQuality);
	    		AppConfig.defaultFilter.pictureBytes=AppConfig.bitmapToBytes(picture);
	    		// Bytes over maxImageBytes are recompressed, and the bitmap is re-decoded from
	    		// those bytes so the thumbnail matches what will be saved.
	    		if (AppConfig.defaultFilter.pictureBytes.length > AppConfig.maxImageBytes)
	    		{
	    			AppConfig.defaultFilter.pictureBytes = AppConfig.compressImage(AppConfig.defaultFilter.pictureBytes);
	    			picture = AppConfig.decodeBitmap(AppConfig.defaultFilter.pictureBytes);
	    		}
		  		
				showView.setImageBitmap(picture);
				showView.setVisibility(ImageView.VISIBLE);
				picView.setVisibility(ImageView.GONE);
	    	}
	    	else if(requestCode == 1234)
	    	{
		  		Uri selectedImageUri = data.getData();
		  		pictureUri = selectedImageUri.getPath();
		  		
				// A null or missing path leaves the picture unchanged; the do/while(false) lets
				// break leave once it succeeds.
				picturePath = getPathFromUri(selectedImageUri);

				File temp = null;
				do
				{
					if (picturePath != null)
					{
						temp = new File(picturePath);
						if (temp.exists())
						{
							picture = decodeSampledBitmap(
									temp,
									AppConfig.imageQuality, AppConfig.imageQuality);
							AppConfig.defaultFilter.pictureBytes=AppConfig.bitmapToBytes(picture);
				    		if (AppConfig.defaultFilter.pictureBytes.length > AppConfig.maxImageBytes)
				    		{
				    			AppConfig.defaultFilter.pictureBytes = AppConfig.compressImage(AppConfig.defaultFilter.pictureBytes);
				    			picture = AppConfig.decodeBitmap(AppConfig.defaultFilter.pictureBytes);
				    		}

							showView.setImageBitmap(picture);
							showView.setVisibility(ImageView.VISIBLE);
							picView.setVisibility(ImageView.GONE);
							break;
						}
					}
					
				} while(false);
			  		
	    	}
	    	else if (requestCode == AppConfig.requestGoals)
	    	{
	    		// Jumps to page 3 without animation before refreshing.
	    		pager.setCurrentItem(3, false);
	    		Bundle extras = data.getExtras();
				// A missing extras bundle counts as "no change".
				int changeFlag = 0;
				if (extras!=null)
				{
					changeFlag = extras.getInt("changeFlag");
				}
				if (changeFlag == 1)
				{
					// This result reflags every page except 2.
					AppConfig.pageEnabledFlags[0] =1;
					AppConfig.pageEnabledFlags[1] =1;
					AppConfig.pageEnabledFlags[3] =1;
					AppConfig.pageEnabledFlags[4] =1;
					AppConfig.pageEnabledFlags[5] =1;
					
					refreshPages(1, "onActivityResult");
				}
	    	}
	    	else if (requestCode == AppConfig.requestCurrencies)
	    	{
				Bundle extras = data.getExtras();
				int changeFlag = 0;
				if (extras!=null)
				{
					changeFlag = extras.getInt("changeFlag");
				}
				if (changeFlag == 1)
				{
					// All six pages are flagged for this result.
					AppConfig.pageEnabledFlags[0] =1;
					AppConfig.pageEnabledFlags[1] =1;
					AppConfig.pageEnabledFlags[2] =1;
					AppConfig.pageEnabledFlags[3] =1;
					AppConfig.pageEnabledFlags[4] =1;
					AppConfig.pageEnabledFlags[5] =1;
					
					refreshPages(1, "onActivityResult");
				}
	    	}
	    	else if (requestCode == AppConfig.requestAccounts)
	    	{
				Bundle extras = data.getExtras();
				int changeFlag = 0;
				if (extras!=null)
				{
					changeFlag = extras.getInt("changeFlag");
				}
				if (changeFlag == 1)
				{
					// Page 4 is not reflagged for this result.
					AppConfig.pageEnabledFlags[0] =1;
					AppConfig.pageEnabledFlags[1] =1;
					AppConfig.pageEnabledFlags[2] =1;
					AppConfig.pageEnabledFlags[3] =1;
					AppConfig.pageEnabledFlags[5] =1;
					
					refreshPages(1, "onActivityResult");
				}
	    	}
	    	else if (requestCode == AppConfig.requestSettings)
	    	{
				Bundle extras = data.getExtras();
				int changeFlag = 0;
				if (extras!=null)
				{
					changeFlag = extras.getInt("changeFlag");
				}
				if (changeFlag == 1)
				{
					// Page 3 is not reflagged for this result.
					AppConfig.pageEnabledFlags[0] =1;
					AppConfig.pageEnabledFlags[1] =1;
					AppConfig.pageEnabledFlags[2] =1;
					AppConfig.pageEnabledFlags[4] =1;
					AppConfig.pageEnabledFlags[5] =1;

					refreshPages(1, "onActivityResult");
				}
	    	}
			else if (requestCode == AppConfig.colorPeach)
			{
				Bundle extras = data.getExtras();
				int changeFlag = 0;
				if (extras!=null)
				{
					changeFlag = extras.getInt("changeFlag");
				}
				if (changeFlag == 1)
				{
					// All six pages are flagged for this result.
					AppConfig.pageEnabledFlags[0] = 1;
					AppConfig.pageEnabledFlags[1] = 1;
					AppConfig.pageEnabledFlags[2] = 1;
					AppConfig.pageEnabledFlags[3] = 1;
					AppConfig.pageEnabledFlags[4] = 1;
					AppConfig.pageEnabledFlags[5] = 1;

					refreshPages(1, "onActivityResult");
				}
			}
        }
        else
        {
            if (AppConfig.debugMode)
            {
            	Log.e("Main","onActivityResult  restart");
            }
        }
    }
    
    /**
     * Applies the theme: built-in drawables chosen by themeIndexB (pager) and themeIndexA (action
     * bar) for pattern 1, otherwise the custom content and title colours. The overview charts are
     * redrawn when their view exists.
     */
    public void updateBackground()
    {
        if (AppConfig.themeDefault == 1)
        {
            pager.setBackgroundDrawable(
            		getResources().getDrawable(AppConfig.themeBackgroundIds[AppConfig.themeIndexB]));
    		actionBar.setBackgroundDrawable(
    				getResources().getDrawable(AppConfig.themeTitleIds[AppConfig.themeIndexA]));
        }
        else
        {
        	ColorDrawable colorDrawable = new ColorDrawable(AppConfig.contentColor);
        	pager.setBackgroundDrawable(colorDrawable);
        	ColorDrawable titleDrawable = new ColorDrawable(AppConfig.titleColor);
    		actionBar.setBackgroundDrawable(titleDrawable);
        }
		if (chartFragment.rootView != null)
		{
	    	chartFragment.drawChart(true,"setBackground");
		}
		// toggling the title forces the action bar to redraw its new background
    	actionBar.setDisplayShowTitleEnabled(false);
    	// The order ends with the title disabled, leaving the custom view from initViews as the
    	// only header.
    	actionBar.setDisplayShowTitleEnabled(true);
    	actionBar.setDisplayShowTitleEnabled(false);
    	
    }
    
    /**
     * Shows an indeterminate progress dialog and hands it to AddedProgressRunnable on a new
     * thread.
     */
    public void showAddedProgress()
    {
        ProgressDialog progressDialog;
        Thread thread;
    	progressDialog = ProgressDialog.show(this, "",
				getResources().getString(R.string.addedandgoal), true);
    	thread = new Thread(new GoalActivityStarter(this, progressDialog));
		thread.start();
    }
    
    /**
     * Shows the placeholder when the record has no picture bytes, otherwise a thumbnail decoded at
     * 300. It then builds the picture-source chooser (camera, pick, none), which both image views
     * open or use.
     */
    public void setupPictureView()
    {
		if (AppConfig.defaultFilter.pictureBytes.length==0)
		{
			picView.setVisibility(ImageView.VISIBLE);
			showView.setVisibility(ImageView.GONE);
		}
		else
		{
			// A decode failure is swallowed, leaving both views as they were.
			try
			{
				picture = AppConfig.decodeScaledBitmap(AppConfig.defaultFilter.pictureBytes,
						300);
				showView.setImageBitmap(picture);
				showView.setVisibility(ImageView.VISIBLE);
				picView.setVisibility(ImageView.GONE);
			}
			catch(Exception e){}
		}
		
		final Dialog d = new Dialog(MainActivity.this);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(R.layout.lv_filter);
		d.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
		ListView lv = (ListView)d.findViewById(R.id.lv_filter);

		ArrayAdapter<String> aaCopy;
		// Option order matters: PictureSourceListener receives positions 0, 1 and 2 in this order.
		String sCopy[] = 
		{
			getResources().getString(R.string.pic_camera),
			getResources().getString(R.string.pic_pic),
			getResources().getString(R.string.pic_no)
		};

		aaCopy = 
                new ArrayAdapter<String>(
            			this, android.R.layout.simple_list_item_single_choice, sCopy);

		lv.setAdapter(aaCopy);
		lv.setOnItemClickListener(new ImageSourceClickListener(this, d));
		
		picView.setOnClickListener(new OpenDialogClickListener(this, d));

		showView.setOnClickListener(new OpenSecondDialogClickListener(this, d));
    }
	
	/**
	 * Opens a blank editor for a new record. The kind comes from the last saved in/out choice
	 * (default expense); transfer is offered only when transfer accounts exist, and a saved
	 * transfer choice becomes expense when none do. setupInOutType then styles and wires the
	 * matching panel.
	 */
	public void openNewExpenseEditor()
	{
		AppConfig.hasPendingUpdate = true;
		// A fresh defaultFilter means no repeat, no picture and no end date carry over from the
		// last record.
		AppConfig.defaultFilter = new Transaction();
		AppConfig.listLoaded= false;
		pendingDefault = 1;
		
		inputHelper = new CalculatorDialog();
		editorDialog = new Dialog(this);
		editorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		editorDialog.setContentView(R.layout.dialog_expense_editor);
		editorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
		editorDialog.setOnDismissListener(new MainDismissListener(this));
		editorDialog.setOnKeyListener(new BackKeyListener3(this));
		
		
		RadioGroup rgTemp = (RadioGroup)editorDialog.findViewById(R.id.rg_inout);
		
		RadioButton rbTemp1 = (RadioButton) editorDialog.findViewById(R.id.r_income);
		RadioButton rbTemp2 = (RadioButton) editorDialog.findViewById(R.id.r_outcome);
		RadioButton rbTemp4 = (RadioButton) editorDialog.findViewById(R.id.r_transfer);

		prefs = getSharedPreferences(AppConfig.settingsPrefsName, Context.MODE_PRIVATE);
		
		int i = prefs.getInt(AppConfig.inOutStateKey, AppConfig.stateOutType);
		
		// Transfer accounts are loaded first, so the transfer option can be shown only when there
		// is at least one.
		dbHelper.loadAccountLists(AppConfig.accountOrderIndex);
    	if (AppConfig.accountEntriesAlt.size()>0)
    	{
    		rbTemp4.setVisibility(RadioButton.VISIBLE);
    	}
    	else
    	{
    		rbTemp4.setVisibility(RadioButton.GONE);
    		if (i==AppConfig.stateOtherType)
    		{
    			i = AppConfig.stateOutType;
    		}
    	}
		
		if (i == AppConfig.stateInType)
		{
			rbTemp1.setChecked(true);
			// Income and expense pass syncFlag true, so the calculator attaches to the amount at
			// once.
			setupInOutType(editorDialog, i, true, true);
		}
		else if (i == AppConfig.stateOutType)
		{
			rbTemp2.setChecked(true);
			setupInOutType(editorDialog, i, true, true);
			
		}
		else if (i == AppConfig.stateOtherType)
		{
			rbTemp4.setChecked(true);
			// Transfer passes syncFlag false; setupTransferDialog attaches the calculator only
			// when autoSave is on.
			setupInOutType(editorDialog, i, true, false);
		}
		
		// The kind listener is attached after the initial check, so the initial state does not
		// pass through it.
		rgTemp.setOnCheckedChangeListener(new ModeRadioListener(this));
		
	}
	
	/**
	 * Loads the statistics totals for the page currency and the saved period index, then
	 * recomputes each category, type and goal total up to today with an SQL condition per entry.
	 */
	public void setupTimeTabs()
	{
		prefs = getSharedPreferences(AppConfig.settingsPrefsName, Context.MODE_PRIVATE);

		// The saved period index defaults to staticDateIndexA and selects what the three loaders
		// return.
		AppConfig.staticIndexZero = prefs.getInt(AppConfig.staticDateIndexKey, AppConfig.staticDateIndexA);

		dbHelper.loadCategoryStats(
                AppConfig.currentCurrency.name, AppConfig.staticIndexZero);
		
		dbHelper.loadCategoryRows(AppConfig.currentCurrency.name, AppConfig.staticIndexZero);
		
		dbHelper.loadCategoryTotals(AppConfig.currentCurrency.name, AppConfig.staticIndexZero);

		CategoryTotal total;
		String currentDateString = AppConfig.today();
			
		for (int i = 0;i<AppConfig.listsByIndex[0].size(); i++)
		{
				total = AppConfig.listsByIndex[0].get(i);
				// Category and goal keys go through MoneyDbHelper.escape before being quoted into
				// SQL; type keys are inserted as they are.
				String category = MoneyDbHelper.escape(total.name);
				String sTemp22 = " "
						+ MoneyDbHelper.colDate + "<='" + currentDateString + "' AND "
				        + " "
						+ MoneyDbHelper.colCategory + "='"
						+ category
						+ "' AND "
						+ MoneyDbHelper.colKind + "=" + total.kind + " ";
				dbHelper.loadStatisticsAverages(total, sTemp22);
			
		}
		for (int i = 0;i<AppConfig.listsByIndex[1].size(); i++)
		{
				total = AppConfig.listsByIndex[1].get(i);
				// The type key must parse as an integer, because it indexes typeLabelIds for the
				// kind; a non-numeric key throws here.
				String type = getResources().getString(
						AppConfig.typeLabelIds[total.kind][Integer.parseInt(total.name)]);
				
				String sTemp22 = " "
						+ MoneyDbHelper.colDate + "<='" + currentDateString + "' AND "
				        + " "
						+ MoneyDbHelper.colType + "='"
						+ total.name
						+ "' AND "
						+ MoneyDbHelper.colKind + "=" + total.kind + " ";
				dbHelper.loadStatisticsAverages(total, sTemp22);
			
		}
		
		// Goal totals use the goal column with the same up-to-today and kind filter.
		for (int i = 0;i<AppConfig.listsByIndex[2].size(); i++)
		{
			total = AppConfig.listsByIndex[2].get(i);
			String category = MoneyDbHelper.escape(total.name);
			String sTemp22 = " "
					+ MoneyDbHelper.colDate + "<='" + currentDateString + "' AND "
			        + " "
					+ MoneyDbHelper.colGoal + "='"
					+ category
					+ "' AND " + MoneyDbHelper.colKind +
							"=" + total.kind + " ";
				dbHelper.loadStatisticsAverages(total, sTemp22);
		}
	}
	
	/**
	 * Reloads page 0 on a background thread; PrefsReloadHandler applies the result on the
	 * handler's thread.
	 */
	void loadFragment0()
	{
    	PrefsReloadHandler ahandler = new PrefsReloadHandler(this);

    	Thread thread = new Thread(new AccountRefreshTask(this,ahandler));

    	thread.start();
	}
	
	/**
	 * Reloads the overview synchronously on the calling thread, then clears flag 1; in this class
	 * only this method and loadFragment5 clear their flags.
	 */
	void loadFragment1()
	{
		chartFragment.checkForUpdate();
		chartFragment.setupChartSeekBar();
		chartFragment.updateFaceImage();
		chartFragment.refreshActivityView();
		chartFragment.drawChart(true, AppConfig.mode);
		chartFragment.updateOverviewTotals();

		// Clearing the flag keeps refreshPages from reloading this page again until something sets
		// it.
		AppConfig.pageEnabledFlags[1] =0;
	}
	
    /**
     * Page 2 runs two independent threads, one for the history list and one for the month groups,
     * each with its own handler.
     */
    void loadFragment2()
    {
    	AccountListHandler ahandler = new AccountListHandler(this);

    	Thread thread = new Thread(new ListRefreshTask(this,ahandler));

    	thread.start();

    	MonthGroupHandler mhandler = new MonthGroupHandler(this);

    	Thread thread2 = new Thread(new ReportRefreshTask(this,mhandler));

    	thread2.start();
    }
    
    /**
     * The balance reload runs in the background while the goal refresh runs immediately on the
     * calling thread.
     */
    void loadFragment3()
    {
    	BalanceRefreshHandler mhandler = new BalanceRefreshHandler(this);
    	Thread thread = new Thread(new BalanceRefreshTask(this,mhandler));

    	thread.start();
    	budgetFragment.showPanel();
    }
    
    /**
     * Reloads page 4 on a background thread with its own handler.
     */
    void loadFragment4()
    {
    	StatsRefreshHandler mhandler = new StatsRefreshHandler(this);

    	Thread thread = new Thread(new StatsRefreshTask(this,mhandler));

    	thread.start();
    }
    
    /**
     * Builds the summary page synchronously in three steps: data, chart, display.
     */
    void loadFragment5()
    {
    	summaryFragment.updateSummaryText();
    	summaryFragment.updateFaceImage();
    	summaryFragment.updateProfitText();
		// Clearing flag 5 marks the summary page as loaded.
		AppConfig.pageEnabledFlags[5] =0;
	}
}
