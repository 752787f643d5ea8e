package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class FromAccountItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;
	private final TextView fromNameView;
	private final TextView fromCurrencyView;
	private final TextView counterAmountView;
	private final TextView amountView;
	private final TextView counterLabelView;
	private final TextView feeLabelView;
	private final Dialog dialog;

	FromAccountItemClickListener(MainActivity activity, TextView fromNameView, TextView fromCurrencyView,
			TextView counterAmountView, TextView amountView, TextView counterLabelView, TextView feeLabelView, Dialog dialog) {
		this.activity = activity;
		this.fromNameView = fromNameView;
		this.fromCurrencyView = fromCurrencyView;
		this.counterAmountView = counterAmountView;
		this.amountView = amountView;
		this.counterLabelView = counterLabelView;
		this.feeLabelView = feeLabelView;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The position indexes accountEntriesAlt directly, so the list shown must be built from
		// that same list in the same order.
		AppState.itemStoreA = AppState.accountEntriesAlt.get(position);
		fromNameView.setText(AppState.itemStoreA.name + " [" + AppState.itemStoreA.currency + "]");
		fromCurrencyView.setText(AppState.itemStoreA.currency);
		// AppState.itemStoreB must already be set. With both accounts in EUR and an amount of 50,
		// the counter shows 50. If the target is in USD, the counter is reset to "0" so it must be
		// entered anew.
		if (AppState.itemStoreA.currency.equals(AppState.itemStoreB.currency))
			counterAmountView.setText(amountView.getText().toString());
		else
			counterAmountView.setText("0");
		// This runs after itemStoreA is updated, so the labels reflect the new pair.
		activity.checkTransferConnection(counterLabelView, feeLabelView, AppState.itemStoreA.currency, AppState.itemStoreB.currency);
		dialog.dismiss();
	}
}
