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

		if (groupPosition == AppState.chartPointsC.size() - 1
				&& AppState.chartPointsC.get(groupPosition).title.equals("0000")) {
			// do nothing for future offset
		} else {
			TransactionRecord itemA = AppState.chartPointsD.get(groupPosition).get(childPosition);
			if (itemA.type == AppState.stateTransferType ) {
				// DO NOTHING - for type = transfer income & outgoing rows
			} else if (itemA.type == AppState.stateOtherType) {
				// return item - income
				if (!AppState.hasPendingUpdate)
					fragment.activity.showReturnEditDialog(itemA);
			} else {
				// Normal type dialogs - outgoing / income
				if (!AppState.hasPendingUpdate)
					fragment.activity.showEditDialog(itemA);
			}
		}

		return false;
	}
}
