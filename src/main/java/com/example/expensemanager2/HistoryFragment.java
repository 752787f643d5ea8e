/*
 * Shows the transaction history as an expandable list of year-month groups, with a row of filter
 * labels above it, and narrows the list by filter values kept in static Globals fields. initViews
 * runs on every resume and binds each label to a listener that opens one of the dialogs built
 * here. The dialog listeners set Globals filter values and call applyFilters. applyFilters calls
 * buildFilterQuery to turn those values into a clause string, reloads the month headers and one
 * month's records through the activity's database helper, then redraws the list and expands that
 * month. A banner ad is added once enough transactions exist and is released when the view is
 * destroyed.
 */
package com.example.expensemanager2;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;
import com.vpon.ads.VponAdRequest;
import com.vpon.ads.VponAdSize;
import com.vpon.ads.VponBanner;
import com.vpon.ads.VponPlatform;

public class HistoryFragment extends Fragment {

/** history report fragment *************************************************/

	MainActivity activity;
	/**
	 * Inflated in onCreateView; initViews, refreshHistoryList and refreshAd look up child views in
	 * it, so they depend on onCreateView having run.
	 */
	View rootView;
	TextView accountText, eitgText, categoryText, typeText, memoText;
	ExpandableListView historyList;
	ExpenseHistoryAdapter adapter;
	Spinner dateSpinner;
	RelativeLayout adLayout,dateSelectorLayout;

	/**
	 * Stays null until refreshAd first creates it, and is set back to null in onDestroyView so a
	 * recreated view gets a new banner.
	 */
	VponBanner adBanner = null;
	String adUnitId = "YOUR_VPON_BANNER_ID";

	/**
	 * Does nothing unless Globals.showTotals is set. With more than 10 transactions in the current
	 * currency, the first call creates, loads and shows the banner, and later calls only request a
	 * new ad. At 10 or fewer nothing changes, so a banner already shown stays in place.
	 */
	public void refreshAd() {
		if (Globals.showTotals) {
			adLayout = (RelativeLayout) rootView.findViewById(R.id.adLayout);
			activity = (MainActivity) getActivity();
			int chartCount = activity.dbHelper
					.countTransactions(Globals.currentCurrency.name);
			if (adBanner == null && chartCount > 10) {

				adBanner = new VponBanner(activity, adUnitId,
						VponAdSize.SMART_BANNER, VponPlatform.TW);
				VponAdRequest request = new VponAdRequest();
				request.setEnableAutoRefresh(true);
				adBanner.loadAd(request);
				adLayout.addView(adBanner);
				adLayout.setVisibility(View.VISIBLE);

			} else if (adBanner != null && chartCount > 10) {
				VponAdRequest request = new VponAdRequest();
				request.setEnableAutoRefresh(true);
				adBanner.loadAd(request);
			}
		}
	}

	
	/**
	 * Notifies the adapter that the Globals data changed, then hides the list and its two heading
	 * views when there are no month headers, so an empty result shows a blank area. Needs the
	 * adapter created in initViews.
	 */
	public void refreshHistoryList() {
		historyList = (ExpandableListView) rootView
				.findViewById(R.id.elv_history);
		adapter.notifyDataSetChanged();

		TextView tv = (TextView) rootView.findViewById(R.id.textView1);
		TextView tv01 = (TextView) rootView.findViewById(R.id.TextView01);

		if (Globals.monthHeaders.size() == 0) {
			historyList.setVisibility(View.INVISIBLE);
			tv.setVisibility(View.INVISIBLE);
			tv01.setVisibility(View.INVISIBLE);
		} else {
			historyList.setVisibility(View.VISIBLE);
			tv.setVisibility(View.VISIBLE);
			tv01.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * Resets every filter global to the empty string and restores the labels' default text and
	 * gray color. It does not reload the list, so callers run applyFilters afterwards to see the
	 * unfiltered history.
	 */
	public void clearFilters(){
		dateSpinner.setVisibility(View.INVISIBLE);
		
		// When the kind filter held the "other" type, the saved in/out state is set back to the
		// out type before the filter value is wiped.
		if (Globals.categoryName.equals(""+Globals.stateOtherType)){
			activity.prefs = activity.getSharedPreferences(Globals.settingsPrefsName,Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putInt(Globals.inOutStateKey, Globals.stateOutType);
			editor.commit();
		}
		dateSelectorLayout.setVisibility(View.GONE);
		Globals.memoText = "";
		Globals.typeName = "";
		Globals.categoryName = "";
		Globals.accountName = "";
		Globals.currencyCode = "";
		Globals.noteFilter = "";
		accountText.setText(getResources().getString(R.string.filter_account));
		eitgText.setText(getResources().getString(R.string.filter_eitg));
		categoryText.setText(getResources()
						.getString(R.string.filter_category));
		typeText.setText(getResources().getString(R.string.filter_type));
		eitgText.setTextColor(getResources().getColor(R.color.Gray_Font));
		categoryText.setTextColor(getResources().getColor(R.color.Gray_Font));
		typeText.setTextColor(getResources().getColor(R.color.Gray_Font));
		
		memoText.setText(getResources().getString(R.string.filter_memo));
	}
	
	/**
	 * With an empty clause it uses the unfiltered loadMonths and loadMonthRecords calls; otherwise
	 * it passes the clause to loadMonths and loads the month with loadMonthTransactions. Both
	 * branches use Globals.dateToClauses[Globals.dateToIndex], the date range chosen in the
	 * spinner.
	 */
	public void applyFilters() {
		buildFilterQuery();
		// Stays 0, the first group, when no header matches the current year and month; this group
		// is expanded even when the header list is empty.
		int groupPosition = 0;

		if (Globals.memoText.equals("")) {
			activity.dbHelper.loadMonths(Globals.currentCurrency.name,
					Globals.dateToClauses[Globals.dateToIndex]);
			refreshHistoryList();

			// Collapse all groups first so only the chosen month ends up expanded.
			for (int i = 0; i < Globals.monthHeaders.size(); i++)
				historyList.collapseGroup(i);

			String dateStr = Globals.today();

			// Globals.today() is read with the year in characters 0-3 and the month in 5-6; these
			// are compared with each header's title and description.
			String yearStr = dateStr.substring(0, 4);
			String monthStr = dateStr.substring(5, 7);

			// first group matching the current year and month, else the first group
			for (int wy = 0; wy < Globals.monthHeaders.size(); wy++) {
				if (Globals.monthHeaders.get(wy).title.equals(yearStr)
						&& Globals.monthHeaders.get(wy).description.equals(monthStr)) {
					groupPosition = wy;
					break;
				}
			}

			// Records are loaded only when at least one group exists.
			if (Globals.monthHeaders.size() > 0) activity.dbHelper.loadMonthRecords(Globals.currentCurrency.name,
					groupPosition, Globals.dateToClauses[Globals.dateToIndex]);
			historyList.expandGroup(groupPosition);

		} else {
			// Filtered path: the clause built by buildFilterQuery limits which months are
			// returned.
			activity.dbHelper.loadMonths(Globals.currentCurrency.name,
					Globals.memoText, Globals.dateToClauses[Globals.dateToIndex]);
			refreshHistoryList();

			for (int i = 0; i < Globals.monthHeaders.size(); i++)
				historyList.collapseGroup(i);

			String dateStr = Globals.today();

			String yearStr = dateStr.substring(0, 4);
			String monthStr = dateStr.substring(5, 7);

			for (int wy = 0; wy < Globals.monthHeaders.size(); wy++) {
				if (Globals.monthHeaders.get(wy).title.equals(yearStr)
						&& Globals.monthHeaders.get(wy).description.equals(monthStr)) {
					groupPosition = wy;
					break;
				}
			}

			if (Globals.monthHeaders.size() > 0)
				activity.dbHelper.loadMonthTransactions(Globals.currentCurrency.name,
						groupPosition, Globals.dateToClauses[Globals.dateToIndex]);

			historyList.expandGroup(groupPosition);
		}
	}

	/**
	 * Writes column conditions joined by AND into Globals.memoText, or leaves it empty when the
	 * account, kind, type, currency and note filters are all empty; applyFilters treats the empty
	 * string as "no filter". Account, type and note text pass through dbHelper.escape, while the
	 * kind and currency values are inserted as they stand.
	 */
	public void buildFilterQuery() {
		Globals.memoText = "";
		// Example: an account filter of Cash alone gives account='Cash' AND kind!='other' AND, and
		// the final substring cuts four characters, leaving the clause ending in a space.
		if (!Globals.accountName.equals("") || !Globals.categoryName.equals("")
				|| !Globals.typeName.equals("") || !Globals.currencyCode.equals("")
				|| !Globals.noteFilter.equals("")) {

			if (!Globals.accountName.equals("")) {
				// The "noaccount" choice matches rows with an empty account and leaves out the
				// transfer kind.
				if (Globals.accountName.equals("noaccount")) {
					Globals.memoText += activity.dbHelper.colAccount + "='" + "' AND ";
					Globals.memoText += activity.dbHelper.colKind + "!=" + Globals.stateTransferType + " AND ";
				} else
					Globals.memoText += activity.dbHelper.colAccount + "='"	+ activity.dbHelper.escape(Globals.accountName) + "' AND ";
			}

			if (!Globals.categoryName.equals("")) {
				Globals.memoText += activity.dbHelper.colKind + "='"	+ Globals.categoryName + "' AND ";
			} else {
				// With no kind chosen, the "other" kind is still excluded, so every non-empty
				// clause holds at least this condition.
				Globals.memoText += activity.dbHelper.colKind + "!='"+ Globals.stateOtherType + "' AND ";
			}

			if (!Globals.typeName.equals(""))
				Globals.memoText += activity.dbHelper.colCategory + "='"+ activity.dbHelper.escape(Globals.typeName) + "' AND ";

			if (!Globals.currencyCode.equals(""))
				Globals.memoText += activity.dbHelper.colType + "='" + Globals.currencyCode	+ "' AND ";

			// The note filter matches memos that contain the text anywhere.
			if (!Globals.noteFilter.equals("")){
				Globals.memoText += activity.dbHelper.colMemo + " LIKE '%"+ activity.dbHelper.escape(Globals.noteFilter)+"%' AND ";
			}

			// drop the trailing "AND "
			Globals.memoText = Globals.memoText.substring(0, Globals.memoText.length() - 4);

		}
	}

	/**
	 * Only inflates the layout and sets its visibility; listeners and the adapter are attached
	 * later by initViews from onResume. With no saved records the whole view is hidden.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.f_history, container, false);
		activity = (MainActivity) getActivity();

		if (Globals.settingsStore.recordCount <= 0)
			rootView.setVisibility(View.INVISIBLE);
		else
			rootView.setVisibility(View.VISIBLE);

		return rootView;
	}
	
	
	/**
	 * Builds a dialog of tappable category chips: income categories first with green chips, then
	 * expense categories with red chips. Each section flows left to right and wraps into rows that
	 * fit the screen. The category order saved in preferences is loaded before
	 * Globals.categoriesByType is read.
	 */
	public void showSubcategoryDialog(TextView categoryField) {
		activity.prefs = activity.getSharedPreferences(Globals.settingsPrefsName,	Activity.MODE_PRIVATE);
		Globals.orderIndex = activity.prefs.getInt(Globals.categoryOrderKey,Globals.orderIndex);
		activity.dbHelper.loadCategories(Globals.orderIndex);

		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.lv_filtercategory);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		final ScrollView sv = (ScrollView) dialog.findViewById(R.id.sv_category);
		final LinearLayout categoryLayout = (LinearLayout) dialog.findViewById(R.id.ll_category);
		final TextView tvAll = (TextView) dialog.findViewById(R.id.tv_all);
		tvAll.setOnClickListener(new CategoryAllClickListener(this, categoryField, dialog));
		// The scroll view stays hidden while the rows are built and is shown just before the
		// dialog appears.
		sv.setVisibility(View.GONE);

		// wrap category to second line ***********
		TextView tv;
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The row limit is the screen width minus 60 scaled by xdpi over 160; for example, xdpi
		// 320 and a width of 1080 give px 120 and width_tmp 960.
		int px = Math.round(new Float(60) * (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
		
		int width;	
		int width_tmp = metrics.widthPixels - px;
		categoryLayout.removeAllViews();
		
		LinearLayout tmpLayout = new LinearLayout(activity);
		tmpLayout.setPadding(0, 3, 0, 3);
		tmpLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		tmpLayout.setGravity(Gravity.LEFT);
		tmpLayout.setOrientation(LinearLayout.HORIZONTAL);

		Category item;

		width = 0;
		int stateType = Globals.stateInType;
		
		activity.prefs.edit();
		// width sums the measured chip widths in the current row. Example with a limit of 960 and
		// chips of 400, 400 and 300: the first two join the row (800), and the third raises the
		// sum to 1100. The row is then flushed, wx is stepped back, and the third chip is rebuilt
		// as the first chip of a new row.
		for (int wx = 0; wx < Globals.categoriesByType[stateType].size(); wx++) {
			LinearLayout hLayout = new LinearLayout(activity);
			hLayout.setOrientation(LinearLayout.HORIZONTAL);
			hLayout.setGravity(Gravity.CENTER);
			hLayout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));

			item = Globals.categoriesByType[stateType].get(wx);

			tv = new TextView(activity);
			tv.setText(item.name);
			tv.setTextAppearance(activity,android.R.style.TextAppearance_Medium);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			lp.setMargins(5, 0, 5, 0);

			tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.rbutton_select_green));
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(20, 10, 20, 10);

			tv.setOnClickListener(new CategoryItemClickListener(this, categoryField, item, dialog));

			tv.setLayoutParams(lp);
			hLayout.addView(tv, lp);

			// measure(0, 0) measures without limits, giving the chip's natural width plus its
			// 5-pixel side margins.
			hLayout.measure(0, 0);
			width += hLayout.getMeasuredWidth();
			// A chip wider than a whole row gets a row of its own. Its emptied wrapper closes the
			// current row, the chip goes into its own unpadded row, and a fresh row is started.
			if (tv.getMeasuredWidth() > width_tmp) {
				hLayout.removeView(tv);
				tmpLayout.addView(hLayout);
				categoryLayout.addView(tmpLayout);

				LinearLayout tmpLayout1 = new LinearLayout(activity);
				tmpLayout1.setPadding(0, 0, 0, 0);
				tmpLayout1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
				tmpLayout1.setGravity(Gravity.LEFT);
				tmpLayout1.setOrientation(LinearLayout.HORIZONTAL);

				LinearLayout hLayout1 = new LinearLayout(activity);
				hLayout1.setOrientation(LinearLayout.HORIZONTAL);
				hLayout1.setGravity(Gravity.LEFT);
				hLayout1.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
				hLayout1.addView(tv, lp);
				tmpLayout1.addView(hLayout1);

				categoryLayout.addView(tmpLayout1);

				tmpLayout = new LinearLayout(activity);
				tmpLayout.setPadding(0, 0, 0, 0);
				tmpLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
				tmpLayout.setGravity(Gravity.LEFT);
				tmpLayout.setOrientation(LinearLayout.HORIZONTAL);

				width = 0;
			} else if (width >= width_tmp && tmpLayout.getChildCount() > 0) {
				// The row is full: it is flushed, and wx-- retries this same category on a new
				// row, dropping the wrapper built in this pass.
				categoryLayout.addView(tmpLayout);

				tmpLayout = new LinearLayout(activity);
				tmpLayout.setPadding(0, 3, 0, 3);
				tmpLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
				tmpLayout.setGravity(Gravity.LEFT);
				tmpLayout.setOrientation(LinearLayout.HORIZONTAL);

				width = 0;
				wx--;
			} else {
				// The chip fits and stays in the current row.
				tmpLayout.addView(hLayout);
			}
		}

		// Flushes the last income row, then starts a new row so expense chips never share a row
		// with income chips.
		categoryLayout.addView(tmpLayout);

		tmpLayout = new LinearLayout(activity);
		tmpLayout.setPadding(0, 3, 0, 3);
		tmpLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		tmpLayout.setGravity(Gravity.LEFT);
		tmpLayout.setOrientation(LinearLayout.HORIZONTAL);

		width = 0;
		stateType = Globals.stateOutType;

		for (int wx = 0; wx < Globals.categoriesByType[stateType].size(); wx++) {
			LinearLayout hLayout = new LinearLayout(activity);
			hLayout.setOrientation(LinearLayout.HORIZONTAL);
			hLayout.setGravity(Gravity.CENTER);
			hLayout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));

			item = Globals.categoriesByType[stateType].get(wx);

			tv = new TextView(activity);
			tv.setText(item.name);
			tv.setTextAppearance(activity,android.R.style.TextAppearance_Medium);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			lp.setMargins(5, 0, 5, 0);

			tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.rbutton_select_red));
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(20, 10, 20, 10);
			// Expense chips use a different listener from income chips.
			tv.setOnClickListener(new CategorySelectListener(this, categoryField, item, dialog));
			tv.setLayoutParams(lp);
			hLayout.addView(tv, lp);

			hLayout.measure(0, 0);
			width += hLayout.getMeasuredWidth();

			if (tv.getMeasuredWidth() > width_tmp) {
				hLayout.removeView(tv);
				tmpLayout.addView(hLayout);
				categoryLayout.addView(tmpLayout);

				LinearLayout tmpLayout1 = new LinearLayout(activity);
				tmpLayout1.setPadding(0, 0, 0, 0);
				tmpLayout1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
				tmpLayout1.setGravity(Gravity.LEFT);
				tmpLayout1.setOrientation(LinearLayout.HORIZONTAL);

				LinearLayout hLayout1 = new LinearLayout(activity);
				hLayout1.setOrientation(LinearLayout.HORIZONTAL);
				hLayout1.setGravity(Gravity.LEFT);
				hLayout1.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
				hLayout1.addView(tv, lp);
				tmpLayout1.addView(hLayout1);

				categoryLayout.addView(tmpLayout1);

				tmpLayout = new LinearLayout(activity);
				tmpLayout.setPadding(0, 0, 0, 0);
				tmpLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
				tmpLayout.setGravity(Gravity.LEFT);
				tmpLayout.setOrientation(LinearLayout.HORIZONTAL);

				width = 0;
			} else if (width >= width_tmp && tmpLayout.getChildCount() > 0) {
				categoryLayout.addView(tmpLayout);

				tmpLayout = new LinearLayout(activity);
				tmpLayout.setPadding(0, 3, 0, 3);
				tmpLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
				tmpLayout.setGravity(Gravity.LEFT);
				tmpLayout.setOrientation(LinearLayout.HORIZONTAL);

				width = 0;
				wx--;
			} else {
				tmpLayout.addView(hLayout);
			}
		}

		// Flushes the last expense row.
		categoryLayout.addView(tmpLayout);
		sv.setVisibility(View.VISIBLE);
		
		dialog.show();
	}

	/**
	 * Lists 11 choices: "all" at 0, then the five labels of typeLabelIds[0] at positions 1-5 and
	 * those of typeLabelIds[1] at 6-10, so both rows need at least five ids. The listener receives
	 * the same array, so positions map directly to these entries.
	 */
	public void showCategoryFilterDialog(TextView tv1, TextView categoryField) {
		final Dialog dialog = new Dialog(activity);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.lv_filter);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		final ListView lv = (ListView) dialog.findViewById(R.id.lv_filter);

		String strs[] = new String[11];
		strs[0] = getResources().getString(R.string.filter_all);
		for (int i = 0; i < 5; i++) {
			strs[i + 1] = getResources().getString(Globals.typeLabelIds[0][i]);
			strs[i + 6] = getResources().getString(
					Globals.typeLabelIds[1][i]);
		}

		TypeOptionAdapter adapter = new TypeOptionAdapter(this, strs);
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new TypeSelectListener(this, tv1, strs, categoryField, dialog));

		dialog.show();
	}
	
	/**
	 * loadAccountsSorted fills Globals.pendingItemNames for the current currency and must run
	 * before the array is sized. The list holds "all" at 0, "no account" at 1 and the account
	 * names from 2 onward.
	 */
	public void showAccountFilterDialog(TextView tv1) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.lv_filter);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		ListView lv = (ListView) dialog.findViewById(R.id.lv_filter);

		activity.dbHelper.loadAccountsSorted(Globals.currentCurrency.name,Globals.accountOrderIndex);
		String strs[] = new String[Globals.pendingItemNames.length + 2];

		strs[0] = getResources().getString(R.string.filter_all);
		strs[1] = getResources().getString(R.string.noaccount);
		for (int i = 0; i < Globals.pendingItemNames.length; i++)
			strs[i + 2] = Globals.pendingItemNames[i];

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, strs);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AccountFilterListener(this, tv1, strs,dialog));
		dialog.show();
	}

	/**
	 * Five fixed choices in the order all, expense, income, transfer, goal. The listener receives
	 * the same array, so reordering it changes what each position means.
	 */
	public void showTypeFilterDialog(TextView tv1) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.lv_filter);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		ListView lv = (ListView) dialog.findViewById(R.id.lv_filter);
		String strs[] = new String[5];

		strs[0] = getResources().getString(R.string.filter_all);
		strs[1] = getResources().getString(R.string.expense);
		strs[2] = getResources().getString(R.string.income);
		strs[3] = getResources().getString(R.string.transfer);
		strs[4] = getResources().getString(R.string.goal);
		
		ColorOptionAdapter adapter = new ColorOptionAdapter(this, strs);
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new IncomeExpenseSelectListener(this, tv1, strs, dialog));
		dialog.show();
	}
	
	
	/**
	 * Offers three ways to set the note filter: the "all" label clears it, the search button takes
	 * typed text, and the list offers memos already stored for the current currency.
	 */
	public void showMemoFilterDialog(TextView tv1) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.lv_filtermemo);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		final ListView lv = (ListView) dialog.findViewById(R.id.lv_filter);
		TextView tvAll;
		
		tvAll = (TextView) dialog.findViewById(R.id.tv_all);

		tvAll.setOnClickListener(new MemoClearListener(this, tv1, dialog));
		final EditText editMemo = (EditText) dialog.findViewById(R.id.et_fmemo);
		final Button buttonSearch = (Button) dialog.findViewById(R.id.b_fsearch);
		
		buttonSearch.setOnClickListener(new MemoSaveListener(this, editMemo, tv1, dialog));
		
		String strs[] = activity.dbHelper.loadMemos(Globals.currentCurrency.name);		
		PlainTextAdapter2 adapter = new PlainTextAdapter2(this, strs);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new MemoPickListener(this, strs, tv1, dialog));
		dialog.show();
	}

	/**
	 * Views and listeners are rebuilt on every resume through initViews, which needs the rootView
	 * from onCreateView. When Globals.chartCount is 2, the activity is also asked to refresh its
	 * pages.
	 */
	@Override
	public void onResume() {
		if (Globals.debugMode)
			Log.e("MyFragment2", "onResume " + Globals.chartCount);

		super.onResume();
		activity = (MainActivity) getActivity();
		
		initViews();

		if (Globals.chartCount == 2)
			activity.refreshPages(0, "fragment2");

	}
	
    /**
     * Destroys the banner and clears the field so refreshAd builds a new one for the next view,
     * then marks entry 2 of Globals.pageEnabledFlags as 1.
     */
    @Override
    public void onDestroyView() {

        super.onDestroyView();
		if(adBanner!=null){
			adBanner.destroy();
			adBanner =null;
		}
			
        Globals.pageEnabledFlags[2] = 1;
    }	
	
	/**
	 * Looks up the five filter labels and wires each one to the listener that opens its dialog. It
	 * also restores the date range choice and attaches a new adapter to the history list. It must
	 * run before applyFilters or refreshHistoryList, which use these fields.
	 */
	public void initViews(){
		activity = (MainActivity) getActivity();
		
		dateSelectorLayout = (RelativeLayout) rootView.findViewById(R.id.rl_dateselector);

		accountText = (TextView) rootView.findViewById(R.id.tv_faccount);
		eitgText = (TextView) rootView.findViewById(R.id.tv_feitg);
		categoryText = (TextView) rootView.findViewById(R.id.tv_fcategory);
		typeText = (TextView) rootView.findViewById(R.id.tv_ftype);
		memoText = (TextView) rootView.findViewById(R.id.tv_fmemo);

		// account ************************************************ 
		accountText.setOnClickListener(new AccountFilterClickListener(this));

		eitgText.setOnClickListener(new ExpenseFieldClickListener(this));

		categoryText.setOnClickListener(new CategoryFieldClickListener(this));
	
		typeText.setOnClickListener(new CategoryTypeClickListener(this));

		memoText.setOnClickListener(new WidgetClickListener(this));
		
		dateSpinner = (Spinner) rootView.findViewById(R.id.sp_dateto);

		ResourceTextAdapter dateToAapter = new ResourceTextAdapter(this);

		dateSpinner.setAdapter(dateToAapter);

		activity.prefs = activity.getSharedPreferences(Globals.settingsPrefsName,Activity.MODE_PRIVATE);
		// The saved date range index, 0 when none is stored, both selects the spinner item and
		// picks the entry of Globals.dateToClauses that applyFilters uses.
		Globals.dateToIndex = activity.prefs.getInt(Globals.dateToKey, 0);
		dateSpinner.setSelection(Globals.dateToIndex);
		
		dateSpinner.setOnItemSelectedListener(new ThemeSpinnerListener(this));

		// initialize main list: year-month ************************************
		historyList = (ExpandableListView) rootView.findViewById(R.id.elv_history);
		historyList.setDivider(null);
		// A new adapter is created on each call and replaces the one set on a previous resume.
		adapter = new ExpenseHistoryAdapter(activity, historyList);
		historyList.setAdapter(adapter);
		historyList.setItemsCanFocus(true);

		historyList.setOnGroupClickListener(new GroupClickListener(this));

		/** transaction item click *************** */
		historyList.setOnChildClickListener(new ChildClickListener(this));
	}	
	
}
