package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class ToAccountItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;
	private final TextView toNameView;
	private final TextView counterAmountView;
	private final TextView amountView;
	private final TextView counterLabelView;
	private final TextView feeLabelView;
	private final Dialog dialog;

	ToAccountItemClickListener(MainActivity activity, TextView toNameView, TextView counterAmountView,
			TextView amountView, TextView counterLabelView, TextView feeLabelView, Dialog dialog) {
		this.activity = activity;
		this.toNameView = toNameView;
		this.counterAmountView = counterAmountView;
		this.amountView = amountView;
		this.counterLabelView = counterLabelView;
		this.feeLabelView = feeLabelView;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		AppState.itemStoreB = AppState.accountEntriesAlt.get(position);
		toNameView.setText(AppState.itemStoreB.name + " [" + AppState.itemStoreB.currency + "]");
		// AppState.itemStoreA must already be set. With both accounts in EUR and an amount of 50
		// the counter becomes 50, and with EUR to USD it becomes "0".
		if (AppState.itemStoreA.currency.equals(AppState.itemStoreB.currency))
			counterAmountView.setText(amountView.getText().toString());
		else
			counterAmountView.setText("0");
		activity.checkTransferConnection(counterLabelView, feeLabelView, AppState.itemStoreA.currency, AppState.itemStoreB.currency);
		dialog.dismiss();
	}
}
