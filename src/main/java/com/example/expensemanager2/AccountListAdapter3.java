/*
 * Feeds a list view with one row per entry of AppState.accountEntriesOther, choosing a layout and
 * a money query from each entry's kind. Account rows add the account's starting amount, parsed
 * from its content string, to transaction sums read through a DatabaseHelper. The two unassigned
 * rows sum entries with an empty account, split by whether their kind equals
 * AppState.stateTransferType, and the last kind shows per-currency totals. Each figure is shown as
 * of today and as of the date clause picked by AppState.dateToIndex. Account and total rows carry
 * a hidden growth panel that a tap on the row toggles.
 */
package com.example.expensemanager2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

public class AccountListAdapter3 extends BaseAdapter {

	MainActivity activity;

	/**
	 * Helper opened on DatabaseHelper.dbName at version 1; every sum shown in getView is read
	 * through it.
	 */
	DatabaseHelper database;

	private LayoutInflater inflater;

	@SuppressWarnings("deprecation")
	public AccountListAdapter3(MainActivity mainActivity) {
		this.activity = mainActivity;
    	this.database = new DatabaseHelper(activity, DatabaseHelper.dbName, null, 1);
    	this.inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * The adapter keeps no copy of the rows, so the count always follows the shared
	 * AppState.accountEntriesOther list.
	 */
	@Override
	public int getCount() {
		return AppState.accountEntriesOther.size();
	}

	/**
	 * No item object or id is exposed; getView reads row data by position straight from
	 * AppState.accountEntriesOther.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Each branch inflates a fresh layout instead of reusing convertView, so rows of different
	 * kinds never share a recycled view. If the entry's kind matches none of the four kinds, the
	 * incoming convertView is returned as passed.
	 */
	public View getView(int position, View convertView, final ViewGroup parent) {
		this.inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	// Today's date bounds the current sums, while the future sums use the clause selected by
    	// AppState.dateToIndex.
    	String date = AppState.today();
    	AccountItem r = AppState.accountEntriesOther.get(position);
    	// An unknown currency name falls back to the first entry of AppState.currencies, whose
    	// spinnerPosition then drives number formatting.
    	int currencyIndex = AppState.findTypeEntryIndex(r.currency);
    	if (currencyIndex == -1) {
    		currencyIndex = 0;
    	}
    	Currency currency = AppState.currencies.get(currencyIndex);
		if (r.kind == AccountItem.KIND_0) {
    		convertView = inflater.inflate(R.layout.lv_item_account, null);
    		TextView accountNameTextView = (TextView) convertView.findViewById(R.id.tv_account);
    		TextView totalTextView = (TextView) convertView.findViewById(R.id.tv_total);
    		TextView totalFutureTextView = (TextView) convertView.findViewById(R.id.tv_totalfuture);
    		
    		RelativeLayout linearLayout0 = (RelativeLayout) convertView.findViewById(R.id.rr);
    		
    		final RelativeLayout linearLayout1 = (RelativeLayout) convertView.findViewById(R.id.rr_detail);
    		
    		TextView tv1 = (TextView) convertView.findViewById(R.id.tv_initial);
    		TextView tv2 = (TextView) convertView.findViewById(R.id.tv_rate);
    		ImageView iv = (ImageView) convertView.findViewById(R.id.iv_growth);
    		linearLayout0.setBackgroundResource(R.drawable.lvitem_account);

    		accountNameTextView.setText(r.name);
    		String account = DatabaseHelper.escape(r.name);
			// Sums this account's transactions dated up to today in its currency, then adds the
			// starting amount from r.content. The name goes through DatabaseHelper.escape because
			// it sits inside a quoted SQL literal.
			double total = database.sumMoney(DatabaseHelper.colDate + "<='" + date + "' AND " + DatabaseHelper.colAccount + " = '" + account + "'", r.currency) + Double.parseDouble(r.content);
			double totalFuture = database.sumMoney(AppState.dateToClauses[AppState.dateToIndex] + " AND " + DatabaseHelper.colAccount + " = '" + account + "'", r.currency) + Double.parseDouble(r.content);
			totalTextView.setTextColor(Color.BLACK);
			// Positive totals show green, negative ones red, and zero stays black.
			if (total > 0)
				totalTextView.setTextColor(activity.getResources().getColor(R.color.Green_Deep));
			else if (total < 0)
				totalTextView.setTextColor(activity.getResources().getColor(R.color.Red_Deep));
			tv1.setText(AppState.formatNumber(Double.parseDouble(r.content), currency.spinnerPosition));
			// Growth is measured against the starting amount. With content 200 and a total of 250,
			// diff is 50 and the rate is 100 * 50 / 200 = 25.00 %. A total of 150 shows as -25.00
			// % with a down arrow.
			double diff = total - Double.parseDouble(r.content);
			double init = Double.parseDouble(r.content);
			double percentage = 100;
			// A zero starting amount would divide by zero, so init and the multiplier both become
			// 1 and the rate shows the raw difference; a total of 30 reads 30.00 %.
			if (init == 0) {
				init = 1;
				percentage = 1;
			}
			String tmp = "";
			tv2.setTextColor(Color.BLACK);
			tv2.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rbutton_unselect1));
			Drawable tmpDrawable = null;
			if (diff > 0) {
				tv2.setTextColor(activity.getResources().getColor(R.color.Green_Deep));
				tv2.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rbutton_select_green));
				tmpDrawable = activity.getResources().getDrawable(R.drawable.upwards_arrow);
			} else if (diff < 0) {
				tv2.setTextColor(activity.getResources().getColor(R.color.Red_Deep));
				tv2.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rbutton_select_red));
				tmpDrawable = activity.getResources().getDrawable(R.drawable.downwards_arrow);
				tmp = "-";
			}
			iv.setImageDrawable(tmpDrawable);
			// The minus sign is prepended by hand because Math.abs drops it.
			tv2.setText(tmp + String.format("%.2f", Math.abs(percentage * diff / init)) + " %");
			totalTextView.setText(AppState.formatNumber(total, currency.spinnerPosition));
			totalFutureTextView.setText("(" + AppState.formatNumber(totalFuture, currency.spinnerPosition) + ") ");
			
    		// The bracketed future figure is hidden when it equals today's total, so it appears
    		// only when later-dated entries change the balance.
    		if (total == totalFuture) {
				totalFutureTextView.setVisibility(View.GONE);
			} else {
				totalFutureTextView.setVisibility(View.VISIBLE);
			}
			
			linearLayout1.setVisibility(View.GONE);
			// Tapping the row header shows or hides the detail panel, which starts out GONE.
			linearLayout0.setOnClickListener(new ToggleRelativeLayoutListener(this, linearLayout1));
		} else if (r.kind == AccountItem.KIND_1) {
    		convertView = inflater.inflate(R.layout.lv_item_account, null);
    		TextView accountNameTextView = (TextView) convertView.findViewById(R.id.tv_account);
    		TextView totalTextView = (TextView) convertView.findViewById(R.id.tv_total);
    		TextView totalFutureTextView = (TextView) convertView.findViewById(R.id.tv_totalfuture);
    		
    		RelativeLayout linearLayout0 = (RelativeLayout) convertView.findViewById(R.id.rr);
    		((RelativeLayout) convertView.findViewById(R.id.rr_detail)).setVisibility(View.GONE);
    		linearLayout0.setBackgroundResource(R.drawable.lvitem_account_unselect);

    		accountNameTextView.setText(activity.getResources().getString(R.string.goal));
			double total = database.sumMoney(DatabaseHelper.colDate + "<='" + date + "' AND " + DatabaseHelper.colAccount + " ='' AND " + DatabaseHelper.colKind + "='" + AppState.stateTransferType + "'", r.currency);
			double totalFuture = database.sumMoney(AppState.dateToClauses[AppState.dateToIndex] + " AND " + DatabaseHelper.colAccount + " ='' AND " + DatabaseHelper.colKind + "='" + AppState.stateTransferType + "'", r.currency);
			totalTextView.setTextColor(activity.getResources().getColor(R.color.Blue_Sky));
			totalTextView.setText(AppState.formatNumber(total, currency.spinnerPosition));
			totalFutureTextView.setText("(" + AppState.formatNumber(totalFuture, currency.spinnerPosition) + ") ");
			
    		if (total == totalFuture) {
				totalFutureTextView.setVisibility(View.GONE);
			} else {
				totalFutureTextView.setVisibility(View.VISIBLE);
			}
		} else if (r.kind == AccountItem.KIND_2) {
    		convertView = inflater.inflate(R.layout.lv_item_account, null);
    		TextView accountNameTextView = (TextView) convertView.findViewById(R.id.tv_account);
    		TextView totalTextView = (TextView) convertView.findViewById(R.id.tv_total);
    		TextView totalFutureTextView = (TextView) convertView.findViewById(R.id.tv_totalfuture);
    		((RelativeLayout) convertView.findViewById(R.id.rr)).setBackgroundResource(R.drawable.lvitem_account_unselect);
    		((RelativeLayout) convertView.findViewById(R.id.rr_detail)).setVisibility(View.GONE);

    		accountNameTextView.setText(activity.getResources().getString(R.string.noaccount));
			double total = database.sumMoney(DatabaseHelper.colDate + "<='" + date + "' AND " + DatabaseHelper.colAccount + " ='' AND " + DatabaseHelper.colKind + "!='" + AppState.stateTransferType + "'", r.currency);
			double totalFuture = database.sumMoney(AppState.dateToClauses[AppState.dateToIndex] + " AND " + DatabaseHelper.colAccount + " ='' AND " + DatabaseHelper.colKind + "!='" + AppState.stateTransferType + "'", r.currency);
			totalTextView.setTextColor(Color.BLACK);
			if (total > 0)
				totalTextView.setTextColor(activity.getResources().getColor(R.color.Green_Deep));
			else if (total < 0)
				totalTextView.setTextColor(activity.getResources().getColor(R.color.Red_Deep));
			totalTextView.setText(AppState.formatNumber(total, currency.spinnerPosition));
			totalFutureTextView.setText("(" + AppState.formatNumber(totalFuture, currency.spinnerPosition) + ") ");
			
    		if (total == totalFuture) {
				totalFutureTextView.setVisibility(View.GONE);
			} else {
				totalFutureTextView.setVisibility(View.VISIBLE);
			}
		} else if (r.kind == AccountItem.KIND_3) {
    		convertView = inflater.inflate(R.layout.lv_item_account_total, null);
    		RelativeLayout linearLayout = (RelativeLayout) convertView.findViewById(R.id.rr);
			linearLayout.setBackgroundResource(R.drawable.lvitem_account_unselect_bottom);
    		TextView tv0 = (TextView) convertView.findViewById(R.id.tv_currency);
    		TextView tv1 = (TextView) convertView.findViewById(R.id.tv_total);
    		TextView tv2 = (TextView) convertView.findViewById(R.id.tv_totalfuture);
    		ImageView line = (ImageView) convertView.findViewById(R.id.iv_line);
    		line.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    		
    		final RelativeLayout linearLayout1 = (RelativeLayout) convertView.findViewById(R.id.rr_detail);
    		
    		TextView tv3 = (TextView) convertView.findViewById(R.id.tv_initial);
    		TextView tv4 = (TextView) convertView.findViewById(R.id.tv_rate);
    		ImageView iv = (ImageView) convertView.findViewById(R.id.iv_growth);
			tv0.setText(r.currency);
			// Both totals for the whole currency come from dedicated DatabaseHelper queries rather
			// than from a where clause built here.
			double total = database.currentTotalMoney(r.currency);
			double totalFuture = database.totalMoneyInCurrency(AppState.dateToClauses[AppState.dateToIndex], r.currency);
			tv1.setTextColor(Color.BLACK);
			if (total > 0)
				tv1.setTextColor(activity.getResources().getColor(R.color.Green_Deep));
			else if (total < 0)
				tv1.setTextColor(activity.getResources().getColor(R.color.Red_Deep));
			tv1.setText(AppState.formatNumber(total, currency.spinnerPosition));
			tv2.setText("(" + AppState.formatNumber(totalFuture, currency.spinnerPosition) + ") ");
			
			// In the equal case this row blanks the text and uses INVISIBLE, so the label keeps
			// its space in the layout, unlike the GONE used on account rows.
			if (total == totalFuture) {
				tv2.setText("");
				tv2.setVisibility(View.INVISIBLE);
			} else {
				tv2.setVisibility(View.VISIBLE);
			}
			
			// The growth baseline is DatabaseHelper.totalAccountMoney for this currency. The rate
			// then follows the same formula and zero guard as account rows.
			double init = database.totalAccountMoney(r.currency);
			tv3.setText(AppState.formatNumber(init, currency.spinnerPosition));
			double diff = total - init;
			double percentage = 100;
			if (init == 0) {
				init = 1;
				percentage = 1;
			}
			String tmp = "";
			tv4.setTextColor(Color.BLACK);
			tv4.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rbutton_unselect1));
			Drawable tmpDrawable = null;
			if (diff > 0) {
				tv4.setTextColor(activity.getResources().getColor(R.color.Green_Deep));
				tv4.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rbutton_select_green));
				tmpDrawable = activity.getResources().getDrawable(R.drawable.upwards_arrow);
			} else if (diff < 0) {
				tv4.setTextColor(activity.getResources().getColor(R.color.Red_Deep));
				tv4.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rbutton_select_red));
				tmpDrawable = activity.getResources().getDrawable(R.drawable.downwards_arrow);
				tmp = "-";
			}
			iv.setImageDrawable(tmpDrawable);
			// Here the sign is part of the format pattern, which still yields labels such as
			// -12.50 %.
			tv4.setText(String.format(tmp + "%.2f", Math.abs(percentage * diff / init)) + " %");
			
			linearLayout1.setVisibility(View.GONE);
			// Toggles the hidden detail panel in the same way as account rows do.
			linearLayout.setOnClickListener(new ToggleVisibilityListener3(this, linearLayout1));
    	}
    	return convertView;
    }
}
