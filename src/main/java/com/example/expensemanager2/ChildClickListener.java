package com.example.expensemanager2;

import android.view.View;
import android.widget.ExpandableListView;

class ChildClickListener implements ExpandableListView.OnChildClickListener {

	final HistoryFragment fragment;

	ChildClickListener(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Opens the edit dialog for the clicked record
	 */
	@Override
	public boolean onChildClick(
			ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {

		if (groupPosition == AppState.monthHeaders.size() - 1
				&& AppState.monthHeaders.get(groupPosition).title.equals("0000")) {
			// do nothing for future offset
		} else {
			Transaction itemA = AppState.monthRecords.get(groupPosition).get(childPosition);
			if (itemA.kind == AppState.stateTransferType ) {
				// DO NOTHING - for type = transfer income & outgoing rows
			} else if (itemA.kind == AppState.stateOtherType) {
				// return item - income
				if (!AppState.hasPendingUpdate)
					fragment.activity.openTransferEditor(itemA);
			} else {
				// Normal type dialogs - outgoing / income
				if (!AppState.hasPendingUpdate)
					fragment.activity.openExpenseEditor(itemA);
			}
		}

		return false;
	}
}
