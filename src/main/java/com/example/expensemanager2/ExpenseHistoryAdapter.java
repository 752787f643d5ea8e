/*
 * Feeds an ExpandableListView with one group per entry of AppConfig.monthHeaders and one child row
 * per Transaction in the matching AppConfig.monthRecords list, so the two lists must stay
 * index-aligned. If the last group's title is "0000", it holds initial-money entries and skips
 * dates, pictures and totals. For ordinary rows, getChildView formats the record and starts a
 * BitmapLoadTask for its picture. On the row that ends each date, it also adds a day total and a
 * goal sum queried from MoneyDbHelper. getGroupView queries the same helper for the month's counts
 * and sums, split at today, and sameDateCount carries state between successive getChildView calls
 * within a group.
 */
package com.example.expensemanager2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

import java.util.Calendar;
import java.util.List;

public class ExpenseHistoryAdapter extends BaseExpandableListAdapter{
	MainActivity activity;
	MoneyDbHelper dbHelper;
    /**
     * sameDateCount persists across getChildView calls: it is reset on each group's first row and
     * replaced by a full-group count wherever a date run ends. borderColor is the Gray_Border
     * color, resolved once and used to mute rows whose daysBetween check is positive and months
     * with no records up to today.
     */
    int sameDateCount = 0, borderColor = 0;
    private LayoutInflater inflater;
    ExpandableListView listView;
	
	public ExpenseHistoryAdapter(MainActivity activity, ExpandableListView listView){
		this.activity = activity;
        this.listView = listView;
        borderColor = this.activity.getResources().getColor(R.color.Gray_Border);
		// Opens its own helper on the shared database name at version 1. Every total and count
		// below is queried through it while views are being bound.
		dbHelper = new MoneyDbHelper(this.activity, MoneyDbHelper.dbName, null, 1);
		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
	}	

    /**
     * Scans the whole group and counts records whose date string equals date exactly, so matches
     * that are not adjacent are counted too. Each entry is cast to Transaction. Example: dates
     * [d1, d1, d2] with d1 gives 2.
     */
    int countItemsWithDate(List records, String date) {
        int count = 0;
        for (int i=0; i<records.size(); i++) {
            Transaction rec = (Transaction)records.get(i);
            if (rec.date.equals(date)) count++;
        }
        return count;
    }
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// No child object is exposed; rows are read straight from AppConfig.monthRecords by
		// position.
		return null;
	}
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are plain positions and are not stable, which matches hasStableIds returning
		// false.
		return childPosition;
	}
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View v, ViewGroup parent) {
		// A recycled row is reused when one is given. That is why every text, color and visibility
		// below is set on each call; otherwise the previous record's state would show through.
		if (v == null) {
			inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.lv_item_history, null);
		}
		
		TextView tvMonth = (TextView) v.findViewById(R.id.tv_month);
		TextView tvCategory = (TextView) v.findViewById(R.id.tv_history_category);
		TextView tvType = (TextView) v.findViewById(R.id.tv_type);
		TextView tvAccount = (TextView) v.findViewById(R.id.tv_account);
		TextView tvMemo = (TextView) v.findViewById(R.id.tv_memo);
		TextView tvMoney = (TextView) v.findViewById(R.id.tv_money);
        TextView tvGoal = (TextView) v.findViewById(R.id.tv_goal);
		TextView tvInput = (TextView) v.findViewById(R.id.tv_input);
		ImageView ivLine = (ImageView) v.findViewById(R.id.iv_line);
        ImageView ivShow = (ImageView) v.findViewById(R.id.iv_show);
        RelativeLayout rlTotal = (RelativeLayout) v.findViewById(R.id.rl_total);
        TextView tvTotal = (TextView) v.findViewById(R.id.tv_total);

		// today
        Calendar nowCal = AppConfig.parseDate(AppConfig.today());

        ivLine.setLayerType (View.LAYER_TYPE_SOFTWARE, null);

        // income or expense
		Transaction rec = (Transaction)(AppConfig.monthRecords.get(groupPosition)).get(childPosition);
		tvMonth.setText("");
        tvGoal.setText("");
		// The initial-money group is recognized only when it is the last group and its title is
		// "0000"; a "0000" title elsewhere is formatted as an ordinary month.
		if (groupPosition == AppConfig.monthHeaders.size()-1 &&
            AppConfig.monthHeaders.get(groupPosition).title.equals("0000")) {
            // initial money entry
            tvCategory.setTextColor(activity.getResources().getColor(R.color.Gray_Font));
            tvCategory.setText(rec.category);
            // In this group the memo fills the type column and the memo and account columns stay
            // empty.
            tvType.setText(rec.memo);
            tvMemo.setText("");
            tvAccount.setText("");
            ivShow.setVisibility(View.GONE);

            // Amounts are stored as strings; parseDouble gives the sign used for coloring, so
            // "-50" turns the amount red and "0" turns it gray.
            Double money = Double.parseDouble(rec.amount);
            if(money > 0){
                tvMoney.setTextColor(activity.getResources().getColor(R.color.Green_Middle));
            }else if(money < 0){
                tvMoney.setTextColor(activity.getResources().getColor(R.color.Red));
            }else{
                tvMoney.setTextColor(activity.getResources().getColor(R.color.Gray_Font));
            }

            tvMoney.setText(AppConfig.formatNumberPlain(money, AppConfig.currentCurrency.spinnerPosition));

            if (childPosition != 0) {
                // show split-line under it
			    ivLine.setVisibility(View.VISIBLE);
            } else {
                ivLine.setVisibility(View.GONE);
            }

            // INVISIBLE keeps the empty day column's space in the layout, unlike GONE.
            tvMonth.setVisibility(View.INVISIBLE);
            rlTotal.setVisibility(View.GONE);

        } else {
        	// Characters 8–9 of a yyyy-MM-dd string are the day of month.
        	String day = rec.date.substring(8, 10);
            String today = AppConfig.today();

            // The picture icon is hidden before the task starts, so a recycled row does not keep
            // the previous record's icon; the task receives this view and this record.
            ivShow.setVisibility(View.GONE);
            BitmapLoadTask task = new BitmapLoadTask(ivShow);

            // From API 11, AsyncTask.execute runs tasks one at a time, so the thread pool executor
            // lets several rows load their pictures in parallel.
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, rec);
            } else {
                task.execute(rec);
            }

            // A new listener is created on each bind and captures this row's record, so a recycled
            // view opens the right picture.
            ivShow.setOnClickListener(new HistoryItemClickListener(this, rec));

			// Today's records get a bold italic day number; plain string equality works because
			// both sides use the same date format.
			if(today.equals(rec.date)){
				tvMonth.setTypeface(null, Typeface.BOLD_ITALIC);
			}else{
				tvMonth.setTypeface(null, Typeface.NORMAL);
			}

			tvMonth.setText(day);

			// When daysBetween(record date, today) is positive, every view of the row gets the
			// border gray; otherwise each view gets its normal color. Both branches set all nine
			// views, so recycled rows lose stale colors.
			if(AppConfig.daysBetween(AppConfig.parseDate(rec.date), nowCal) > 0){
				tvMonth.setTextColor(borderColor);
				tvCategory.setTextColor(borderColor);
				tvType.setTextColor(borderColor);
				tvAccount.setTextColor(borderColor);
				tvMemo.setTextColor(borderColor);
				tvMoney.setTextColor(borderColor);
                tvGoal.setTextColor(borderColor);
				tvTotal.setTextColor(borderColor);
				tvInput.setTextColor(borderColor);
			}else{
				tvMonth.setTextColor(Color.BLACK);
				tvCategory.setTextColor(activity.getResources().getColor(R.color.Gray_Font));
				tvType.setTextColor(activity.getResources().getColor(R.color.Gray_Account));
				tvAccount.setTextColor(activity.getResources().getColor(R.color.Gray_Account));
				tvMemo.setTextColor(activity.getResources().getColor(R.color.Gray_Font));
				tvMoney.setTextColor(activity.getResources().getColor(R.color.Gray_Font));
                tvGoal.setTextColor(activity.getResources().getColor(R.color.Blue_Sky));
				tvTotal.setTextColor(activity.getResources().getColor(R.color.Gray_Font));
				tvInput.setTextColor(activity.getResources().getColor(R.color.dot));
			}

            // memo or account
            if(rec.kind == AppConfig.stateOtherType) {
                // Other-kind and transfer-fee records show neither memo nor account here; transfer
                // fees show their memo in the type column further down.
                tvMemo.setText("");
                tvAccount.setText("");
            } else if (rec.category.equals(AppConfig.transferFeeCategory)) {
                tvMemo.setText("");
                tvAccount.setText("");
            } else {
                String s = "";
                // The memo is wrapped as " (memo)" and the account as " | account", each only when
                // non-empty. For example, memo "lunch" with account "cash" reads " (lunch) |
                // cash".
                s = rec.memo.compareTo("") == 0? "" : " (" + rec.memo + ")";
			    tvMemo.setText(s);

                // account
                s = rec.account.compareTo("") == 0?  "" : " | " + rec.account;
                tvAccount.setText(s);
            }


            // category or goal
            if(rec.kind == AppConfig.stateTransferType) {
                // Transfer-kind records are labeled with the goal string and an empty type.
                tvCategory.setText(activity.getResources().getString(R.string.goal));
                tvType.setText("");

            } else if(rec.kind == AppConfig.stateOtherType) {
                // transfer or adjust type
                tvCategory.setText(activity.getResources().getString(
                        AppConfig.transferTypeLabelIds[Integer.parseInt(rec.category)]));
                // For other-kind records the category string was parsed above as an index into
                // transferTypeLabelIds, and the memo fills the type column.
                tvType.setText(rec.memo);

            } else {
                // category
                String typeCategory = rec.category;
                // Stored placeholder category names are replaced with localized strings; any other
                // name is shown as stored.
                if (typeCategory.equals(AppConfig.otherCategory)) {
                    typeCategory = activity.getResources().getString(R.string.c_others);
                } else if (typeCategory.equals(AppConfig.transferFeeCategory)) {
                    typeCategory = activity.getResources().getString(R.string.c_transferfee);
                }
                tvCategory.setText(typeCategory);

                // type
                if (rec.category.equals(AppConfig.transferFeeCategory)) {
                    tvType.setText(rec.memo);
                } else {
                    // The type label is looked up as typeLabelIds[kind][type], so both values must
                    // be valid indexes for this record.
                    tvType.setText(activity.getResources().getString(
                            AppConfig.typeLabelIds[rec.kind][rec.type]));
                }
            }

			// These are defaults; the date-run logic below may show the divider, hide the day or
			// show the total row.
			ivLine.setVisibility(View.GONE);
			tvMonth.setVisibility(View.VISIBLE);
            rlTotal.setVisibility(View.GONE);

			Double money = Double.parseDouble(rec.amount);
            // Color precedence: transfer kind is sky blue regardless of sign. A row whose
            // daysBetween is positive keeps the gray set earlier. Otherwise the amount is green
            // above zero, red below and gray at zero, so "-12.5" is red.
            if(rec.kind == AppConfig.stateTransferType) {
                tvMoney.setTextColor(activity.getResources().getColor(R.color.Blue_Sky));
            } else if(AppConfig.daysBetween(AppConfig.parseDate(rec.date), nowCal) > 0){
				tvMonth.setTextColor(borderColor);
			}else if(money > 0){
				tvMoney.setTextColor(activity.getResources().getColor(R.color.Green));
			}else if(money < 0){
				tvMoney.setTextColor(activity.getResources().getColor(R.color.Red));
			}else{
				tvMoney.setTextColor(activity.getResources().getColor(R.color.Gray_Font));
			}

            tvMoney.setText(AppConfig.formatNumberPlain(money, AppConfig.currentCurrency.spinnerPosition));

            // The record's date is the key for every day-total and goal query below.
            String currDate = rec.date;

            // reset the counter on the first item of the group
            if (childPosition == 0) {
                sameDateCount = 0;
            }

            sameDateCount++;

            // chk if the last item of the group
            if (childPosition < (AppConfig.monthRecords.get(groupPosition)).size()-1) {
                // not last
                String nextDate = (AppConfig.monthRecords.get(groupPosition)).get(childPosition+1).date;
                // A date run ends here when the next row's date differs, and only then are the day
                // total and goal computed. Rows of one date must therefore be adjacent in the
                // group list for the total to appear once, under the last of them.
                if (rec.date.compareTo(nextDate) != 0) {
                    // different dates
                    sameDateCount = countItemsWithDate(AppConfig.monthRecords.get(groupPosition), rec.date);
                    // When more than one record has this date, the total row is shown. Example:
                    // three records dated d, this row is the third, so the count of 3 is greater
                    // than 1.
                    if (sameDateCount > 1) {
                        // show total
                        rlTotal.setVisibility(View.VISIBLE);
                        String memoText = "";
                        if (!AppConfig.memoText.equals("")) {
                            // add memo search cond
                            memoText = AppConfig.memoText;
                        }
                        // The day total is filtered by the memo search text, or by nothing when it
                        // is empty, and limited to the current currency's name.
                        double totalAmount = dbHelper.totalByDayAndAccount(currDate, memoText,
                                AppConfig.currentCurrency.name);

                        // The total's color follows the row's precedence: gray when daysBetween is
                        // positive, otherwise by the sign of the day total.
                        if(AppConfig.daysBetween(AppConfig.parseDate(rec.date), nowCal) > 0){
                            tvTotal.setTextColor(borderColor);
                        } else if (totalAmount > 0) {
                            tvTotal.setTextColor(activity.getResources().getColor(R.color.Green));
                        } else if (totalAmount < 0) {
                            tvTotal.setTextColor(activity.getResources().getColor(R.color.Red));
                        } else {
                            tvTotal.setTextColor(activity.getResources().getColor(R.color.Gray_Font));
                        }

                        // When the selected category filter equals the transfer kind, sky blue
                        // overrides whatever color was just chosen for the total.
                        if (AppConfig.categoryName.equals(""+AppConfig.stateTransferType)) {
                            // reset its goal color
                            tvTotal.setTextColor(activity.getResources().getColor(R.color.Blue_Sky));
                        }

                        tvTotal.setText(AppConfig.formatNumberPlain(totalAmount,
                                AppConfig.currentCurrency.spinnerPosition));

                        // The goal sum is computed only when there is no memo search. It adds that
                        // date's transfer-kind records in the current currency and is displayed
                        // only when negative.
                        if (AppConfig.memoText.equals("")) {
                            // show goals
                            double cumulativeAmount = dbHelper.sumMoney(
                                    MoneyDbHelper.colDate + "='" + currDate + "' AND " +
                                            MoneyDbHelper.colKind + "="+AppConfig.stateTransferType,
                                    AppConfig.currentCurrency.name);
                            if (cumulativeAmount < 0) {
                                tvGoal.setText(AppConfig.formatNumberPlain(cumulativeAmount,
                                        AppConfig.currentCurrency.spinnerPosition));
                            } else {
                                tvGoal.setText("");
                            }
                        }
                    } else {
                        // no total today
                        rlTotal.setVisibility(View.GONE);

                        // A lone record on its date gets a total row only if it is not itself a
                        // transfer and the date's transfer sum is negative; the row then shows the
                        // goal and an unfiltered day total.
                        if (AppConfig.memoText.equals("") &&
                            rec.kind != AppConfig.stateTransferType) {
                            // show goals
                            double cumulativeAmount = dbHelper.sumMoney(
                                    MoneyDbHelper.colDate + "='" + currDate + "' AND " +
                                            MoneyDbHelper.colKind + "="+AppConfig.stateTransferType,
                                    AppConfig.currentCurrency.name);
                            if (cumulativeAmount < 0) {
                                rlTotal.setVisibility(View.VISIBLE);
                                tvGoal.setText(AppConfig.formatNumberPlain(cumulativeAmount,
                                        AppConfig.currentCurrency.spinnerPosition));

                                double totalAmount = dbHelper.totalByDayAndAccount(currDate, "",
                                        AppConfig.currentCurrency.name);

                                if(AppConfig.daysBetween(AppConfig.parseDate(rec.date), nowCal) > 0){
                                    tvTotal.setTextColor(borderColor);
                                } else if (totalAmount > 0) {
                                    tvTotal.setTextColor(activity.getResources().getColor(R.color.Green));
                                } else if (totalAmount < 0) {
                                    tvTotal.setTextColor(activity.getResources().getColor(R.color.Red));
                                } else {
                                    tvTotal.setTextColor(activity.getResources().getColor(R.color.Gray_Font));
                                }

                                tvTotal.setText(AppConfig.formatNumberPlain(totalAmount,
                                        AppConfig.currentCurrency.spinnerPosition));

                            }
                        }
                    }
                    // Cleared after each completed date run so the next run starts from zero.
                    sameDateCount = 0;
                }
            }

            // The group's last row always closes its date run and applies the same total and goal
            // rules as above.
            if (childPosition == (AppConfig.monthRecords.get(groupPosition)).size()-1) {
                // last one
                sameDateCount = countItemsWithDate(AppConfig.monthRecords.get(groupPosition), rec.date);
                if (sameDateCount > 1) {
                    // show total
                    rlTotal.setVisibility(View.VISIBLE);
                    String memoText = "";
                    if (!AppConfig.memoText.equals("")) {
                        memoText = AppConfig.memoText;
                    }
                    double totalAmount = dbHelper.totalByDayAndAccount(currDate, memoText,
                            AppConfig.currentCurrency.name);

                    if(AppConfig.daysBetween(AppConfig.parseDate(rec.date), nowCal) > 0){
                        tvTotal.setTextColor(borderColor);
                    } else if (totalAmount > 0) {
                        tvTotal.setTextColor(activity.getResources().getColor(R.color.Green));
                    } else if (totalAmount < 0) {
                        tvTotal.setTextColor(activity.getResources().getColor(R.color.Red));
                    } else {
                        tvTotal.setTextColor(activity.getResources().getColor(R.color.Gray_Font));
                    }

                    if (AppConfig.categoryName.equals(""+AppConfig.stateTransferType)) {
                        // reset its goal color
                        tvTotal.setTextColor(activity.getResources().getColor(R.color.Blue_Sky));
                    }

                    tvTotal.setText(AppConfig.formatNumberPlain(totalAmount,
                            AppConfig.currentCurrency.spinnerPosition));

                    if (AppConfig.memoText.equals("")) {
                        // show goals
                        double cumulativeAmount = dbHelper.sumMoney(
                                MoneyDbHelper.colDate + "='" + currDate + "' AND " +
                                        MoneyDbHelper.colKind + "="+AppConfig.stateTransferType,
                                AppConfig.currentCurrency.name);
                        if (cumulativeAmount < 0) {
                            tvGoal.setText(AppConfig.formatNumberPlain(cumulativeAmount,
                                    AppConfig.currentCurrency.spinnerPosition));
                        } else {
                            tvGoal.setText("");
                        }
                    }

                } else if (sameDateCount == 1) {
                    // no total
                    rlTotal.setVisibility(View.GONE);

                    if (AppConfig.memoText.equals("") &&
                            rec.kind != AppConfig.stateTransferType) {
                        // show goals
                        double cumulativeAmount = dbHelper.sumMoney(
                                MoneyDbHelper.colDate + "='" + currDate + "' AND " +
                                        MoneyDbHelper.colKind + "="+AppConfig.stateTransferType,
                                AppConfig.currentCurrency.name);
                        if (cumulativeAmount < 0) {
                            rlTotal.setVisibility(View.VISIBLE);
                            tvGoal.setText(AppConfig.formatNumberPlain(cumulativeAmount,
                                    AppConfig.currentCurrency.spinnerPosition));

                            double totalAmount = dbHelper.totalByDayAndAccount(currDate, "",
                                    AppConfig.currentCurrency.name);

                            if(AppConfig.daysBetween(AppConfig.parseDate(rec.date), nowCal) > 0){
                                tvTotal.setTextColor(borderColor);
                            } else if (totalAmount > 0) {
                                tvTotal.setTextColor(activity.getResources().getColor(R.color.Green));
                            } else if (totalAmount < 0) {
                                tvTotal.setTextColor(activity.getResources().getColor(R.color.Red));
                            } else {
                                tvTotal.setTextColor(activity.getResources().getColor(R.color.Gray_Font));
                            }

                            tvTotal.setText(AppConfig.formatNumberPlain(totalAmount,
                                    AppConfig.currentCurrency.spinnerPosition));

                        }
                    }
                } else {
                    rlTotal.setVisibility(View.GONE);
                }
                sameDateCount = 0;
            }

			// From the second row on, the day number is hidden when the previous row has the same
			// date, and a divider appears where a new date starts. Example: dates d1, d1, d2 show
			// the day on rows 0 and 2 and a divider on row 2.
			if (childPosition > 0) {
				String lastDate = AppConfig.monthRecords.get(groupPosition).get(childPosition-1).date;
                if (rec.date.compareTo(lastDate) == 0) {
                    // same date, hide the date label
                    tvMonth.setVisibility(View.INVISIBLE);
                } else {
				    ivLine.setVisibility(View.VISIBLE);
                }
			}
		}
		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns 0 while no month records are loaded; otherwise monthRecords must have an entry
		// for every group index.
		int count = AppConfig.monthRecords.size() > 0 ?
                (AppConfig.monthRecords.get(groupPosition)).size() : 0;
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return AppConfig.monthHeaders.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return AppConfig.monthHeaders.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View v, ViewGroup parent) {
		// As with child rows, a recycled header is reused, so each visibility and color is reset
		// below.
		if (v == null) {
			inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.lv_item_month, null);
		}
		
		TextView tvMonth = (TextView) v.findViewById(R.id.tv_month);
		TextView tvMoney = (TextView) v.findViewById(R.id.tv_money);
		TextView tvMoneyFuture = (TextView)v.findViewById(R.id.tv_moneyfuture);
		// rec.title holds the year and rec.description the month number as text; both feed the
		// label and the date-prefix queries.
		RecordItem rec = AppConfig.monthHeaders.get(groupPosition);

        // Initial-money header: a fixed label and rec.amount colored by its sign, with no future
        // amount. It returns early and runs no queries.
        if (groupPosition == AppConfig.monthHeaders.size()-1 &&
            rec.title.equals("0000")) {
            // initial money
            tvMonth.setTextColor(Color.BLACK);
            tvMonth.setTypeface(null, Typeface.NORMAL);
            tvMonth.setText(activity.getResources().getString(R.string.initmoney));
            tvMoneyFuture.setVisibility(View.GONE);
            tvMoney.setVisibility(View.VISIBLE);

            double money = Double.parseDouble(rec.amount);
            if(money > 0){
                tvMoney.setTextColor(activity.getResources().getColor(R.color.Green_Deep));
            }else if(money < 0){
                tvMoney.setTextColor(activity.getResources().getColor(R.color.Red));
            }else{
                tvMoney.setTextColor(activity.getResources().getColor(R.color.Gray_Font));
            }

            tvMoney.setText(AppConfig.formatNumberPlain(money, AppConfig.currentCurrency.spinnerPosition));

            return v;
        }

		// today
		String today = AppConfig.today();
		// Splits today as yyyy-MM-dd: the year from characters 0–3 and the month from characters
		// 5–6.
		String nowYear = today.substring(0, 4);
		int nowMonth = Integer.parseInt(today.substring(5, 7));
		int recMonth = Integer.parseInt(rec.description);
		// The year is shown only for months outside the current year, and the current month's
		// header is bold italic.
		String yearPrefix = rec.title.equals(nowYear)? "" : rec.title;
        // A month number of 1–12 indexes monthNameIds at recMonth-1.
        String monthPrefix = activity.getResources().getString(AppConfig.monthNameIds[recMonth-1]);
		if(rec.title.equals(nowYear) && nowMonth-1 == recMonth-1){
			tvMonth.setTypeface(null, Typeface.BOLD_ITALIC);
		}else{
			tvMonth.setTypeface(null, Typeface.NORMAL);
		}
		tvMonth.setText(yearPrefix + " " + monthPrefix);
		
		String payTime = AppConfig.today();

		String memoConditions = "", sqlPast = "", sqlFuture = "";
        // In headers the memo search text is appended directly as an extra SQL condition; child
        // rows instead pass it to totalByDayAndAccount as an argument.
        if (!AppConfig.memoText.equals("")) {
            memoConditions = " AND " + AppConfig.memoText;
        }

        // The month is selected by the LIKE prefix "title-description%", which matches only when
        // description has the same digits as the stored dates' month field. Records are then split
        // by comparing date strings with today, which orders correctly for yyyy-MM-dd.
        sqlPast = MoneyDbHelper.colDate + " LIKE '" + rec.title + "-" + rec.description + "%' AND " +
                MoneyDbHelper.colDate + "<='" + payTime + "'" + memoConditions;

        sqlFuture = MoneyDbHelper.colDate + " LIKE '" + rec.title + "-" + rec.description + "%' AND " +
                MoneyDbHelper.colDate + ">'" + payTime + "'" + memoConditions;

		// rc1 and rc2 count records up to today and after today. m sums the records up to today,
		// and mm sums the whole month, both in the current currency.
		int rc1 = dbHelper.countRecords(sqlPast, AppConfig.currentCurrency.name);
		int rc2 = dbHelper.countRecords(sqlFuture, AppConfig.currentCurrency.name);

		Double m = dbHelper.sumMoney(sqlPast, AppConfig.currentCurrency.name);
		Double mm = dbHelper.sumMoney(MoneyDbHelper.colDate + " LIKE '" + rec.title + "-" + rec.description + "%' "+
                memoConditions, AppConfig.currentCurrency.name);
		
		// The main amount shows only if the month has records up to today; the parenthesized
		// whole-month amount shows only if future records exist. Example: past records summing -30
		// and a future -20 give m = -30 and mm = -50.
		if(rc1 > 0){
			tvMoney.setVisibility(View.VISIBLE);
		}else{
			tvMoney.setVisibility(View.GONE);
		}
	
		if(rc2 > 0){
			tvMoneyFuture.setVisibility(View.VISIBLE);
		}else{
			tvMoneyFuture.setVisibility(View.GONE);
		}
		
		// The month label is black when the month has records up to today and border gray when all
		// its records are later.
		if(rc1 > 0){
			tvMonth.setTextColor(Color.BLACK);
		}else{
			tvMonth.setTextColor(borderColor);
		}
		tvMoneyFuture.setText("(" + AppConfig.formatNumberPlain(mm, AppConfig.currentCurrency.spinnerPosition) + ")");
		
		if(m > 0){
			tvMoney.setTextColor(activity.getResources().getColor(R.color.Green_Deep));
		}else if(m < 0){
			tvMoney.setTextColor(activity.getResources().getColor(R.color.Red));
		}else{
			tvMoney.setTextColor(activity.getResources().getColor(R.color.Gray_Font));
		}

        if (AppConfig.categoryName.equals(""+AppConfig.stateTransferType)) {
            // reset its goal color
            tvMoney.setTextColor(activity.getResources().getColor(R.color.Blue_Sky));
        }

		tvMoney.setText(AppConfig.formatNumberPlain(m, AppConfig.currentCurrency.spinnerPosition));
		return v;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
