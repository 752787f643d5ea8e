/*
 * Handles taps on a month header in the history list. Collapsing a group empties its records, and
 * expanding loads them for the current currency. The list is redrawn in both cases.
 */
package com.example.expensemanager2;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {

	final HistoryFragment fragment;

	GroupClickListener(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Title click +, - functionality
	 */
	@Override
	public boolean onGroupClick(
			ExpandableListView parent, View v, int groupPosition, long id) {
		// The tapped group is stored as pageIndex before any loading.
		AppState.pageIndex = groupPosition;

		if (parent.isGroupExpanded(groupPosition)) {
			AppState.monthRecords.get(groupPosition).clear();
			fragment.refreshHistoryList();
		} else {
			// A last header titled "0000" is loaded through loadAccountItems. Other groups use
			// month queries, where an empty memoText picks loadMonthRecords and a non-empty one
			// picks loadMonthTransactions.
			if (groupPosition == AppState.monthHeaders.size() - 1
					&& AppState.monthHeaders.get(groupPosition).title.equals("0000")) {
				fragment.activity.dbHelper.loadAccountItems(
						AppState.currentCurrency.name, groupPosition,
						AppState.accountOrderIndex);
			} else if (AppState.memoText.equals("")) {
				fragment.activity.dbHelper.loadMonthRecords(
						AppState.currentCurrency.name, groupPosition,
						AppState.dateToClauses[AppState.dateToIndex]);
			} else {
				fragment.activity.dbHelper.loadMonthTransactions(
						AppState.currentCurrency.name, groupPosition,
						AppState.dateToClauses[AppState.dateToIndex]);
			}

			fragment.refreshHistoryList();
		}
		// Returning false lets ExpandableListView do its own expand or collapse.
		return false;
	}
}
